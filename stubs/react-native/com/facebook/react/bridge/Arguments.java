/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    @SuppressWarnings("unchecked")
    public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
        WritableNativeMap map = new WritableNativeMap();
        if (objects != null) {
            map.merge(JavaOnlyMap.from(objects));
        }
        return map;
    }

    public static WritableNativeArray makeNativeArray(List<?> objects) {
        WritableNativeArray array = new WritableNativeArray();
        if (objects != null) {
            for (Object value : objects) {
                pushValue(array, toJsValue(value));
            }
        }
        return array;
    }

    public static WritableArray fromList(List<?> list) {
        return makeNativeArray(list);
    }

    public static WritableArray fromArray(Object array) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) {
            values.add(Array.get(array, i));
        }
        return makeNativeArray(values);
    }

    /**
     * This stub turns every argument through toJsValue, so lists, maps, Java arrays, characters,
     * enums and any Number are accepted. React Native's own fromJavaArgs takes only null, Boolean,
     * Integer, Double, Float, String and native maps and arrays, and throws a RuntimeException for
     * any other argument type.
     */
    public static WritableArray fromJavaArgs(Object[] args) {
        return makeNativeArray(Arrays.asList(args));
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = toJsValue(bundle.get(key) instanceof Bundle ? fromBundle((Bundle) bundle.get(key)) : bundle.get(key));
            putValue(map, key, value);
        }
        return map;
    }

    public static Bundle toBundle(ReadableMap map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        ReadableMapKeySetIterator keys = map.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            switch (map.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, map.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, map.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, map.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(map.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, map.getArray(key).toArrayList());
                    break;
            }
        }
        return bundle;
    }

    /** A Java value as the bridge carries it to JS: numbers as doubles, maps and lists as readable containers. */
    @SuppressWarnings("unchecked")
    static Object toJsValue(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return JavaOnlyMap.from((Map<String, ?>) value);
        }
        if (value instanceof List) {
            return JavaOnlyArray.from((List<?>) value);
        }
        if (value.getClass().isArray()) {
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                values.add(Array.get(value, i));
            }
            return JavaOnlyArray.from(values);
        }
        // Characters and enums become their string forms here. React Native's own conversion has
        // no case for them and rejects them as values it could not convert.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        throw new IllegalArgumentException("Could not convert " + value.getClass());
    }

    static Object toJavaValue(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new UnexpectedNativeTypeException("Unknown type " + value.getClass());
    }

    private static void putValue(WritableMap map, String key, Object value) {
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            map.putString(key, (String) value);
        } else if (value instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) value);
        } else {
            map.putArray(key, (ReadableArray) value);
        }
    }

    private static void pushValue(WritableArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof ReadableMap) {
            array.pushMap((ReadableMap) value);
        } else {
            array.pushArray((ReadableArray) value);
        }
    }
}
