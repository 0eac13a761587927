/*
 * Keeps arbitrary values in a key-to-value map and reads them back with typed getters. An absent
 * key and a key mapped to null both read as false or zero, while a stored value of the wrong type
 * makes the cast throw ClassCastException.
 */
package org.cytador.utility;

import java.util.HashMap;
import java.util.Map;

public class Attributes {

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the result.
     */
    public <T> T get(Object key) {
        return (T)attributes.get(key);
    }

    public void set(Object key, Object value) {
        attributes.put(key, value);
    }

    public void unSet(Object key) {
        attributes.remove(key);
    }

    public boolean is(Object key) {
        Object obj = get(key);
        obj = (obj == null) ? Boolean.valueOf(false) : obj;
        return (Boolean)obj;
    }

    /**
     * Unlike the getters, this tells a key mapped to null apart from an absent one.
     */
    public boolean isSet(Object key) {
        return attributes.containsKey(key);
    }

    public short getShort(Object key) {
        Object obj = get(key);
        obj =  (obj == null) ? 0 : obj;
        return ((Number)obj).shortValue();
    }

    public byte getByte(Object key) {
        Object obj = get(key);
        obj =  (obj == null) ? 0 : obj;
        return ((Number)obj).byteValue();
    }

    public int getInt(Object key) {
        Object obj = get(key);
        obj =  (obj == null) ? 0 : obj;
        return ((Number)obj).intValue();
    }

    public double getDouble(Object key) {
        Object obj = get(key);
        obj =  (obj == null) ? 0d : obj;
        return ((Number)obj).doubleValue();
    }

    public long getLong(Object key) {
        Object obj = get(key);
        obj =  (obj == null) ? 0L : obj;
        return ((Number)obj).longValue();
    }

    private Map<Object, Object> attributes = new HashMap<Object, Object>();
}
