package com.amazon.appflow.datastream.react;

import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amazon.appflow.datastream.DataStream;
import com.amazon.appflow.datastream.DataStreamManager;
import aapi.client.core.untyped.Entity;
import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.Strategy;
import com.amazon.appflow.datastream.api.UndeliverableException;
import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.base.Throwables;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of AAPI as a JSI module to get/execute requests on DataStreams and
 * subscribe to their observables. The observable events are sent to the native callbacks when set,
 * otherwise via a RCTDeviceEventEmitter using the defined event names.
 * The payload from the event is the actual JSON string
 *
 * Each unique observable created from Native Module will be tracked in {@link #activeObservables}
 */
@Keep
public class AAPIDataStreamJSIImpl {
    private static final String TAG = "AAPIDataStreamJSIImpl";

    /**
     * These names must match the V4 event constants that AAPIDataStreamJSIModuleV4 exposes to JS.
     * Listeners subscribe by exactly these strings.
     */
    private static final String ON_NEXT_EVENT = "DataStreamEventOnNextV4";
    private static final String ON_ERROR_EVENT = "DataStreamEventOnErrorV4";
    private static final String ON_COMPLETE_EVENT = "DataStreamEventOnCompleteV4";

    private static final String DATASTREAM_MODULE_CATEGORY = "DataStreamModule";
    private static final String UDL_CATEGORY = "UDL";
    private static final String TRACER_REQUEST_FROM_JS = "REQUEST_FROM_JS";
    private static final String TRACER_SERIALIZE_TO_JS = "SERIALIZE_TO_JS";
    private static final String TRACER_RECEIVE_NATIVE = "RECEIVE_NATIVE";
    /**
     * Log tag used for the subscribe and send trace lines, so one subscription's lifecycle can be
     * followed in the logs.
     */
    private static final String OBSERVABLE_TRACKER = "ObservableTracker DataStream-Bridge-Native";

    private static final String EVENT_KEY_OBSERVABLE = "observableId";
    private static final String EVENT_KEY_DATASTREAM = "dataStreamId";
    private static final String EVENT_KEY_ERROR = "error";
    private static final String EVENT_KEY_ENTITY = "entity";
    private static final String EVENT_KEY_EMIT_TIME = "emitTimestamp";
    private static final String JSI_LOCAL_MODULE_NAME = "jsidatastreammodule";

    private static final String DATASTREAM_ID_PROP_KEY = "dataStreamId";
    private static final String OBSERVABLE_ID_PROP_KEY = "observableId";
    private static final String REQUEST_TIMESTAMP_PROP_KEY = "requestTimestamp";

    private static final String OPERATION_PROP_KEY = "operation";
    private static final String STRATEGY_PROP_KEY = "strategy";
    private static final String TYPE_KEY = "type";
    private static final String PATH_KEY = "path";

    private final AAPIJSIValueConversionHelper conversionHelper = new AAPIJSIValueConversionHelper();
    /**
     * Keys take the form "dataStreamId:observableId". All reads and writes go through a lock on
     * this map.
     */
    private final Map<String, Disposable> activeObservables = new HashMap<>();

    private final ReactApplicationContext reactApplicationContext;

    /**
     * When these are null, events go out through RCTDeviceEventEmitter instead. Each setter
     * replaces the previous callback.
     */
    private Callback nextCallback;
    private Callback errorCallback;
    private Callback completeCallback;

    private final TracingService tracer;


    public AAPIDataStreamJSIImpl(@NonNull ReactApplicationContext reactApplicationContext) {
        // Loads the library that implements nativeCallback. If the library is already loaded, the
        // call has no further effect.
        System.loadLibrary(JSI_LOCAL_MODULE_NAME);
        this.reactApplicationContext = reactApplicationContext;
        tracer = ShopKitProvider.getService(TracingService.class);
    }

    /**
     * Execute an operation on the DataStream and subscribe to the resulting observable
     */
    public void execute(@NonNull ReadableMap params) {
        // Any failure here is logged and swallowed, so no exception reaches the JS caller.
        try {
            // Taken before parsing. This is the start of the RECEIVE_NATIVE span for every
            // emission of this subscription.
            long tickTimestamp = tracer.now();

            String observableId = Objects.requireNonNull(params.getString(OBSERVABLE_ID_PROP_KEY));

            if (params.hasKey(REQUEST_TIMESTAMP_PROP_KEY)) {
                // JS numbers arrive as doubles. The cast drops any fractional milliseconds.
                long requestTimestamp = (long) params.getDouble(REQUEST_TIMESTAMP_PROP_KEY);
                logTracer(TRACER_REQUEST_FROM_JS, observableId, requestTimestamp, tickTimestamp);
            }

            Operation operation = conversionHelper.deserializeOperation(Objects.requireNonNull(params.getMap(OPERATION_PROP_KEY)));
            String dataStreamId = Objects.requireNonNull(params.getString(DATASTREAM_ID_PROP_KEY));
            // This is an ordinal into Strategy.values(), so reordering the enum changes what each
            // JS integer means. An out-of-range value throws and is logged by the catch below.
            int strategy = params.getInt(STRATEGY_PROP_KEY);

            Observable<Entity> observable = getDataStream(dataStreamId)
                    .execute(operation, Strategy.values()[strategy]);
            // If this key is already tracked, the new observable is never subscribed.
            subscribeObservable(observable, dataStreamId, observableId, tickTimestamp);
        } catch (Exception e) {
            AAPILog.e(TAG, "Failed to subscribe to AAPI observable for the following resource request: " + params.toString(), e);
        }
    }

    /**
     * Get the observable of a resource from the DataStream and subscribe to it
     */
    public void getObservable(@NonNull ReadableMap params) {
        try {
            long tickTimestamp = tracer.now();

            String observableId = Objects.requireNonNull(params.getString(OBSERVABLE_ID_PROP_KEY));

            if (params.hasKey(REQUEST_TIMESTAMP_PROP_KEY)) {
                long requestTimestamp = (long) params.getDouble(REQUEST_TIMESTAMP_PROP_KEY);
                logTracer(TRACER_REQUEST_FROM_JS, observableId, requestTimestamp, tickTimestamp);
            }

            String dataStreamId = Objects.requireNonNull(params.getString(DATASTREAM_ID_PROP_KEY));
            String path = Objects.requireNonNull(params.getString(PATH_KEY));
            String type = Objects.requireNonNull(params.getString(TYPE_KEY));

            Observable<Entity> observable = getDataStream(dataStreamId).getObservable(path, type);
            // Only UndeliverableException is caught here. A missing key makes requireNonNull throw
            // NullPointerException to the caller.
            subscribeObservable(observable, dataStreamId, observableId, tickTimestamp);
        } catch (UndeliverableException e) {
            AAPILog.e(TAG, "Failed to subscribe to AAPI observable for the following resource: " + params, e);
        }
    }

    @NonNull
    private DataStream getDataStream(@NonNull String dataStreamId) {
        return DataStreamManager.instance().get(dataStreamId);
    }

    /**
     * Subscribe to observable and add to local hashmap. If observable is already subscribed and present in map, then do nothing
     *
     * @param observable  The execution result represented as Observable&lt;Entity&gt;
     * @param dataStreamId DataStream ID
     * @param observableId Observable unique UID to identify it
     */
    private void subscribeObservable(Observable<Entity> observable, String dataStreamId, String observableId, long requestTimestamp) {
        // Holding the lock makes the check and the put one step. Java monitors are reentrant, so a
        // synchronous emission that subscribes to nested refs on this thread does not deadlock.
        synchronized (activeObservables) {
            String key = getDisposableKey(dataStreamId, observableId);
            if (!activeObservables.containsKey(key)) {
                AAPILog.d(OBSERVABLE_TRACKER, String.format("Subscribe to observable(%s)", observableId));
                // In RxJava, if the onNext consumer throws, for example a JSONException, the
                // subscription is disposed and the error is passed to the onError consumer.
                Disposable disposable = observable.subscribe(
                        entity -> onNext(dataStreamId, observableId, entity, requestTimestamp),
                        error -> onError(dataStreamId, observableId, error),
                        () -> onComplete(dataStreamId, observableId)
                );
                // The stored Disposable lets dispose and disposeAll cancel this subscription.
                if (!disposable.isDisposed()) {
                    activeObservables.put(key, disposable);
                }
            }
        }
    }

    /**
     * Generate "url:type" format ID
     *
     * @param url Entity URL
     * @param type Entity type
     * @return Generated format ID string
     */
    private String getObservableId(@NonNull String url, @NonNull String type) {
        // For example, url "a/b" and type "T" give "a/b:T".
        return url + ":" + type;
    }

    /**
     * Generate "dataStreamId:observableId" format key string
     *
     * @param dataStreamId DataStream ID
     * @param observableId Observable ID, generated using {@link #getObservableId(String, String)}
     * @return Generated key string
     */
    private String getDisposableKey(String dataStreamId, String observableId) {
        // For example, "ds1" and "a/b:T" give "ds1:a/b:T".
        return dataStreamId + ":" + observableId;
    }

    private void logTracer(String tag, @NonNull String observableId, long startTimestamp, long endTimestamp) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put(OBSERVABLE_ID_PROP_KEY, observableId);
        // The event takes a start time and a duration. For example, start 1000 and end 1250 give a
        // duration of 250.
        Event event = new Event.Complete(tag, startTimestamp, endTimestamp - startTimestamp)
                .withMetadata(metadata)
                .withCategories(new HashSet<>(Arrays.asList(UDL_CATEGORY, DATASTREAM_MODULE_CATEGORY)));
        tracer.log(event);
    }

    /**
     * Retrieve all refs from the entity and match with {@link #activeObservables} subscribe any new observables if not
     *
     * @see Entity#allRefs()
     *
     * @param dataStreamId DataStream ID
     * @param entity       the entity to find other observable resources
     */
    private void traverseAllRefs(String dataStreamId, Entity entity) {
        // Keyed by entity type. Each list holds the references of that type.
        Map<String, List<Reference<Node>>> refs = entity.allRefs();
        if (refs.size() > 0) {
            refs.forEach((type, entities) -> {
                entities.forEach(ref -> {
                    // Refs with no resource.url are skipped.
                    Optional<Node> url = ((Node) ref.referenced()).get("resource", "url");
                    if (url.isPresent()) {
                        // Subscribes each referenced entity as well, so its updates also reach JS.
                        // It uses the "url:type" id that JS can rebuild.
                        subscribeObservableFromNative(dataStreamId, url.get().asString(), type);
                    }
                });
            });
        }
    }

    /**
     * Subscribe to observable from native module
     *
     * @param dataStreamId DataStream ID
     * @param url          Entity.Node URL
     * @param type         Entity type
     */
    private void subscribeObservableFromNative(String dataStreamId, String url, String type) {
        String observableId = getObservableId(url, type);
        try {
            String key = getDisposableKey(dataStreamId, observableId);
            // Pre-check that avoids creating an observable that is already tracked.
            // subscribeObservable checks again under the lock.
            boolean tracked;
            synchronized (activeObservables) {
                tracked = activeObservables.containsKey(key);
            }
            if (!tracked) {
                long tickTimestamp = tracer.now();
                Observable<Entity> observable = getDataStream(dataStreamId).getObservable(url, type);
                subscribeObservable(observable, dataStreamId, observableId, tickTimestamp);
            }
        } catch (Exception e) {
            AAPILog.e(TAG, "Failed to subscribe to AAPI observable for the following resource: " + observableId, e);
        }
    }

    /**
     * Callback function of onNext
     *
     * @param dataStreamId DataStream ID
     * @param observableId Observable UID identifying the subscription,
     *                     it corresponds to the same listener responding to the observable's events
     * @param entity       Entity instance passed by the observable
     * @throws JSONException Exception thrown when parsing Entity instance to JSON string
     */
    private void onNext(
            String dataStreamId,
            String observableId,
            Entity entity,
            long requestTimestamp
    ) throws JSONException {
        long receiveTimestamp = tracer.now();
        // requestTimestamp is fixed at subscription. For later emissions, this span covers the
        // whole time since subscribing.
        logTracer(TRACER_RECEIVE_NATIVE, observableId, requestTimestamp, receiveTimestamp);

        JSONObject response = new JSONObject();
        response.put(EVENT_KEY_DATASTREAM, dataStreamId);
        response.put(EVENT_KEY_OBSERVABLE, observableId);
        response.put(EVENT_KEY_ENTITY, conversionHelper.serializeEntity(entity));
        // Lets JS measure how long the payload took to cross to it.
        response.put(EVENT_KEY_EMIT_TIME, tracer.now());

        logTracer(TRACER_SERIALIZE_TO_JS, observableId, receiveTimestamp, tracer.now());

        AAPILog.d(OBSERVABLE_TRACKER, String.format("Observable(%s) send next", observableId));
        // A native JSI callback takes precedence over the device event emitter.
        if (nextCallback != null) {
            executeCallback(nextCallback, response.toString());
        } else {
            sendEvent(ON_NEXT_EVENT, response.toString());
        }

        // Runs after delivery, so JS gets the parent entity before any nested subscriptions start
        // emitting.
        traverseAllRefs(dataStreamId, entity);
    }

    /**
     * Callback function of onError, upon throwing exception
     *
     * @param dataStreamId DataStream ID
     * @param observableId  Observable UID identifying the subscription,
     *                     it corresponds to the same listener responding to the observable's events
     * @param error        Throwable instance passed by the observable
     * @throws JSONException Exception thrown when parsing error string to JSON string
     */
    private void onError(
            String dataStreamId,
            String observableId,
            Throwable error
    ) throws JSONException {
        // Removing the entry first means a later request with the same ids subscribes again
        // instead of being skipped.
        dispose(dataStreamId, observableId);
        JSONObject response = new JSONObject();
        response.put(EVENT_KEY_DATASTREAM, dataStreamId);
        response.put(EVENT_KEY_OBSERVABLE, observableId);
        // JS receives the full stack trace as text, not only the message.
        response.put(EVENT_KEY_ERROR, Throwables.getStackTraceAsString(error));
        AAPILog.d(OBSERVABLE_TRACKER, String.format("Observable(%s) send error", observableId));
        if (errorCallback != null) {
            executeCallback(errorCallback, response.toString());
        } else {
            sendEvent(ON_ERROR_EVENT, response.toString());
        }
    }

    /**
     * Callback function of onComplete, upon the observable finishes emitting items/exceptions
     *
     * @param dataStreamId DataStream ID
     * @param observableId  Observable UID identifying the subscription,
     *                     it corresponds to the same listener responding to the observable's events
     * @throws JSONException Exception thrown when generate response data to JSON string
     */
    private void onComplete(String dataStreamId, String observableId) throws JSONException {
        // A completed observable is dropped from tracking, so the same ids can be subscribed
        // again.
        dispose(dataStreamId, observableId);
        JSONObject response = new JSONObject();
        response.put(EVENT_KEY_DATASTREAM, dataStreamId);
        response.put(EVENT_KEY_OBSERVABLE, observableId);
        AAPILog.d(OBSERVABLE_TRACKER, String.format("Observable(%s) send complete", observableId));
        if (completeCallback != null) {
            executeCallback(completeCallback, response.toString());
        } else {
            sendEvent(ON_COMPLETE_EVENT, response.toString());
        }
    }

    /**
     * Emit the event to registered event emitter listener
     *
     * @param eventName String value of event name
     * @param data      Payload in JSON string
     */
    private void sendEvent(String eventName, String data) {
        // JS listeners receive the JSON string as the event payload.
        reactApplicationContext.
                getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, data);
    }

    private void executeCallback(Callback callback, String payload) {
        // The payload is passed as the only argument. The callbacks built in the setters read it
        // as args[0].
        callback.invoke(payload);
    }

    /**
     * Implemented in the jsidatastreammodule library loaded by the constructor. callbackId is the
     * handle native code gave when registering.
     */
    public native void nativeCallback(long callbackId, String payload);

    public void setNextCallback(long callbackId) {
        // The callbackId is captured once. Calling the setter again replaces this callback.
        nextCallback = (args) -> nativeCallback(callbackId, (String) args[0]);
    }

    public void setErrorCallback(long callbackId) {
        errorCallback = (args) -> nativeCallback(callbackId, (String) args[0]);
    }

    public void setCompleteCallback(long callbackId) {
        completeCallback = (args) -> nativeCallback(callbackId, (String) args[0]);
    }

    /**
     * Dispose single observable
     *
     * @param dataStreamId DataStream ID
     * @param observableId Observable ID, generated using {@link #getObservableId(String, String)}
     */
    private void dispose(String dataStreamId, String observableId) {
        String key = getDisposableKey(dataStreamId, observableId);
        synchronized (activeObservables) {
            // Calling this on a key that is absent does nothing, so repeated terminal events are
            // harmless.
            if (activeObservables.containsKey(key)) {
                Disposable disposable = activeObservables.get(key);
                if (disposable != null) {
                    disposable.dispose();
                }
                activeObservables.remove(key);
            }
        }
    }

    /**
     * Dispose all active observables
     */
    public void disposeAll() {
        synchronized (activeObservables) {
            // Disposing an Rx subscription emits no onError or onComplete, so dispose() is not
            // re-entered while iterating this key set.
            for (String id : activeObservables.keySet()) {
                Disposable disposable = activeObservables.get(id);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
            activeObservables.clear();
        }
    }
}
