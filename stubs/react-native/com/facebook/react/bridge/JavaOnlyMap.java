/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map as JS sees it, over a Java map: numbers are doubles, nested maps and arrays stay readable. */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    public JavaOnlyMap() {
    }

    public static JavaOnlyMap from(Map<String, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                result.mBackingMap.put(entry.getKey(), Arguments.toJsValue(entry.getValue()));
            }
        }
        return result;
    }

    @Override
    public boolean hasKey(String name) {
        return mBackingMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mBackingMap.get(name) == null;
    }

    /**
     * A missing key throws NoSuchKeyException and a wrong type throws
     * UnexpectedNativeTypeException. React Native's JavaOnlyMap getters simply cast the stored
     * value, so they fail with a cast or null-unboxing error instead.
     */
    private Object value(String name) {
        if (!mBackingMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mBackingMap.get(name);
    }

    private Number number(String name) {
        Object value = value(name);
        if (!(value instanceof Number)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " is not a Number");
        }
        return (Number) value;
    }

    @Override
    public boolean getBoolean(String name) {
        Object value = value(name);
        if (!(value instanceof Boolean)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " is not a Boolean");
        }
        return (Boolean) value;
    }

    @Override
    public double getDouble(String name) {
        return number(name).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return number(name).intValue();
    }

    @Override
    public long getLong(String name) {
        return number(name).longValue();
    }

    @Override
    public String getString(String name) {
        Object value = mBackingMap.get(name);
        if (value != null && !(value instanceof String)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " is not a String");
        }
        return (String) value;
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) mBackingMap.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mBackingMap.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        // A missing key throws here. React Native's JavaOnlyMap reports Null for a key it does not
        // hold.
        return Arguments.typeOf(value(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = mBackingMap.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return mBackingMap.entrySet().iterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
            result.put(entry.getKey(), Arguments.toJavaValue(entry.getValue()));
        }
        return result;
    }

    @Override
    public void putNull(String key) {
        mBackingMap.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, (double) value);
    }

    @Override
    public void putLong(String key, long value) {
        mBackingMap.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator keys = source.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            mBackingMap.put(key, Arguments.toJsValue(source.toHashMap().get(key)));
        }
    }

    @Override
    public WritableMap copy() {
        return from(toHashMap());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JavaOnlyMap && mBackingMap.equals(((JavaOnlyMap) other).mBackingMap);
    }

    @Override
    public int hashCode() {
        return mBackingMap.hashCode();
    }

    @Override
    public String toString() {
        return mBackingMap.toString();
    }
}
