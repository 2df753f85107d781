package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Replacement for the SmartFoxServer 2X data array: a list of data objects. */
public class SFSArray implements Serializable {
    private final List<ISFSObject> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public void addSFSObject(ISFSObject value) {
        items.add(value);
    }

    public ISFSObject getSFSObject(int index) {
        return items.get(index);
    }
}
