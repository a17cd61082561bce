/*
 * Bridges JavaScript requests to data streams held by DataStreamManager and sends each resulting
 * Observable<Entity> back to JavaScript as device events with JSON string payloads. executeV3 and
 * getObservableV3 look up a DataStream by id, get an observable, and subscribe it once per
 * dataStreamId:observableId key. After each entity is serialized and sent, the resource URLs in
 * its references are subscribed in turn under the same data stream. Error and complete events
 * remove the subscription first. Every access to the subscription map happens under its monitor,
 * and a manager clean-up event disposes that data stream's subscriptions and notifies JavaScript.
 */
package com.amazon.appflow.datastream.react;

import aapi.client.core.BodyPart;
import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;
import aapi.client.impl.jackson.JacksonImpl;
import aapi.client.impl.jackson.JacksonTokenReaderProvider;
import aapi.client.impl.jackson.JacksonTokenWriter;

import com.amazon.appflow.datastream.DataStream;
import com.amazon.appflow.datastream.DataStreamManager;
import aapi.client.core.untyped.Entity;
import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceAccessMethod;
import com.amazon.appflow.datastream.api.Strategy;
import com.amazon.appflow.datastream.api.UndeliverableException;
import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fasterxml.jackson.core.JsonGenerator;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableMap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = AAPIDataStreamModuleV3.NAME)
public class AAPIDataStreamModuleV3 extends ReactContextBaseJavaModule {
    public static final String NAME = "AAPIDataStreamModuleV3";
    /**
     * These event names are exported through getConstants, so JavaScript listens for exactly the
     * strings this module emits.
     */
    private static final String ON_NEXT_EVENT_V3 = "DataStreamEventOnNextV3";
    private static final String ON_ERROR_EVENT_V3 = "DataStreamEventOnErrorV3";
    private static final String ON_COMPLETE_EVENT_V3 = "DataStreamEventOnCompleteV3";
    private static final String ON_CLEANUP_EVENT_V3 = "DataStreamEventOnCleanUpV3";

    private static final String TAG = NAME;
    /**
     * Debug log tag for subscription lifecycle messages: subscribe, next, error, complete and
     * clean-up.
     */
    private static final String OBSERVABLE_TRACKER = "ObservableTracker DataStream-Bridge-Native";


    // Event payload keys
    private static final String EVENT_KEY_DATASTREAM = "dataStreamId";
    private static final String EVENT_KEY_OBSERVABLE = "observableId";
    private static final String EVENT_KEY_ENTITY = "entity";
    private static final String EVENT_KEY_ERROR = "error";
    private static final String EVENT_KEY_EMIT_TIME = "emitTimestamp";

    // Maps each active subscription to its Disposable, keyed by {DataStreamId}:{ObservableId}.
    // Several DataStreams may subscribe to the same Observable, so when one DataStream is
    // cleaned up only its own subscriptions are disposed; those of other DataStreams remain.
    private final Map<String, Disposable> activeObservables = new HashMap<>();
    /**
     * Supplies the timestamps and records the duration events built by logTracer.
     */
    private final TracingService tracer = ShopKitProvider.getService(TracingService.class);
    /**
     * Field initializers run when the module is constructed, so the module listens for data stream
     * clean-up from creation until onCatalystInstanceDestroy disposes this subscription.
     */
    private final Disposable dataStreamRemovalEventObservable = subscribeCleanUpEvent();

    public AAPIDataStreamModuleV3(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        return ImmutableMap.of(
                "ON_NEXT_EVENT_V3", ON_NEXT_EVENT_V3,
                "ON_ERROR_EVENT_V3", ON_ERROR_EVENT_V3,
                "ON_COMPLETE_EVENT_V3", ON_COMPLETE_EVENT_V3,
                "ON_CLEANUP_EVENT_V3", ON_CLEANUP_EVENT_V3
        );
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Disposing and clearing inside the lock keeps subscribeObservable, which takes the same
        // lock, from adding an entry between the loop and the clear. The clean-up listener is
        // disposed too, so later clean-up events no longer reach this module.
        synchronized (activeObservables) {
            for (Disposable disposable : activeObservables.values()) disposable.dispose();
            activeObservables.clear();
            dataStreamRemovalEventObservable.dispose();
        }
    }

    @ReactMethod
    public void executeV3(ReadableMap operationMap) {
        try {
            // Taken when the call reaches native code; it becomes the start of the RECEIVE_NATIVE
            // span for every entity this subscription emits.
            long jsToNativeTimeStamp = tracer.now();
            String observableId = Objects.requireNonNull(operationMap.getString("observableId"));
            if (operationMap.hasKey("requestTimestamp")) {
                // JavaScript numbers arrive as doubles, so the value is cast to long. The span
                // runs from the JavaScript send time to arrival here, e.g. 1000 and 1012 log a
                // duration of 12.
                logTracer("REQUEST_FROM_JS", observableId, (long) operationMap.getDouble("requestTimestamp"), jsToNativeTimeStamp);
            }
            Operation operation = deserializeOperation(Objects.requireNonNull(operationMap.getMap("operation")));
            String dataStreamId = Objects.requireNonNull(operationMap.getString("dataStreamId"));
            int strategyOrdinal = operationMap.getInt("strategy");
            // The strategy travels as its enum ordinal, so JavaScript must follow the Java
            // declaration order. An ordinal outside 0 to values().length - 1 throws and lands in
            // the catch below.
            Strategy strategy = Strategy.values()[strategyOrdinal];

            DataStream dataStream = getDataStream(dataStreamId);
            Observable<Entity> observable = dataStream.execute(operation, strategy);
            // A repeated call with the same data stream id and observable id is ignored while the
            // first subscription is still in the map.
            subscribeObservable(observable, dataStreamId, observableId, jsToNativeTimeStamp);
        } catch (Exception e) {
            // A missing required key, an out-of-range strategy, an unknown method name or body
            // content that is not JSON all end here. They are logged and no subscription is made.
            AAPILog.e(TAG, "Failed to subscribe to AAPI observable for the following resource request: " + operationMap.toString(), e);
        }
    }

    @ReactMethod
    public void getObservableV3(final ReadableMap request) {
        try {
            long jsToNativeTimeStamp = tracer.now();
            String observableId = Objects.requireNonNull(request.getString("observableId"));
            if (request.hasKey("requestTimestamp")) {
                logTracer("REQUEST_FROM_JS", observableId, (long) request.getDouble("requestTimestamp"), jsToNativeTimeStamp);
            }
            String dataStreamId = Objects.requireNonNull(request.getString("dataStreamId"));
            String resourcePath = Objects.requireNonNull(request.getString("path"));
            String resourceType = Objects.requireNonNull(request.getString("type"));

            DataStream dataStream = getDataStream(dataStreamId);
            // No operation or strategy is passed here; the data stream resolves the resource from
            // path and type alone.
            Observable<Entity> observable = dataStream.getObservable(resourcePath, resourceType);
            subscribeObservable(observable, dataStreamId, observableId, jsToNativeTimeStamp);

        } catch (Exception e) {
            AAPILog.e(TAG, "Failed to subscribe to AAPI observable for the following resource: " + request, e);
        }
    }

    // Unsubscribe all observables from the cleaned up DataStream
    private void disposeObservablesFromDataStream(String dataStreamId) {
        try {
            synchronized (activeObservables) {
                activeObservables.entrySet().removeIf(
                        observableEntry -> {
                            // Observable ids can contain colons themselves, so only the first
                            // segment is compared, e.g. "ds1:/a:product" splits into ["ds1", "/a",
                            // "product"] and matches data stream "ds1".
                            String[] keys = observableEntry.getKey().split(":");
                            // Compare dataStreamId
                            if (keys.length > 0 && dataStreamId.equals(keys[0])) {
                                // Disposing inside removeIf removes the entry and ends its
                                // subscription in one pass under the lock.
                                observableEntry.getValue().dispose();
                                return true;
                            }
                            return false;
                        }
                );
                AAPILog.d(TAG, "Dispose observables from DataStream " + dataStreamId);
            }
        } catch (Exception e) {
            AAPILog.e(TAG, "Failed to dispose observables from DataStream " + dataStreamId, e);
        }
    }

    /**
     * If the lookup throws or returns null, the caller's next call on the result throws, and the
     * caller's catch logs it.
     */
    private DataStream getDataStream(String dataStreamId) {
        DataStreamManager dataStreamManager = DataStreamManager.instance();
        return dataStreamManager.get(dataStreamId);
    }

    /**
     * Subscribes at most once per key. Java monitors are reentrant, so callers that already hold
     * the lock, such as subscribeObservableFromNative, can call in.
     */
    private void subscribeObservable(Observable<Entity> observable, String dataStreamId, String observableId, long jsToNativeTimeStamp) {
        synchronized (activeObservables) {
            String disposableKey = getDisposableKey(dataStreamId, observableId);
            if (!activeObservables.containsKey(disposableKey)) {
                AAPILog.d(OBSERVABLE_TRACKER, String.format("Subscribe to observable(%s)", observableId));
                Disposable disposable = observable
                        .subscribe(
                                entity -> sendOnNextEvent(dataStreamId, observableId, entity, jsToNativeTimeStamp),
                                error -> sendOnErrorEvent(dataStreamId, observableId, error),
                                () -> sendOnCompleteEvent(dataStreamId, observableId)
                        );
                // An observable that terminates during subscribe has already run
                // sendOnCompleteEvent or sendOnErrorEvent and left its disposable disposed.
                // Skipping the put keeps the finished subscription out of the map.
                if (!disposable.isDisposed()) activeObservables.put(disposableKey, disposable);
            }
        }
    }

    /**
     * Builds ids for subscriptions started from references, e.g. path "/a/b" and type "product"
     * give "/a/b:product".
     */
    private String getObservableId(String resourcePath, String resourceType) {
        return resourcePath + ":" + resourceType;
    }

    /**
     * e.g. "ds1" and "/a/b:product" give "ds1:/a/b:product". disposeObservablesFromDataStream
     * depends on the data stream id coming first.
     */
    private String getDisposableKey(String dataStreamId, String observableId) {
        return dataStreamId + ":" + observableId;
    }

    /**
     * Logs a complete event whose duration is end minus start, tagged with the observable id and
     * the UDL and DataStreamModule categories.
     */
    private void logTracer(String name, String observableId, long start, long end) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("observableId", observableId);
        tracer.log(new Event.Complete(name, start, end - start)
                .withMetadata(metadata)
                .withCategories(new HashSet<>(Arrays.asList("UDL", "DataStreamModule")))
        );
    }

    private void sendOnCleanUpEvent(String dataStreamId) throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put(EVENT_KEY_DATASTREAM, dataStreamId);
        AAPILog.d(OBSERVABLE_TRACKER, String.format("Send cleanup event for data stream %s", dataStreamId));
        // Only the data stream id is sent, so JavaScript gets one clean-up notice per data stream,
        // not one per observable.
        sendEvent(ON_CLEANUP_EVENT_V3, payload.toString());
    }

    private void sendOnNextEvent(String dataStreamId, String observableId, Entity entity, long jsToNativeTimeStamp) throws JSONException {
        // Two spans are logged per entity: RECEIVE_NATIVE from the request time to this emission,
        // and SERIALIZE_TO_JS over payload building. For a subscription started from a reference,
        // the start is the moment the reference was followed.
        long receiveNativeTimeStamp = tracer.now();
        logTracer("RECEIVE_NATIVE", observableId, jsToNativeTimeStamp, receiveNativeTimeStamp);
        JSONObject payload = new JSONObject();
        payload.put(EVENT_KEY_DATASTREAM, dataStreamId);
        payload.put(EVENT_KEY_OBSERVABLE, observableId);
        payload.put(EVENT_KEY_ENTITY, serializeEntity(entity));
        // Taken after serialization, just before the event is sent.
        payload.put(EVENT_KEY_EMIT_TIME, tracer.now());
        logTracer("SERIALIZE_TO_JS", observableId, receiveNativeTimeStamp, tracer.now());
        AAPILog.d(OBSERVABLE_TRACKER, String.format("Observable(%s) send next", observableId));
        sendEvent(ON_NEXT_EVENT_V3, payload.toString());
        // References are followed only after the parent's event is sent, so JavaScript receives
        // the parent entity before any entity it references.
        traverseAllRefs(dataStreamId, entity);
    }

    private void traverseAllRefs(String dataStreamId, Entity entity) {
        // The map is keyed by resource type. Each referenced node with a resource.url value is
        // subscribed with that url as path and the key as type. Each emission of those
        // subscriptions is traversed again, so nested references are followed level by level, and
        // the key check stops repeats.
        Map<String, List<Reference<Node>>> allRefs = entity.allRefs();
        if (allRefs.size() > 0) {
            allRefs.forEach((key, value) -> value.forEach(
                    reference -> {
                        Optional<Node> resourceUrl = reference.referenced().get("resource", "url");
                        resourceUrl.ifPresent(node -> subscribeObservableFromNative(dataStreamId, node.asString(), key));
                    }
            ));
        }
    }

    private void subscribeObservableFromNative(String dataStreamId, String resourcePath, String resourceType) {
        String observableId = getObservableId(resourcePath, resourceType);
        String disposableKey = getDisposableKey(dataStreamId, observableId);

        try {
            synchronized (activeObservables) {
                // Checked here as well as in subscribeObservable, so an already followed reference
                // does not ask the data stream for another observable.
                if (!activeObservables.containsKey(disposableKey)) {
                    // No JavaScript request exists here, so the current time starts the
                    // RECEIVE_NATIVE span.
                    long jsToNativeTimestamp = tracer.now();
                    Observable<Entity> observable = getDataStream(dataStreamId).getObservable(resourcePath, resourceType);
                    subscribeObservable(observable, dataStreamId, observableId, jsToNativeTimestamp);
                }
            }
        } catch (Exception e) {
            // Failures are logged and not sent to JavaScript; the parent entity's event has
            // already gone out.
            AAPILog.e(TAG, "Failed to subscribe to AAPI observable for the following resource: " + observableId, e);
        }
    }

    private void sendOnErrorEvent(String dataStreamId, String observableId, Throwable e) throws JSONException {
        // The entry is removed before JavaScript hears of the end, so a request made in response
        // to the event can subscribe the same key again.
        dispose(dataStreamId, observableId);
        JSONObject payload = new JSONObject();
        payload.put(EVENT_KEY_DATASTREAM, dataStreamId);
        payload.put(EVENT_KEY_OBSERVABLE, observableId);
        // The whole stack trace is sent as one string, not only the message.
        payload.put(EVENT_KEY_ERROR, Throwables.getStackTraceAsString(e));
        AAPILog.d(OBSERVABLE_TRACKER, String.format("Observable(%s) send error", observableId));
        sendEvent(ON_ERROR_EVENT_V3, payload.toString());
    }

    private void sendOnCompleteEvent(String dataStreamId, String observableId) throws JSONException {
        dispose(dataStreamId, observableId);
        JSONObject payload = new JSONObject();
        payload.put(EVENT_KEY_DATASTREAM, dataStreamId);
        payload.put(EVENT_KEY_OBSERVABLE, observableId);
        AAPILog.d(OBSERVABLE_TRACKER, String.format("Observable(%s) send complete", observableId));
        sendEvent(ON_COMPLETE_EVENT_V3, payload.toString());
    }

    private void sendEvent(String eventName, String payload) {
        // Events go through the global device event emitter with a JSON string payload, so
        // listeners must parse it.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, payload);
    }

    private void dispose(String dataStreamId, String observableId) {
        String disposableKey = getDisposableKey(dataStreamId, observableId);
        synchronized (activeObservables) {
            if (activeObservables.containsKey(disposableKey)) {
                Disposable observable = activeObservables.get(disposableKey);
                // Disposing a subscription that has already terminated has no effect, so calling
                // this from the terminal callbacks is harmless.
                if (observable != null) observable.dispose();
                activeObservables.remove(disposableKey);
            }
        }
    }

    private Set<String> convertToSet(final ReadableArray inputArray) {
        // Returns null, not an empty set, when the key was absent. Items are flattened with
        // toString, and JavaScript numbers arrive as doubles, e.g. ["a", 2] gives {"a", "2.0"}.
        if (inputArray == null) return null;
        Set<String> outputSet = new HashSet<>();
        for (Object item : inputArray.toArrayList()) {
            outputSet.add(item.toString());
        }
        return outputSet;
    }

    private Map<String, String> convertToMap(final ReadableMap inputMap) {
        if (inputMap == null) return null;
        Map<String, String> outputMap = new HashMap<>();
        // Values are flattened with toString, so a JavaScript 3 becomes "3.0", and nested maps or
        // arrays become their Java string forms.
        inputMap.toHashMap().forEach((key, value) -> outputMap.put(key, value.toString()));
        return outputMap;
    }

    /**
     * Optional keys that are absent become null. The body is attached only when both contentType
     * and content are present. If parsing the content fails, the error is logged and rethrown, so
     * the operation is not executed.
     */
    private Operation deserializeOperation(ReadableMap operationMap) {
        String path = operationMap.getString("path");
        String typeFilter = operationMap.hasKey("type") ? operationMap.getString("type") : null;
        String method = operationMap.hasKey("method") ? operationMap.getString("method") : null;
        ReadableArray inclusionsArray = operationMap.hasKey("inclusions") ? operationMap.getArray("inclusions") : null;
        ReadableArray experimentsArray = operationMap.hasKey("experiments") ? operationMap.getArray("experiments") : null;
        ReadableMap bodyMap = operationMap.hasKey("body") ? operationMap.getMap("body") : null;
        ReadableMap extrasMap = operationMap.hasKey("extras") ? operationMap.getMap("extras") : null;

        Operation.Builder builder = Operation.builder()
                .path(path)
                .type(typeFilter)
                .method(method != null ? ResourceAccessMethod.valueOf(method) : null)
                .inclusions(convertToSet(inclusionsArray))
                .experiments(convertToSet(experimentsArray))
                .extras(convertToMap(extrasMap));

        if (bodyMap != null) {
            String contentType = bodyMap.getString("contentType");
            String content = bodyMap.getString("content");
            if (content != null && contentType != null) {
                // The content is read as UTF-8 JSON into a Node tree, and try-with-resources
                // closes the reader provider on success or failure.
                try (JacksonTokenReaderProvider provider = new JacksonTokenReaderProvider(content.getBytes(StandardCharsets.UTF_8))) {
                    BodyPart body = BodyPart.builder()
                            .contentType(contentType)
                            .content(Node.parse(provider.provide()))
                            .build();
                    builder.body(body);
                } catch (IOException e) {
                    AAPILog.e(TAG, "Failed to build operation content: " + content, e);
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
    private JSONObject serializeEntity(Entity entity) throws JSONException {
        JSONObject entityObject = new JSONObject();
        entityObject.put("path", entity.path());
        entityObject.put("type", entity.type());
        entityObject.put("data", new String(entity.bytes(), StandardCharsets.UTF_8));
        entityObject.put("isError", entity.isError());
        entityObject.put("context", convertContextToJSON(entity.context()));
        if (entity.next() != null) {
            entityObject.put("next", serializeEntity(entity.next()));
        }
        entityObject.put("allRefs", convertAllRefsToJSON(entity.allRefs()));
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
     * Each reference is written through Jackson into a JSON string, so every type key maps to an
     * array of strings that JavaScript must parse again. If writing fails, the bytes produced so
     * far, possibly none, are still added.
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
                            AAPILog.e(TAG, "Failed to build subresource References content: " + reference.toString(), e);
                        }
                        String allRefsJsonStr = new String(allRefsByteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
                        allRefsJsonArray.put(allRefsJsonStr);
                    }
                );
                allRefsJsonObject.put(entry.getKey(), allRefsJsonArray);
            }
        }

        return allRefsJsonObject;
    }

    /**
     * Exceptions are caught per event, so one failed clean-up does not end the subscription; later
     * clean-up events are still handled.
     */
    private Disposable subscribeCleanUpEvent() {
        DataStreamManager dataStreamManager = DataStreamManager.instance();
        return dataStreamManager.getCleanUpEventObservable()
                .subscribe(
                        cleanUpEvent -> {
                            String dataStreamId = cleanUpEvent.getDataStreamId();
                            try {
                                disposeObservablesFromDataStream(dataStreamId);
                                // JavaScript is notified only after this data stream's local
                                // subscriptions have been disposed.
                                sendOnCleanUpEvent(dataStreamId);
                            } catch (Exception e) {
                                AAPILog.e(TAG, "Cleanup DataStream " + dataStreamId + " failed", e);
                            }
                        }
                );
    }
}
