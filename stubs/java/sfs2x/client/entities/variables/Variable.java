package sfs2x.client.entities.variables;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/** Replacement for a SmartFox user or room variable: one value under a name. */
public class Variable {
    private final Object value;

    public Variable(Object value) {
        this.value = value;
    }

    public Integer getIntValue() {
        return (Integer) value;
    }

    public ISFSObject getSFSObjectValue() {
        return (ISFSObject) value;
    }
}
