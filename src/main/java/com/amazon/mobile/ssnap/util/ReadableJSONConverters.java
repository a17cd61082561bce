/*
 * Converts recursively between JSON and React Native bridge maps and arrays. In the toWritable
 * direction each value is tested in turn for object, array, boolean, number, JSON null and finally
 * anything else, which is stored as its string form. In the toJSON direction each value is chosen
 * by its bridge type. Numbers become doubles in both directions, so the integer 3 comes back as
 * 3.0. Nested containers recurse with the same rules.
 */
package com.amazon.mobile.ssnap.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Converts between the script's maps and JSON.
 */
public final class ReadableJSONConverters {
    private ReadableJSONConverters() {
    }

    public static WritableMap toWritableMap(JSONObject json) throws JSONException {
        WritableMap map = Arguments.createMap();
        // A null object gives an empty map instead of throwing.
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // org.json returns its JSONObject.NULL sentinel for a null value. The identity check
            // further down catches it because the sentinel is not a Boolean or a Number.
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toWritableArray((JSONArray) value));
            } else if (value instanceof ReadableArray) {
                // A script array already made (Arguments.fromList) goes in as it is.
                map.putArray(key, toWritableArray(toJSONArray((ReadableArray) value)));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Every number becomes a double. Integers above 2^53 lose precision; for example,
                // 9007199254740993 is stored as 9007199254740992.
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                // Strings land here, and so does any other value, which is stored via its
                // toString.
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    /**
     * Unlike toWritableMap, this expects a non-null array, because it reads its length directly.
     * It applies the same branches in the same order, minus the bridge-array case.
     */
    public static WritableArray toWritableArray(JSONArray json) throws JSONException {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }

    /**
     * A null map gives an empty object. Each key is handled by its bridge type, and every one of
     * the six ReadableType kinds has a case.
     */
    public static JSONObject toJSONObject(ReadableMap map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        ReadableMapKeySetIterator keys = map.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            switch (map.getType(key)) {
                case Null:
                    json.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(key, map.getBoolean(key));
                    break;
                case Number:
                    // Bridge numbers are read as doubles, so an integer 5 from the script is
                    // stored as 5.0.
                    json.put(key, map.getDouble(key));
                    break;
                case String:
                    json.put(key, map.getString(key));
                    break;
                case Map:
                    json.put(key, toJSONObject(map.getMap(key)));
                    break;
                case Array:
                    json.put(key, toJSONArray(map.getArray(key)));
                    break;
            }
        }
        return json;
    }

    /**
     * Expects a non-null array. It walks the array by index, keeps element order, and uses the
     * same type mapping as toJSONObject.
     */
    public static JSONArray toJSONArray(ReadableArray array) throws JSONException {
        JSONArray json = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    json.put(JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(array.getBoolean(i));
                    break;
                case Number:
                    json.put(array.getDouble(i));
                    break;
                case String:
                    json.put(array.getString(i));
                    break;
                case Map:
                    json.put(toJSONObject(array.getMap(i)));
                    break;
                case Array:
                    json.put(toJSONArray(array.getArray(i)));
                    break;
            }
        }
        return json;
    }
}
