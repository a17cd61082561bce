/*
 * Bridges a JavaScript tracing API to the app's TracingService. Each logging method checks its
 * arguments, records an API-call metric, attaches the current thread id (and, for logEvent, the
 * process id) and passes the event to the service. initialize registers an inner plugin with the
 * service and onCatalystInstanceDestroy removes it. While it is registered, calls to the plugin's
 * enable or disable emit a "TracerUpdated" device event to JS. getConstants gives the
 * instant-event scope names and a one-time reading of whether the tracer is enabled.
 */
package com.amazon.mobile.ssnap.modules;

import com.amazon.mShop.tracing.api.MShopAndroidTracerAPI;
import com.amazon.mShop.tracing.api.TracingPlugin;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.mShop.tracing.api.events.BeginDurationEvent;
import com.amazon.mShop.tracing.api.events.CompleteEvent;
import com.amazon.mShop.tracing.api.events.EndDurationEvent;
import com.amazon.mShop.tracing.api.events.InstantEvent;
import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider;
import com.amazon.mobile.ssnap.debug.Debuggability;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.EnumUtils;

public class TracerModule extends BaseSsnapNativeModule {
    /**
     * Set by the Dagger component inside the constructor; getConstants reads it, so injection must
     * have run before JS asks for constants.
     */
    @Inject
    Debuggability mDebuggability;

    private final NativeModuleUtils mNativeModuleUtils = NativeModuleUtils.sharedInstance();

    protected ReactTracingPlugin reactTracingPlugin = new ReactTracingPlugin();

    /**
     * Scales JS millisecond values to microseconds in logEvent, e.g. a ts of 1.5 becomes 1500.0.
     */
    private final int MILLI_TO_MICRO_MULTIPLYER = 1000;

    public TracerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Runs the injection right away, so mDebuggability is set before any bridge method can be
        // called.
        SsnapComponentProvider.create().getComponent().inject(this);
    }

    @Override
    public void initialize() {
        // Paired with the removal in onCatalystInstanceDestroy, so the plugin stays registered
        // only while this bridge instance lives.
        ShopKitProvider.getService(TracingService.class).addPlugin(reactTracingPlugin);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        ShopKitProvider.getService(TracingService.class).removePlugin(reactTracingPlugin);
        super.onCatalystInstanceDestroy();
    }

    /**
     * Gets the constants to expose to JS
     *
     * @return the constants
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        constants.put("GLOBAL_SCOPE", InstantEvent.Scope.GLOBAL.name());
        constants.put("PROCESS_SCOPE", InstantEvent.Scope.PROCESS.name());
        constants.put("THREAD_SCOPE", InstantEvent.Scope.THREAD.name());
        // The event name is exposed only in debug builds, but updateTracerEnabled emits under the
        // fixed name in every build.
        constants.put("TracerUpdated", (mDebuggability.isDebugBuild()) ? "TracerUpdated" : "");
        // A reading taken when constants are built; later changes reach JS only through
        // TracerUpdated events or isEnabled.
        constants.put("ENABLED", ShopKitProvider.getService(TracingService.class).isTracerEnabled());

        return constants;
    }

    /**
     * Synchronous, so JS gets the boolean directly instead of through a promise, at the cost of
     * blocking the JS thread for the call.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isEnabled() {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        return ShopKitProvider.getService(TracingService.class).isTracerEnabled();
    }

    @ReactMethod
    public void logInstantEvent(final String eventName, final String scope, final ReadableMap args) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        Preconditions.checkArgument(!Strings.isNullOrEmpty(eventName), "Invalid Event Name");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(scope), "Invalid Scope");
        // isValidEnum is case-sensitive, so the scope must already match a constant name exactly,
        // e.g. "THREAD" passes and "thread" fails. The upper-casing on the next line therefore
        // changes nothing. A failed check throws IllegalArgumentException.
        Preconditions.checkArgument(EnumUtils.isValidEnum(InstantEvent.Scope.class, scope), "Invalid Scope");
        Preconditions.checkArgument(args != null, "Invalid Arguments");
        // The tid is the thread running this bridge method. The ReadableMap is converted into a
        // plain map for the event.
        InstantEvent event = new InstantEvent(eventName, android.os.Process.myTid(), InstantEvent.Scope.valueOf(scope.toUpperCase(Locale.US)), args.toHashMap());
        ShopKitProvider.getService(TracingService.class).logInstantEvent(event);
    }

    @ReactMethod
    public void logBeginDurationEvent(final String eventName, final ReadableMap args) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        Preconditions.checkArgument(!Strings.isNullOrEmpty(eventName), "Invalid Event Name");
        Preconditions.checkArgument(args != null, "Invalid Arguments");
        BeginDurationEvent event = new BeginDurationEvent(eventName, android.os.Process.myTid(), args.toHashMap());
        ShopKitProvider.getService(TracingService.class).logBeginDurationEvent(event);
    }

    @ReactMethod
    public void logEndDurationEvent(final String eventName, final ReadableMap args) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        Preconditions.checkArgument(!Strings.isNullOrEmpty(eventName), "Invalid Event Name");
        Preconditions.checkArgument(args != null, "Invalid Arguments");
        EndDurationEvent event = new EndDurationEvent(eventName, android.os.Process.myTid(), args.toHashMap());
        ShopKitProvider.getService(TracingService.class).logEndDurationEvent(event);
    }

    @ReactMethod
    public void logEvent(final ReadableMap eventMap) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        Preconditions.checkArgument(eventMap != null, "Invalid eventMap");
        // Rejects an empty map. The map is converted once for this check and again for the event
        // that is sent.
        Preconditions.checkArgument(!eventMap.toHashMap().isEmpty(), "Invalid eventMap");
        Map<String, Object> event = eventMap.toHashMap();
        if (eventMap.hasKey("dur")) {
            // getDouble requires a numeric value. For example, a dur of 2.5 ms is stored as 2500.0
            // µs.
            event.put("dur", eventMap.getDouble("dur") * MILLI_TO_MICRO_MULTIPLYER);
        }
        if (eventMap.hasKey("ts")) {
            event.put("ts", eventMap.getDouble("ts") * MILLI_TO_MICRO_MULTIPLYER);
        }
        // These values replace any pid or tid sent from JS.
        event.put("pid", android.os.Process.myPid());
        event.put("tid", android.os.Process.myTid());
        ShopKitProvider.getService(TracingService.class).logEvent(event);
    }

    @ReactMethod
    public void logCompleteEvent(final String eventName, final double timestamp, final double duration, final ReadableMap args) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        Preconditions.checkArgument(!Strings.isNullOrEmpty(eventName), "Invalid Event Name");
        Preconditions.checkArgument(args != null, "Invalid Arguments");
        // Unlike logEvent, timestamp and duration are not scaled; the casts truncate them, e.g.
        // 12.9 becomes 12.
        CompleteEvent event = new CompleteEvent(eventName, android.os.Process.myTid(), (long) timestamp, (long) duration, args.toHashMap());
        ShopKitProvider.getService(TracingService.class).logCompleteEvent(event);
    }

    /**
     * Emits an event to the JS thread indicating the Tracer plugin state has been updated.
     *
     * @param enabled true if tracer has been enabled otherwise false
     */
    public void updateTracerEnabled(final boolean enabled) {
        // Emitted as "TracerUpdated" with the boolean as payload, whatever the TracerUpdated
        // constant holds.
        getReactApplicationContext().getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("TracerUpdated", enabled);
    }

    @Override
    public String getName() {
        return "Tracer";
    }

    /**
     * Inner, non-static class so it can reach the enclosing module and emit through its React
     * context.
     */
    class ReactTracingPlugin implements TracingPlugin {
        public void enable(MShopAndroidTracerAPI tracer) {
            TracerModule.this.updateTracerEnabled(true);
        }

        public void disable() {
            TracerModule.this.updateTracerEnabled(false);
        }
    }
}
