package com.amazon.appflow.datastream.react;

import aapi.client.core.BodyPart;
import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;
import aapi.client.core.untyped.Entity;
import aapi.client.impl.jackson.JacksonImpl;
import aapi.client.impl.jackson.JacksonTokenReaderProvider;
import aapi.client.impl.jackson.JacksonTokenWriter;

import com.amazon.appflow.datastream.DataStream;
import com.amazon.appflow.datastream.DataStreamManager;
import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceAccessMethod;
import com.amazon.appflow.datastream.api.Strategy;
import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * React Native module for interacting with AAPI data streams.
 * This module provides observable subscription and resource access functionality,
 * handling data stream operations and observable lifecycle management.
 *
 * <p>Key responsibilities:</p>
 * <ul>
 *     <li>Manages AAPI data stream subscriptions and lifecycle</li>
 *     <li>Provides resource access and observable creation</li>
 *     <li>Handles event propagation (next, error, complete)</li>
 *     <li>Manages resource cleanup and disposal</li>
 * </ul>
 */
@ReactModule(name = AAPIDataStreamModuleV2.NAME)
public class AAPIDataStreamModuleV2 extends ReactContextBaseJavaModule {
    public static final String NAME = "AAPIDataStreamModuleV2";
    private static final String EVENT_KEY_OBSERVABLE = "observableId";
    private static final String EVENT_KEY_DATASTREAM = "dataStreamId";
    private static final String EVENT_KEY_ENTITY = "entity";
    private static final String EVENT_KEY_ERROR = "error";
    private static final String EVENT_KEY_EMIT_TIME = "emitTimestamp";
    private static final String ON_NEXT_EVENT = "DataStreamEventOnNext";
    private static final String ON_ERROR_EVENT = "DataStreamEventOnError";
    private static final String ON_COMPLETE_EVENT = "DataStreamEventOnComplete";

    /**
     * Keyed by "dataStreamId:observableId". Every read and write synchronizes on this map, because
     * Rx callbacks can call dispose while JS calls start new subscriptions.
     */
    private final Map<String, Disposable> activeObservables = new HashMap<>();
    private final TracingService tracer;

    /**
     * Creates a new AAPIDataStreamModuleV2 instance.
     *
     * @param reactContext The React Native application context
     */
    public AAPIDataStreamModuleV2(final ReactApplicationContext reactContext) {
        super(reactContext);
        this.tracer = ShopKitProvider.getService(TracingService.class);
    }

    @Override
    public Map<String, Object> getConstants() {
        // These let JS subscribe using the same event names that sendEvent emits, instead of
        // duplicating the strings.
        return ImmutableMap.of(
                "ON_NEXT_EVENT", ON_NEXT_EVENT,
                "ON_ERROR_EVENT", ON_ERROR_EVENT,
                "ON_COMPLETE_EVENT", ON_COMPLETE_EVENT);
    }

    /**
     * Cleans up resources when the React Native instance is destroyed.
     * Disposes all active observables to prevent memory leaks.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        // Shares the lock with subscribe and dispose. The map is cleared only after every
        // subscription has been disposed.
        synchronized (activeObservables) {
            activeObservables.values().forEach(Disposable::dispose);
            activeObservables.clear();
        }
    }

    /**
     * Executes an operation on a data stream and subscribes to the resulting observable,
     * whose emissions are sent to JavaScript as events.
     *
     * @param arguments RequestParams
     */
    @ReactMethod
    public void executeV2(final ReadableMap arguments) {
        try {
            long receiveTimestamp = tracer.now();
            // A missing id throws NullPointerException, which the catch below logs without
            // subscribing.
            String observableId = Objects.requireNonNull(arguments.getString(EVENT_KEY_OBSERVABLE));
            if (arguments.hasKey("requestTimestamp")) {
                // JS numbers arrive as doubles, and the cast drops any fractional part, so 1712.9
                // becomes 1712.
                long requestTimestamp = (long) arguments.getDouble("requestTimestamp");
                logTracer("REQUEST_FROM_JS", observableId, requestTimestamp, receiveTimestamp);
            }
            Operation operation = deserializeOperation(Objects.requireNonNull(arguments.getMap("operation")));
            String dataStreamId = Objects.requireNonNull(arguments.getString(EVENT_KEY_DATASTREAM));
            // The strategy is an ordinal into Strategy.values(), so reordering that enum changes
            // what JS indices mean. An out-of-range index throws ArrayIndexOutOfBoundsException,
            // which the catch below logs.
            int strategyIndex = arguments.getInt("strategy");
            subscribeObservable(getDataStream(dataStreamId).execute(operation, Strategy.values()[strategyIndex]), dataStreamId,
                    observableId, receiveTimestamp);
        } catch (final Exception e) {
            AAPILog.e(NAME, "Failed to subscribe to AAPI observable for the following resource request: " + arguments.toString(),
                    e);
        }
    }

    /**
     * Subscribes to the observable of a resource, identified by path and type, on a data stream.
     *
     * @param arguments RequestParams
     */
    @ReactMethod
    public void getObservableV2(final ReadableMap arguments) {
        try {
            long receiveTimestamp = tracer.now();
            String listenerId = Objects.requireNonNull(arguments.getString(EVENT_KEY_OBSERVABLE));
            if (arguments.hasKey("requestTimestamp")) {
                long requestTimestamp = (long) arguments.getDouble("requestTimestamp");
                logTracer("REQUEST_FROM_JS", listenerId, requestTimestamp, receiveTimestamp);
            }
            String dataStreamId = Objects.requireNonNull(arguments.getString(EVENT_KEY_DATASTREAM));
            String path = Objects.requireNonNull(arguments.getString("path"));
            String type = Objects.requireNonNull(arguments.getString("type"));
            subscribeObservable(getDataStream(dataStreamId).getObservable(path, type), dataStreamId, listenerId, receiveTimestamp);
        } catch (final Exception e) {
            AAPILog.e(NAME, "Failed to subscribe to AAPI observable for the following resource: " + arguments.toString(), e);
        }
    }

    /**
     * Retrieves the data stream with the given id.
     *
     * @param dataStreamId The unique identifier for the data stream
     * @return The data stream registered under that id
     */
    private DataStream getDataStream(final String dataStreamId) {
        return DataStreamManager.instance().get(dataStreamId);
    }

    /**
     * Subscribes to an observable and registers it for lifecycle management.
     *
     * @param observable The observable to subscribe to
     * @param dataStreamId The unique identifier for the data stream
     * @param observableId The unique identifier for the observable
     * @implNote
     * The method ensures each observable:
     * <ul>
     *     <li>Is properly stored for lifecycle management</li>
     *     <li>Has an associated disposable for cleanup</li>
     *     <li>Is prevented from duplicate subscriptions</li>
     * </ul>
     */
    private void subscribeObservable(final Observable<Entity> observable, final String dataStreamId,
                                     final String observableId, final long receiveTimestamp) {
        synchronized (activeObservables) {
            // A repeated request for an existing key is ignored. The new observable is never
            // subscribed, and JS keeps receiving events from the first subscription.
            if (!activeObservables.containsKey(getDisposableKey(dataStreamId, observableId))) {
                // The subscription is made while the lock is held, so two requests with the same
                // key cannot both pass the containsKey check and subscribe twice.
                final Disposable disposable = observable
                        .subscribe(entity -> sendOnNextEvent(dataStreamId, observableId, entity, receiveTimestamp),
                                error -> sendOnErrorEvent(dataStreamId, observableId, error),
                                () -> sendOnCompleteEvent(dataStreamId, observableId));
                if (!disposable.isDisposed()) {
                    activeObservables.put(getDisposableKey(dataStreamId, observableId), disposable);
                }
            }
        }
    }

    /**
     * For example, data stream "ds1" and observable "obs7" give the key "ds1:obs7".
     */
    private String getDisposableKey(final String dataStreamId, final String observableId) {
        return dataStreamId + ":" + observableId;
    }

    private void logTracer(String eventName, final String observableId, long startTime, long endTime) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put(EVENT_KEY_OBSERVABLE, observableId);
        tracer.log(
                new Event.Complete(
                        eventName, startTime, endTime - startTime)
                        .withMetadata(metadata)
                        .withCategories(new HashSet<>(Arrays.asList(
                                "UDL",
                                "DataStreamModule"))));
    }

    /**
     * Sends a success event to the JavaScript side when data is emitted from the observable.
     *
     * @param observableId The unique identifier for the observable
     * @param entity The emitted entity
     */
    private void sendOnNextEvent(final String dataStreamId, final String observableId, final Entity entity, long receiveNativeTimestamp) {
        long serializeStartTimestamp = tracer.now();
        // The start of this span is always the time the request was received, not the previous
        // emission. Later emissions of the same subscription therefore report ever-growing
        // durations.
        logTracer("RECEIVE_NATIVE", observableId, receiveNativeTimestamp, serializeStartTimestamp);
        final WritableMap params = Arguments.createMap();
        params.putString(EVENT_KEY_DATASTREAM, dataStreamId);
        params.putString(EVENT_KEY_OBSERVABLE, observableId);
        params.putMap(EVENT_KEY_ENTITY, serializeEntity(entity));
        // This stamp is taken after the entity is serialized, so JS can measure bridge delivery
        // time separately from serialization time.
        params.putDouble(EVENT_KEY_EMIT_TIME, tracer.now());
        logTracer("SERIALIZE_TO_JS", observableId, serializeStartTimestamp, tracer.now());
        sendEvent(ON_NEXT_EVENT, params);
    }

    /**
     * Sends an error event to the JavaScript side and disposes of the observable.
     *
     * @param observableId The unique identifier for the observable
     * @param error The throwable that caused the error
     */
    private void sendOnErrorEvent(final String dataStreamId, final String observableId, final Throwable error) {
        // The entry is removed before the event is sent. A JS handler that immediately
        // resubscribes with the same ids therefore gets a new subscription instead of being
        // ignored.
        dispose(dataStreamId, observableId);
        final WritableMap params = Arguments.createMap();
        params.putString(EVENT_KEY_DATASTREAM, dataStreamId);
        params.putString(EVENT_KEY_OBSERVABLE, observableId);
        params.putString(EVENT_KEY_ERROR, Throwables.getStackTraceAsString(error));
        sendEvent(ON_ERROR_EVENT, params);
    }

    /**
     * Sends a completion event to the JavaScript side and disposes of the observable.
     *
     * @param observableId The unique identifier for the observable
     */
    private void sendOnCompleteEvent(final String dataStreamId, final String observableId) {
        // The entry is removed first for the same reason as in the error path, so the ids can be
        // reused once completion is seen.
        dispose(dataStreamId, observableId);
        final WritableMap params = Arguments.createMap();
        params.putString(EVENT_KEY_DATASTREAM, dataStreamId);
        params.putString(EVENT_KEY_OBSERVABLE, observableId);
        sendEvent(ON_COMPLETE_EVENT, params);
    }

    /**
     * Emits an event to the JavaScript side with the provided parameters.
     *
     * @param event The name of the event to emit
     * @param params The parameters to send with the event
     */
    private void sendEvent(final String event, final WritableMap params) {
        // All subscriptions share the three event names. JS listeners must filter on dataStreamId
        // and observableId to pick out their own events.
        getReactApplicationContext().getJSModule(
                        DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, params);
    }

    /**
     * Disposes of an observable and removes it from the active observables map.
     *
     * @param observableId The unique identifier for the observable to remove
     */
    private void dispose(final String dataStreamId, final String observableId) {
        final String disposableKey = getDisposableKey(dataStreamId, observableId);
        synchronized (activeObservables) {
            if (activeObservables.containsKey(disposableKey)) {
                // HashMap permits null values, so the entry is removed even when no disposable is
                // stored under the key.
                final Disposable disposable = activeObservables.get(disposableKey);
                if (disposable != null) {
                    disposable.dispose();
                }
                activeObservables.remove(disposableKey);
            }
        }
    }

    /**
     * Converts a ReadableArray to a Set<String>
     * @param readableArray The ReadableArray to convert
     * @return A new Set<String> containing the string values of the items
    */
    private Set<String> convertToSet(final ReadableArray readableArray) {
        // Null passes through as null rather than an empty set, so the builder can tell "absent"
        // apart from "empty".
        if (readableArray == null) {
            return null;
        }
        final ArrayList<Object> objectArray = readableArray.toArrayList();
        Set<String> stringSet = new HashSet<>();
        for(final Object item : objectArray) {
            // Elements must be non-null, or toString throws NullPointerException. Numbers come
            // from the bridge as Double, so the JS value 3 becomes "3.0".
            stringSet.add(item.toString());
        }
        return stringSet;
    }

    /**
     * Converts a ReadableMap to a Map<String, String>
     * @param readableMap The ReadableMap to convert
     * @return A new Map<String, String> containing the converted values
     */
    private Map<String, String> convertToMap(final ReadableMap readableMap) {
        // As with convertToSet, null stays null rather than becoming an empty map.
        if (readableMap == null) {
            return null;
        }

        final Map<String, String> stringMap = new HashMap<>();
        final HashMap<String, Object> objectMap = readableMap.toHashMap();
        // Values are flattened with toString. A number 3 becomes "3.0", and a nested object
        // becomes its map's string form rather than JSON. A null value throws
        // NullPointerException.
        objectMap.forEach((key, value) -> stringMap.put(key, value.toString()));
        return stringMap;
    }

    /**
     * Deserializes a ReadableMap into an Operation object.
     *
     * @param operation The ReadableMap containing operation details
     * @return A fully constructed Operation object
     * @implNote
     * The serialized operation structure must contain:
     * <ul>
     *     <li>path: String (required) - The operation path</li>
     *     <li>method: String - The access method</li>
     *     <li>body: Map<String, String> (optional) - The request body</li>
     *     <li>extras: Map<String, String> (optional) - Additional parameters</li>
     * </ul>
     */
    private Operation deserializeOperation(final ReadableMap operation) {
        final String path = operation.getString("path");
        final String type = operation.hasKey("type") ? operation.getString("type") : null;
        final String method = operation.hasKey("method") ? operation.getString("method") : null;
        final ReadableArray inclusions = operation.hasKey("inclusions") ? operation.getArray("inclusions") : null;
        final ReadableArray experiments = operation.hasKey("experiments") ? operation.getArray("experiments") : null;
        final ReadableMap body = operation.hasKey("body") ? operation.getMap("body") : null;
        final ReadableMap extras = operation.hasKey("extras") ? operation.getMap("extras") : null;
        // The type and method keys are optional; a missing method builds the operation without
        // one. ResourceAccessMethod.valueOf throws IllegalArgumentException on an unknown name,
        // which surfaces in the caller's catch.
        final Operation.Builder operationBuilder = Operation.builder()
                .path(path)
                .type(type)
                .method(method != null ? ResourceAccessMethod.valueOf(method) : null)
                .inclusions(convertToSet(inclusions))
                .experiments(convertToSet(experiments))
                .extras(convertToMap(extras));
        // Body content must be JSON text. If parsing throws IOException, the error is logged and
        // rethrown, so the operation is not executed.
        if (body != null) {
            final String contentType = body.getString("contentType");
            final String content = body.getString("content");
            // try-with-resources closes the reader provider even when parsing fails.
            try (final JacksonTokenReaderProvider provider = new JacksonTokenReaderProvider(
                                    content.getBytes(StandardCharsets.UTF_8))) {
                operationBuilder.body(
                        BodyPart.builder().contentType(contentType).content(Node.parse(provider.provide()))
                                .build());
            } catch (final IOException e) {
                AAPILog.e(NAME, "Failed to build operation content: " + content, e);
                throw new IllegalArgumentException("Failed to build operation content", e);
            }
        }
        return operationBuilder.build();
    }

    /**
     * Serializes an Entity into a WritableMap for React Native consumption.
     *
     * @param entity The entity to serialize
     * @return A WritableMap representation of the entity
     * @implNote
     * The serialized format includes:
     * <ul>
     *     <li>path: The entity's path</li>
     *     <li>type: The entity's type</li>
     *     <li>data: The entity's content</li>
     *     <li>isError: Boolean indicating if the entity represents an error</li>
     *     <li>context: Map of context values</li>
     *     <li>allRefs: Map of serialized references</li>
     * </ul>
     */
    private static WritableMap serializeEntity(final Entity entity) {
        final WritableMap response = Arguments.createMap();
        response.putString("path", entity.path());
        response.putString("type", entity.type());
        // Bytes are decoded as UTF-8, and any malformed sequences are replaced instead of
        // throwing.
        response.putString("data", new String(entity.bytes(), StandardCharsets.UTF_8));
        response.putBoolean("isError", entity.isError());
        response.putMap("context", convertContextToRNMap(entity.context()));
        response.putMap("allRefs", convertRefsToRNMap(entity.allRefs()));
        return response;
    }

    /**
     * Converts a context map to a React Native ReadableMap.
     *
     * @param context The context to convert
     * @return A ReadableMap containing the context values
     */
    private static ReadableMap convertContextToRNMap(final Map<String, String> context) {
        // A null context yields an empty map, so JS always receives an object under "context".
        final WritableMap rnMap = new WritableNativeMap();
        if (context != null) {
            for (Map.Entry<String, String> entry : context.entrySet()) {
                rnMap.putString(entry.getKey(), entry.getValue());
            }
        }
        return rnMap;
    }

    /**
     * Converts a nested reference map to a React Native ReadableMap.
     *
     * @param allRefs The Map of Reference to convert
     * @return A ReadableMap containing the referenced values
     */
    private static ReadableMap convertRefsToRNMap(final Map<String, List<Reference<Node>>> allRefs) {
        final WritableMap rnMap = new WritableNativeMap();
        if (allRefs != null) {
            for (final Map.Entry<String, List<Reference<Node>>> resourceRefsEntry : allRefs.entrySet()) {
                final WritableArray refsArray = new WritableNativeArray();
                resourceRefsEntry.getValue().forEach(refs -> {
                    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Each reference is written to its own JSON string. The generator buffers
                    // output, so the bytes are read only after try-with-resources has closed and
                    // flushed it.
                    try (final JsonGenerator gen = JacksonImpl.JSON_FACTORY.createGenerator(outputStream)) {
                        refs.referenced().$writeTo(new JacksonTokenWriter(gen));
                    } catch (IOException e) {
                        AAPILog.e(NAME, "Failed to build subresource References content: " + refs.toString(), e);
                    }
                    // This line also runs after an IOException. In that case whatever was written
                    // before the failure, possibly nothing, is still pushed as the entry's string.
                    refsArray.pushString(new String(outputStream.toByteArray(), StandardCharsets.UTF_8));
                });
                rnMap.putArray(resourceRefsEntry.getKey(), refsArray);
            }
        }

        return rnMap;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
