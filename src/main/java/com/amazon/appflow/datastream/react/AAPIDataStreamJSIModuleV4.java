/*
 * React Native module that exposes a synchronous install call to JavaScript, which loads the
 * native library and passes the JS runtime pointer, the context and the JS call invoker to
 * nativeInstall. A successful install is remembered, so later calls return true at once.
 * getConstants exposes the event names to JS.
 */
package com.amazon.appflow.datastream.react;

import androidx.annotation.NonNull;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;

import java.util.Map;

/**
 * React module that installs the AAPI DataStream JSI bindings
 */
@ReactModule(name = AAPIDataStreamJSIModuleV4.MODULE_NAME)
public class AAPIDataStreamJSIModuleV4 extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "AAPIDataStreamJSIModuleV4";
    public static final String JSI_LOCAL_MODULE_NAME = "jsidatastreammodule";

    /**
     * The first three names match the event names AAPIDataStreamJSIImpl emits through the device
     * event emitter, so JS listeners keyed on these constants receive its events.
     */
    public static final String ON_NEXT_EVENT_V4 = "DataStreamEventOnNextV4";
    public static final String ON_ERROR_EVENT_V4 = "DataStreamEventOnErrorV4";
    public static final String ON_COMPLETE_EVENT_V4 = "DataStreamEventOnCompleteV4";
    public static final String ON_CLEANUP_EVENT_V4 = "DataStreamEventOnCleanUpV4";

    private final ReactApplicationContext reactApplicationContext;

    /**
     * Set only after nativeInstall returns without throwing, so a failed attempt leaves it false
     * and the next call retries.
     */
    private boolean isInstalled = false;

    public AAPIDataStreamJSIModuleV4(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    public native void nativeInstall(
            long jsiPointer,
            ReactApplicationContext reactApplicationContext,
            CallInvokerHolder jsCallInvokerHolder);

    /**
     * Blocking and synchronous, so JS receives the boolean directly and knows whether the bindings
     * exist before it uses them.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean install() {
        if (isInstalled) {
            return true;
        }
        // A missing catalyst instance is only logged and execution continues; any exception raised
        // below is caught and reported as false.
        if (!getReactApplicationContext().hasActiveCatalystInstance()) {
            AAPILog.e(MODULE_NAME, "Failed to install AAPIDataStreamJSIModuleV4. ReactContext does not have an active catalyst yet");
        }
        try {
            System.loadLibrary(JSI_LOCAL_MODULE_NAME);
            long jsContextPointer = reactApplicationContext.getJavaScriptContextHolder().get();
            nativeInstall(
                    jsContextPointer,
                    reactApplicationContext,
                    reactApplicationContext.getCatalystInstance().getJSCallInvokerHolder());
            AAPILog.i(MODULE_NAME, "Installed JSI module" + this.getName());
            isInstalled = true;
            return true;
        } catch (Exception | UnsatisfiedLinkError ex) {
            AAPILog.e(MODULE_NAME, "Failed to install " + this.getName(), ex);
            return false;
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        return ImmutableMap.of(
                "ON_NEXT_EVENT_V4", ON_NEXT_EVENT_V4,
                "ON_ERROR_EVENT_V4", ON_ERROR_EVENT_V4,
                "ON_COMPLETE_EVENT_V4", ON_COMPLETE_EVENT_V4,
                "ON_CLEANUP_EVENT_V4", ON_CLEANUP_EVENT_V4
        );
    }

    @NonNull
    @Override
    public String getName() {
        return "AAPIDataStreamJSIModuleV4";
    }
}
