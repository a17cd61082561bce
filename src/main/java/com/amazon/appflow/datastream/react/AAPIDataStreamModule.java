/*
 * React Native bridge that lets JavaScript run operations and subscribe to resources on a
 * DataStream, with results delivered as device events. execute and getResourceObservable resolve
 * the promise with an observable id built from the data stream id, operation id, path, type and
 * strategy. They subscribe at most once per id and keep the Disposable in activeObservables. Each
 * emitted entity is serialized to a map and sent as an on-next event. Error and complete events
 * first remove the subscription, so a later call with the same id subscribes again. JavaScript
 * tells events apart by their dataStreamId and observableId fields, and every subscription is
 * disposed when the bridge instance is destroyed.
 */
package com.amazon.appflow.datastream.react;

import aapi.client.core.BodyPart;
import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;
import aapi.client.core.untyped.Entity;
import aapi.client.impl.jackson.JacksonImpl;
import aapi.client.impl.jackson.JacksonTokenReaderProvider;
import aapi.client.impl.jackson.JacksonTokenWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.appflow.datastream.DataStream;
import com.amazon.appflow.datastream.DataStreamManager;
import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceAccessMethod;
import com.amazon.appflow.datastream.api.Strategy;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ReactModule(name = AAPIDataStreamModule.NAME)
public class AAPIDataStreamModule extends ReactContextBaseJavaModule {
    public static final String NAME = "AAPIDataStreamModule";
    private static final String ON_COMPLETE_EVENT = "DataStreamEventOnComplete";
    private static final String ON_ERROR_EVENT = "DataStreamEventOnError";
    private static final String ON_NEXT_EVENT = "DataStreamEventOnNext";
    private static final String EVENT_KEY_DATASTREAM = "dataStreamId";
    private static final String EVENT_KEY_OBSERVABLE = "observableId";
    private static final String EVENT_KEY_ENTITY = "entity";
    private static final String EVENT_KEY_ERROR = "error";
    /**
     * Every read and write of this map synchronizes on the map itself, because bridge calls and
     * observable callbacks can arrive on different threads.
     */
    private final Map<String, Disposable> activeObservables = new HashMap<>();

    public AAPIDataStreamModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // Exposes the event names to JavaScript, so listeners can register for exactly the strings
        // that sendEvent emits.
        return ImmutableMap.of(
                "ON_NEXT_EVENT", ON_NEXT_EVENT,
                "ON_ERROR_EVENT", ON_ERROR_EVENT,
                "ON_COMPLETE_EVENT", ON_COMPLETE_EVENT
        );
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Disposing every subscription stops further events from being emitted to a bridge
        // instance that is going away.
        synchronized (activeObservables) {
            activeObservables.values().forEach(Disposable::dispose);
            activeObservables.clear();
        }
    }

    @ReactMethod
    public void enableInspireTabForDataStream(@NonNull String dataStreamId) {
        getDataStream(dataStreamId).enableInspireTab();
    }

    @ReactMethod
    public void execute(@NonNull ReadableMap nativeOperation,
                        int strategyIndex,
                        @NonNull String dataStreamId,
                        @NonNull Promise promise) {
        try {
            // Deserialization failures throw here, such as an unknown method name or body content
            // that is not valid JSON. They land in the catch below and reject the promise.
            final Operation operation = deserializeOperation(nativeOperation);
            // strategyIndex is an ordinal into Strategy.values(), so the JavaScript side must use
            // the same order. An out-of-range index throws ArrayIndexOutOfBoundsException and
            // rejects the promise.
            final Strategy strategy = Strategy.values()[strategyIndex];
            final Observable<Entity> observable = getDataStream(dataStreamId).execute(operation, strategy);
            // The strategy slot of the id holds strategyIndex, so calls differing only in strategy
            // get separate ids and subscriptions.
            subscribeObservable(observable, operation.path(), operation.type(), String.valueOf(strategyIndex), operation.id(), dataStreamId, promise);

        } catch (Exception exception) {
            AAPILog.e(NAME, "Failed to subscribe to AAPI observable for the following resource request: " + nativeOperation.toString(), exception);
            promise.reject(exception);
        }
    }

    @ReactMethod
    public void getResourceObservable(@NonNull String resourcePath,
                                      @NonNull String resourceType,
                                      @NonNull String dataStreamId,
                                      @NonNull Promise promise) {
        try {
            final Observable<Entity> observable = getDataStream(dataStreamId).getObservable(resourcePath, resourceType);
            // With no operation id or strategy, those slots format as "null", giving for example
            // "ds1:null:/cart:cart.v1:null". Repeated calls for the same data stream, path and
            // type therefore share one subscription.
            subscribeObservable(observable, resourcePath, resourceType, null, null, dataStreamId, promise);
        } catch (Exception exception) {
            AAPILog.e(NAME, "Failed to subscribe to AAPI observable for the following resource: " + resourcePath, exception);
            promise.reject(exception);
        }
    }

    private DataStream getDataStream(@NonNull String dataStreamId) {
        return DataStreamManager.instance().get(dataStreamId);
    }

    private void subscribeObservable(Observable<Entity> observable,
                                     String path,
                                     String type,
                                     String strategy,
                                     String operationId,
                                     String dataStreamId,
                                     Promise promise) {
        // The id alone decides whether a subscription is reused. Two calls that agree on all five
        // parts share the same stream.
        final String observableId = createObservableIdentifier(dataStreamId, operationId, path, type, strategy);
        // Resolves before subscribing, and resolves with the same id when an existing subscription
        // is reused. The caller gets no signal about whether a new stream started.
        promise.resolve(observableId);
        synchronized (activeObservables) {
            // For a duplicate id, no new subscription is made; that caller only sees events the
            // existing subscription emits from now on.
            if (!activeObservables.containsKey(observableId)) {
                // subscribe runs while the lock is held. If the observable errors or completes
                // synchronously, dispose re-enters the lock on the same thread and finds no entry
                // yet.
                Disposable disposable = observable.subscribe(
                        it -> sendOnNextEvent(dataStreamId, observableId, it),
                        it -> sendOnErrorEvent(dataStreamId, observableId, it),
                        () -> sendOnCompleteEvent(dataStreamId, observableId));
                // A subscription that already ended during subscribe is disposed by then. Skipping
                // the put keeps finished subscriptions out of the map, so the same id can
                // subscribe again later.
                if (!disposable.isDisposed()) {
                    activeObservables.put(observableId, disposable);
                }
            }
        }
    }

    private String createObservableIdentifier(String dataStreamId,
                                              String operationId,
                                              String path,
                                              String type,
                                              String strategy) {
        // For example, dataStreamId "ds1", operationId "op7", path "/cart", type "cart.v1" and
        // strategy "0" give "ds1:op7:/cart:cart.v1:0". Colons inside the parts are not escaped.
        return String.format("%s:%s:%s:%s:%s", dataStreamId, operationId, path, type, strategy);
    }

    private void sendOnNextEvent(String dataStreamId, String observableId, Entity entity) {
        WritableMap params = Arguments.createMap();
        params.putString(EVENT_KEY_DATASTREAM, dataStreamId);
        params.putString(EVENT_KEY_OBSERVABLE, observableId);
        // Serialization runs on whatever thread the observable emits on.
        params.putMap(EVENT_KEY_ENTITY, AAPIDataStreamModule.serializeEntity(entity));
        sendEvent(AAPIDataStreamModule.ON_NEXT_EVENT, params);
    }

    private void sendOnErrorEvent(String dataStreamId, String observableId, Throwable throwable) {
        // Removing the entry first means a later call that produces this id subscribes again
        // instead of reusing a dead stream.
        dispose(observableId);
        WritableMap params = Arguments.createMap();
        params.putString(EVENT_KEY_DATASTREAM, dataStreamId);
        params.putString(EVENT_KEY_OBSERVABLE, observableId);
        params.putString(EVENT_KEY_ERROR, Throwables.getStackTraceAsString(throwable));
        sendEvent(AAPIDataStreamModule.ON_ERROR_EVENT, params);
    }

    private void sendOnCompleteEvent(String dataStreamId, String observableId) {
        dispose(observableId);
        WritableMap params = Arguments.createMap();
        params.putString(EVENT_KEY_DATASTREAM, dataStreamId);
        params.putString(EVENT_KEY_OBSERVABLE, observableId);
        sendEvent(AAPIDataStreamModule.ON_COMPLETE_EVENT, params);
    }

    private void sendEvent(String eventName, WritableMap params) {
        // Each event goes to every JavaScript listener of that event name. Listeners can only tell
        // streams apart by the dataStreamId and observableId fields in params.
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    private void dispose(String observableId) {
        synchronized (activeObservables) {
            if (activeObservables.containsKey(observableId)) {
                final Disposable disposable = activeObservables.get(observableId);
                if (disposable != null) {
                    disposable.dispose();
                }
                activeObservables.remove(observableId);
            }
        }
    }

    /**
     * A null array returns null, so an absent key leaves the operation field unset. Elements are
     * stringified with toString, so a number sent from JavaScript arrives as a Double, and 3
     * becomes "3.0".
     */
    private Set<String> convertToSet(ReadableArray readableArray) {
        if (readableArray == null) {
            return null;
        }
        Set<String> result = new HashSet<>();
        readableArray.toArrayList().forEach(it -> result.add(it.toString()));
        return result;
    }

    /**
     * Same null handling as convertToSet. Values are stringified, so a numeric 5 becomes "5.0".
     */
    private Map<String, String> convertToMap(@Nullable final ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        readableMap.toHashMap().forEach((key, value) -> result.put(key, value.toString()));
        return result;
    }

    private Operation deserializeOperation(@NonNull ReadableMap nativeOperation) {
        // path is read without a hasKey check, unlike the optional keys below.
        final String path = nativeOperation.getString("path");
        final String type = nativeOperation.hasKey("type")
                ? nativeOperation.getString("type") : null;
        // A missing "method" leaves null, and the operation is built without one.
        final String method = nativeOperation.hasKey("method")
                ? nativeOperation.getString("method") : null;
        final ReadableArray inclusions = nativeOperation.hasKey("inclusions")
                ? nativeOperation.getArray("inclusions") : null;
        final ReadableArray experiments = nativeOperation.hasKey("experiments")
                ? nativeOperation.getArray("experiments") : null;
        final ReadableMap nativeContent = nativeOperation.hasKey("body")
                ? nativeOperation.getMap("body") : null;
        final ReadableMap nativeExtras = nativeOperation.hasKey("extras")
                ? nativeOperation.getMap("extras") : null;
        final Operation.Builder builder = Operation.builder()
                .path(path)
                .type(type)
                .method(method != null ? ResourceAccessMethod.valueOf(method) : null)
                .inclusions(convertToSet(inclusions))
                .experiments(convertToSet(experiments))
                .extras(convertToMap(nativeExtras));

        // The body is expected as {contentType, content}, where content is JSON text parsed into a
        // Node. If parsing throws IOException, the failure is logged and rethrown, which rejects
        // the execute promise.
        if (nativeContent != null) {
            final String contentType = nativeContent.getString("contentType");
            final String content = nativeContent.getString("content");

            // The content string is encoded as UTF-8 bytes for the reader, and try-with-resources
            // closes the reader once the Node is parsed.
            try (final JacksonTokenReaderProvider contentReader =
                         new JacksonTokenReaderProvider(content.getBytes(StandardCharsets.UTF_8))) {
                final BodyPart bodyPart = BodyPart.builder()
                        .contentType(contentType)
                        .content(Node.parse(contentReader.provide()))
                        .build();
                builder.body(bodyPart);
            } catch (IOException ex) {
                AAPILog.e(NAME, "Failed to build operation content: " + content, ex);
                throw new IllegalArgumentException("Failed to build operation content", ex);
            }
        }
        return builder.build();
    }

    /**
     * data carries the entity's raw bytes decoded as UTF-8 text, so JavaScript receives the
     * payload as a string and parses it itself.
     */
    private static WritableMap serializeEntity(@NonNull Entity entity) {
        WritableMap result = Arguments.createMap();
        result.putString("path", entity.path());
        result.putString("type", entity.type());
        result.putString("data", new String(entity.bytes(), StandardCharsets.UTF_8));
        result.putBoolean("isError", entity.isError());
        result.putMap("context", AAPIDataStreamModule.convertContextToRNMap(entity.context()));
        result.putMap("allRefs", AAPIDataStreamModule.convertRefsToRNMap(entity.allRefs()));
        return result;
    }

    /*
     * Convert Context map to a react native friendly map
     */
    private static ReadableMap convertContextToRNMap(final Map<String, String> context) {
        // A null context yields an empty map, so JavaScript always receives an object for context.
        WritableMap rnReferenceMap = new WritableNativeMap();
        if (context != null) {
            for (Map.Entry<String, String> entry : context.entrySet()) {
                rnReferenceMap.putString(entry.getKey(), entry.getValue());
            }
        }
        return rnReferenceMap;
    }

    /*
     * Convert References map to a react native friendly map
     * Each referenced node is written out as a JSON string
     */
    private static ReadableMap convertRefsToRNMap(final Map<String, List<Reference<Node>>> references) {
        // Each key maps to an array with one JSON string per reference, in list order. A null
        // references map yields an empty object.
        WritableMap rnReferenceMap = new WritableNativeMap();
        if (references != null) {
            for (Map.Entry<String, List<Reference<Node>>> entry : references.entrySet()) {
                WritableArray refNodeArr = new WritableNativeArray();
                entry.getValue().forEach(nodeRef -> {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Closing the generator in try-with-resources flushes its buffered output
                    // before toByteArray reads the stream.
                    try (JsonGenerator generator = JacksonImpl.JSON_FACTORY.createGenerator(outputStream)) {
                        nodeRef.referenced().$writeTo(new JacksonTokenWriter(generator));
                    } catch (IOException ex) {
                        // After a write error, the partial or empty output is still pushed, so the
                        // array keeps one entry per reference.
                        AAPILog.e(NAME, "Failed to build subresource References content: " + nodeRef.toString(), ex);
                    }
                    String rnString = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
                    refNodeArr.pushString(rnString);
                });
                rnReferenceMap.putArray(entry.getKey(), refNodeArr);
            }
        }
        return rnReferenceMap;
    }
}
