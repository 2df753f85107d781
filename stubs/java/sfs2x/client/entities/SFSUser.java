package sfs2x.client.entities;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.entities.variables.Variable;

/**
 * Replacement for the SmartFox client's user, built from what the server stand-in sends: id,
 * playerId and the user variables.
 */
public class SFSUser implements User {
    private final ISFSObject data;
    private final boolean me;

    public SFSUser(ISFSObject data, int myId) {
        this.data = data;
        this.me = data.getInt("id") == myId;
    }

    public int getPlayerId() {
        return data.getInt("playerId");
    }

    public boolean isItMe() {
        return me;
    }

    public Variable getVariable(String name) {
        // Never null, unlike SmartFox, for unset names.
        return new Variable(((SFSObject) data.getSFSObject("variables")).get(name));
    }
}
