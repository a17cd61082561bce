package com.amazon.mobile.ssnap.modules;

import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider;
import com.amazon.mobile.ssnap.internal.core.Core;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.amazon.mobile.ssnap.util.ReadableJSONConverters;
import com.amazon.platform.util.Log;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.common.collect.Sets;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native module for dispatcher methods
 * exposed to JavaScript via the identifier {@code "Dispatcher"}.
 *
 * Native methods exposed include:
 *  {@link #emitEvent(String, ReadableMap)} </p>
 *  {@link #subscribeToEvent(String)} </p>
 *  {@link #unsubscribeFromEvent(String)} </p>
 *
 */
public class DispatcherModule extends BaseSsnapNativeModule {
    public static final String MODULE_NAME = "Dispatcher";
    private static String TAG = "DispatcherModule";

    private final NativeModuleUtils mNativeModuleUtils = NativeModuleUtils.sharedInstance();

    @Inject
    EventBus mEventBus;

    @Inject
    DispatcherImpl mDispatcher;

    /**
     * A concurrent set, because handleEvent may run on several event-bus threads at once
     * (AllowConcurrentEvents) while JS subscribes and unsubscribes from the bridge thread.
     */
    private Set<String> subscribedEvents;

    public DispatcherModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection must come before register because mEventBus is null until inject fills it.
        SsnapComponentProvider.create().getComponent().inject(this);
        mEventBus.register(this);

        subscribedEvents = Sets.newConcurrentHashSet();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Handle a dispatched {@link Dispatcher.Event} and forward it
     * to JS through the current {@link Core}.
     *
     * @see Core#emitJsEvent
     *
     * @param event event object
     */
    @AllowConcurrentEvents
    @Subscribe
    public void handleEvent(Dispatcher.Event event) {
        if (event == null) {
            return;
        }
        // Only forward events, whose are registered by JS.
        if (subscribedEvents.contains(event.getName())) {
            try {
                // Conversion happens before the core check, so a JSON failure is logged even when
                // no core is attached.
                WritableMap data = ReadableJSONConverters.toWritableMap(event.getData());
                Core core = getCore();
                // Without a core there is no mounted JS to emit into, so the event is dropped with
                // a debug log.
                if (core != null) {
                    core.emitJsEvent(event.getName(), data);
                } else {
                    Log.d(TAG, "Failed to send event to JS: '" + event.getName() + "'.");
                }
            } catch (JSONException e) {
                Log.d(TAG, "Cannot emit event into JS." + " JSON parsing failed");
            }
        }
    }

    /**
     * Subscribe and register a new event from JS.
     * Events subscribed here will be forwarded
     * to JS. If the event is not
     * registered, it will drop the event.
     *
     * @see Core#emitJsEvent
     *
     * @param eventName event name
     */
    @ReactMethod
    public void subscribeToEvent(final String eventName) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        // Set semantics: subscribing twice adds nothing, and a single unsubscribe removes the
        // name.
        subscribedEvents.add(eventName);
    }

    /**
     * Unregister and remove an event in JS.
     * If the event is not registered, it will have no effect.
     *
     * @param eventName event name
     */
    @ReactMethod
    public void unsubscribeFromEvent(final String eventName) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        subscribedEvents.remove(eventName);
    }

    /**
     * Emit an event from JS to the native dispatcher.
     *
     * @param eventName event name
     * @param data {@link ReadableMap} data associated with event
     */
    @ReactMethod
    public void emitEvent(final String eventName, final ReadableMap data) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        try {
            // Converted once outside the event object, so every subscriber gets the same
            // JSONObject. If conversion fails, the event is dropped and JS is not told.
            final JSONObject json = ReadableJSONConverters.toJSONObject(data);
            mDispatcher.dispatchEvent(new Dispatcher.Event() {

                @Override
                public String getName() {
                    return eventName;
                }

                @Override
                public JSONObject getData() {
                    return json;
                }
            });
        } catch (JSONException e) {
            Log.d(TAG, "Cannot emit event into native." + " JSON parsing failed");
        }
    }

    /**
     * Unregister the module from the EventBus.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Unregistering stops the bus from holding this module and delivering events after the
        // bridge is gone.
        mEventBus.unregister(this);
    }
}
