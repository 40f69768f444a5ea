// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: a node's key and its value
// as parsed from JSON (Integer, Long, Double, Boolean, String, org.json object/array, or null).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final String key;
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Objects and arrays come back as org.json JSONObject and JSONArray, where the SDK gives a Map
     * and a List.
     */
    public Object getValue() {
        return value;
    }

    /** The value converted to Integer, Long, Double, Boolean or String; null when the node is empty. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            } else if (type == Long.class) {
                return (T) Long.valueOf(number.longValue());
            } else if (type == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
        }
        if (type == String.class && (value instanceof Number || value instanceof Boolean)) {
            return (T) String.valueOf(value);
        }
        // The SDK throws a DatabaseException here instead.
        throw new IllegalStateException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getName());
    }
}
