/*
 * Converts between React Native bridge values and data stream types. deserializeOperation turns a
 * ReadableMap into an Operation, and serializeEntity turns an Entity into a JSONObject with the
 * same keys the V3 module sends. Instances hold no state; every field is a constant, and parse or
 * write failures are logged under NAME.
 */
package com.amazon.appflow.datastream.react;

import aapi.client.core.BodyPart;
import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;
import aapi.client.impl.jackson.JacksonImpl;
import aapi.client.impl.jackson.JacksonTokenReaderProvider;
import aapi.client.impl.jackson.JacksonTokenWriter;

import aapi.client.core.untyped.Entity;
import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceAccessMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AAPIJSIValueConversionHelper {
    private static final String TAG = "AAPIJSIValueConversionHelper";
    /**
     * Used as the log tag for failures in this class.
     */
    public static final String NAME = "AAPIDataStreamModuleV4";
    private static final String PATH_KEY = "path";
    private static final String TYPE_KEY = "type";
    private static final String METHOD_KEY = "method";
    private static final String INCLUSIONS_KEY = "inclusions";
    private static final String EXPERIMENTS_KEY = "experiments";
    private static final String BODY_KEY = "body";
    private static final String EXTRAS_KEY = "extras";
    private static final String BODY_CONTENT_TYPE_KEY = "contentType";
    private static final String BODY_CONTENT_KEY = "content";
    private static final String DATA_KEY = "data";
    private static final String IS_ERROR_KEY = "isError";
    private static final String CONTEXT_KEY = "context";
    private static final String NEXT_KEY = "next";
    private static final String ALL_REFS_KEY = "allRefs";

    /**
     * Returns null for an absent array rather than an empty set. Items are flattened with
     * toString, and JavaScript numbers arrive as doubles, e.g. ["a", 2] gives {"a", "2.0"}.
     */
    private Set<String> convertToSet(final ReadableArray inputArray) {
        if (inputArray == null) return null;
        Set<String> outputSet = new HashSet<>();
        for (Object item : inputArray.toArrayList()) {
            outputSet.add(item.toString());
        }
        return outputSet;
    }

    /**
     * Values are flattened with toString, so a JavaScript 3 becomes "3.0", and nested maps or
     * arrays become their Java string forms.
     */
    private Map<String, String> convertToMap(final ReadableMap inputMap) {
        if (inputMap == null) return null;
        Map<String, String> outputMap = new HashMap<>();
        inputMap.toHashMap().forEach((key, value) -> outputMap.put(key, value.toString()));
        return outputMap;
    }

    /**
     * Absent optional keys become null. A body is attached only when both contentType and content
     * are set. If parsing fails, the error is logged and rethrown, so the operation is not executed.
     */
    public Operation deserializeOperation(ReadableMap operationMap) {
        // path is read without a hasKey check, unlike the optional keys below.
        String path = operationMap.getString(PATH_KEY);
        String typeFilter = operationMap.hasKey(TYPE_KEY) ? operationMap.getString(TYPE_KEY) : null;
        String method = operationMap.hasKey(METHOD_KEY) ? operationMap.getString(METHOD_KEY) : null;
        ReadableArray inclusionsArray = operationMap.hasKey(INCLUSIONS_KEY) ? operationMap.getArray(INCLUSIONS_KEY) : null;
        ReadableArray experimentsArray = operationMap.hasKey(EXPERIMENTS_KEY) ? operationMap.getArray(EXPERIMENTS_KEY) : null;
        ReadableMap bodyMap = operationMap.hasKey(BODY_KEY) ? operationMap.getMap(BODY_KEY) : null;
        ReadableMap extrasMap = operationMap.hasKey(EXTRAS_KEY) ? operationMap.getMap(EXTRAS_KEY) : null;

        Operation.Builder builder = Operation.builder()
                .path(path)
                .type(typeFilter)
                .method(method != null ? ResourceAccessMethod.valueOf(method) : null)
                .inclusions(convertToSet(inclusionsArray))
                .experiments(convertToSet(experimentsArray))
                .extras(convertToMap(extrasMap));

        if (bodyMap != null) {
            String contentType = bodyMap.getString(BODY_CONTENT_TYPE_KEY);
            String content = bodyMap.getString(BODY_CONTENT_KEY);
            if (content != null && contentType != null) {
                // The content is read as UTF-8 JSON into a Node tree, and try-with-resources
                // closes the reader provider whether parsing succeeds or fails.
                try (JacksonTokenReaderProvider provider = new JacksonTokenReaderProvider(content.getBytes(StandardCharsets.UTF_8))) {
                    BodyPart body = BodyPart.builder()
                            .contentType(contentType)
                            .content(Node.parse(provider.provide()))
                            .build();
                    builder.body(body);
                } catch (IOException e) {
                    AAPILog.e(NAME, "Failed to build operation content: " + content, e);
                    // The parse error is wrapped as the cause, so callers catch an unchecked
                    // exception with the original detail kept.
                    throw new IllegalArgumentException("Failed to build operation content", e);
                }
            }
        }

        return builder.build();
    }

    /**
     * Recurses through next, so a chain of entities becomes nested next objects. The data bytes
     * are decoded as UTF-8 text and sent as a string, not parsed.
     */
    public JSONObject serializeEntity(Entity entity) throws JSONException {
        JSONObject entityObject = new JSONObject();
        entityObject.put(PATH_KEY, entity.path());
        entityObject.put(TYPE_KEY, entity.type());
        entityObject.put(DATA_KEY, new String(entity.bytes(), StandardCharsets.UTF_8));
        entityObject.put(IS_ERROR_KEY, entity.isError());
        entityObject.put(CONTEXT_KEY, convertContextToJSON(entity.context()));
        if (entity.next() != null) {
            entityObject.put(NEXT_KEY, serializeEntity(entity.next()));
        }
        entityObject.put(ALL_REFS_KEY, convertAllRefsToJSON(entity.allRefs()));
        return entityObject;
    }

    /**
     * A null context gives an empty object. org.json's put removes a key whose value is null, so
     * such entries are left out.
     */
    private JSONObject convertContextToJSON(Map<String, String> context) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (context != null) {
            for (Map.Entry<String, String> entry : context.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }

        return jsonObject;
    }

    /**
     * Keys are resource types. Each reference is written through Jackson into its own JSON string,
     * so JavaScript receives arrays of strings it must parse again.
     */
    private JSONObject convertAllRefsToJSON(Map<String, List<Reference<Node>>> allRefs) throws JSONException {
        JSONObject allRefsJsonObject = new JSONObject();
        if (allRefs != null) {
            for (final Map.Entry<String, List<Reference<Node>>> entry : allRefs.entrySet()) {
                JSONArray allRefsJsonArray = new JSONArray();
                entry.getValue().forEach(
                        reference -> {
                            ByteArrayOutputStream allRefsByteArrayOutputStream = new ByteArrayOutputStream();
                            try (JsonGenerator generator = JacksonImpl.JSON_FACTORY.createGenerator(allRefsByteArrayOutputStream)) {
                                reference.referenced().$writeTo(new JacksonTokenWriter(generator));
                            } catch (IOException e) {
                                AAPILog.e(NAME, "Failed to build subresource References content: " + reference.toString(), e);
                            }
                            // Added even after a write failure, so the array may hold a partial or
                            // empty string for that reference.
                            String allRefsJsonStr = new String(allRefsByteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
                            allRefsJsonArray.put(allRefsJsonStr);
                        }
                );
                allRefsJsonObject.put(entry.getKey(), allRefsJsonArray);
            }
        }

        return allRefsJsonObject;
    }
}
