/*
 * Each value is kept in an insertion-ordered map as its own boxed Java object, with no type tag
 * beside it, unlike SmartFoxServer, which wraps each value with its data type. The getters only
 * cast, so a value put with putShort and read with getInt throws ClassCastException.
 */
package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the SmartFoxServer 2X data object: typed values under string keys, sent between
 * the client replacement and the server stand-in by Java serialization.
 */
public class SFSObject implements ISFSObject, Serializable {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public Set<String> getKeys() {
        return data.keySet();
    }

    public Object get(String key) {
        return data.get(key);
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public void putNull(String key) {
        data.put(key, null);
    }

    public void putInt(String key, int value) {
        data.put(key, value);
    }

    public void putLong(String key, long value) {
        data.put(key, value);
    }

    public void putShort(String key, short value) {
        data.put(key, value);
    }

    public void putByte(String key, byte value) {
        data.put(key, value);
    }

    public void putBool(String key, boolean value) {
        data.put(key, value);
    }

    public void putUtfString(String key, String value) {
        data.put(key, value);
    }

    public void putIntArray(String key, Collection<Integer> value) {
        data.put(key, value);
    }

    public void putShortArray(String key, Collection<Short> value) {
        data.put(key, value);
    }

    public void putSFSObject(String key, ISFSObject value) {
        data.put(key, value);
    }

    public void putSFSArray(String key, SFSArray value) {
        data.put(key, value);
    }

    public Integer getInt(String key) {
        return (Integer) data.get(key);
    }

    public Long getLong(String key) {
        return (Long) data.get(key);
    }

    public Byte getByte(String key) {
        return (Byte) data.get(key);
    }

    public Boolean getBool(String key) {
        return (Boolean) data.get(key);
    }

    public String getUtfString(String key) {
        return (String) data.get(key);
    }

    @SuppressWarnings("unchecked")
    public Collection<Integer> getIntArray(String key) {
        return (Collection<Integer>) data.get(key);
    }

    @SuppressWarnings("unchecked")
    public Collection<Short> getShortArray(String key) {
        return (Collection<Short>) data.get(key);
    }

    public ISFSObject getSFSObject(String key) {
        return (ISFSObject) data.get(key);
    }

    public SFSArray getSFSArray(String key) {
        return (SFSArray) data.get(key);
    }
}
