/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** An array as JS sees it, over a Java list: numbers are doubles, nested maps and arrays stay readable. */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBackingList = new ArrayList<>();

    public JavaOnlyArray() {
    }

    /**
     * This stub converts each element through Arguments.toJsValue and treats a null list as empty.
     * React Native's JavaOnlyArray.from stores the list's elements as they are.
     */
    public static JavaOnlyArray from(List<?> list) {
        JavaOnlyArray result = new JavaOnlyArray();
        if (list != null) {
            for (Object value : list) {
                result.mBackingList.add(Arguments.toJsValue(value));
            }
        }
        return result;
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public boolean isNull(int index) {
        return mBackingList.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mBackingList.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mBackingList.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) mBackingList.get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return ((Number) mBackingList.get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mBackingList.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBackingList.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return Arguments.typeOf(mBackingList.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // Each element passes through Arguments.toJavaValue here, where React Native's toArrayList
        // copies the elements unchanged.
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : mBackingList) {
            result.add(Arguments.toJavaValue(value));
        }
        return result;
    }

    @Override
    public void pushNull() {
        mBackingList.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mBackingList.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mBackingList.add(value);
    }

    @Override
    public void pushInt(int value) {
        mBackingList.add((double) value);
    }

    @Override
    public void pushLong(long value) {
        mBackingList.add((double) value);
    }

    @Override
    public void pushString(String value) {
        mBackingList.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        mBackingList.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        mBackingList.add(map);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JavaOnlyArray && mBackingList.equals(((JavaOnlyArray) other).mBackingList);
    }

    @Override
    public int hashCode() {
        return mBackingList.hashCode();
    }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
