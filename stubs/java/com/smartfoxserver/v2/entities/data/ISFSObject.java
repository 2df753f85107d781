package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

/**
 * Replacement for the SmartFoxServer 2X data object interface: the getters that the game's code
 * reads. A missing key reads as null.
 */
public interface ISFSObject {
    boolean containsKey(String key);

    Integer getInt(String key);

    Long getLong(String key);

    Byte getByte(String key);

    Boolean getBool(String key);

    String getUtfString(String key);

    Collection<Integer> getIntArray(String key);

    Collection<Short> getShortArray(String key);

    ISFSObject getSFSObject(String key);

    SFSArray getSFSArray(String key);
}
