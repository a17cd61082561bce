/*
 * React Native stand-in: the host in place of the JS runtime. It builds the native modules of the
 * given packages for a ReactApplicationContext, calls their @ReactMethod methods the way the bridge
 * would (JS values in: null, Boolean, Number, String, Map, List; promise and callbacks made for the
 * call), creates the packages' views and sets their @ReactProp properties as a render would, and
 * records what goes back to script: promise results, callback arguments, and every call on a
 * JavaScriptModule such as RCTDeviceEventEmitter.emit.
 */
package com.facebook.react.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BridgeHost implements CatalystInstance {
    /** One call from a native module to script. */
    public static final class JsCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JsCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return module + "." + method + java.util.Arrays.toString(args);
        }
    }

    /** What one native method call sent back. */
    public static final class Invocation {
        private final List<List<Object>> mCallbackArgs = new ArrayList<>();
        private Object mReturnValue;
        private Object mResolved;
        private ReadableMap mRejection;
        private boolean mSettled;

        public Object getReturnValue() {
            return mReturnValue;
        }

        public boolean isSettled() {
            return mSettled;
        }

        public boolean isResolved() {
            return mSettled && mRejection == null;
        }

        public Object getResolved() {
            return mResolved;
        }

        public ReadableMap getRejection() {
            return mRejection;
        }

        /** Arguments of the callback in the given position among the method's callbacks, or null if not called. */
        public List<Object> getCallbackArgs(int callbackIndex) {
            return callbackIndex < mCallbackArgs.size() ? mCallbackArgs.get(callbackIndex) : null;
        }
    }

    private final ReactApplicationContext mContext;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private final Map<View, ViewManager> mViews = new LinkedHashMap<>();
    private final List<JsCall> mJsCalls = Collections.synchronizedList(new ArrayList<JsCall>());
    private final Map<Class<?>, Object> mJsModules = new LinkedHashMap<>();
    private final JavaScriptContextHolder mJsContextHolder = new JavaScriptContextHolder(0);
    private final List<String> mLoadedScripts = new ArrayList<>();
    private boolean mDestroyed;

    public BridgeHost(ReactApplicationContext context, List<? extends ReactPackage> packages) {
        mContext = context;
        context.initializeWithInstance(this);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                NativeModule existing = mModules.get(module.getName());
                if (existing != null && !module.canOverrideExistingModule()) {
                    throw new IllegalStateException("Native module " + module.getName() + " tried to override "
                            + existing.getClass().getName());
                }
                mModules.put(module.getName(), module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                mViewManagers.put(viewManager.getName(), viewManager);
            }
        }
        for (NativeModule module : mModules.values()) {
            module.initialize();
        }
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mContext;
    }

    /** Calls a @ReactMethod of a module as script would; returns what came back (settled or not yet). */
    public Invocation call(String moduleName, String methodName, Object... jsArgs) {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        Method method = findMethod(module.getClass(), methodName);
        final Invocation invocation = new Invocation();
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int jsIndex = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                args[i] = new PromiseImpl(values -> {
                    invocation.mSettled = true;
                    invocation.mResolved = values.length > 0 ? values[0] : null;
                }, values -> {
                    invocation.mSettled = true;
                    invocation.mRejection = (ReadableMap) values[0];
                });
            } else if (types[i] == Callback.class) {
                final int callbackIndex = invocation.mCallbackArgs.size();
                invocation.mCallbackArgs.add(null);
                args[i] = (Callback) values -> {
                    if (invocation.mCallbackArgs.get(callbackIndex) != null) {
                        throw new RuntimeException("Illegal callback invocation from native module. This callback type only permits a single invocation from native code.");
                    }
                    invocation.mCallbackArgs.set(callbackIndex, java.util.Arrays.asList(values));
                };
            } else {
                // A missing script argument becomes null here, or 0 or false for a primitive
                // parameter, and extra script arguments are ignored. React Native's bridge instead
                // rejects a call whose argument count differs from the number the method expects.
                args[i] = fromJs(types[i], jsIndex < jsArgs.length ? jsArgs[jsIndex] : null);
                jsIndex++;
            }
        }
        try {
            // The method runs at once on the caller's thread, and any exception it throws goes
            // back to the caller. In React Native, async module methods run on the native modules
            // thread.
            invocation.mReturnValue = method.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return invocation;
    }

    /** Creates a view of the named view manager, as rendering a component of that name would. */
    @SuppressWarnings("unchecked")
    public View createView(String viewManagerName) {
        ViewManager viewManager = mViewManagers.get(viewManagerName);
        if (viewManager == null) {
            throw new IllegalArgumentException("No view manager " + viewManagerName);
        }
        View view = viewManager.createView(new ThemedReactContext(mContext, mContext));
        mViews.put(view, viewManager);
        return view;
    }

    /** Sets a property of a created view through its manager's @ReactProp setter. */
    public void setProp(View view, String propName, Object jsValue) {
        ViewManager viewManager = mViews.get(view);
        if (viewManager == null) {
            throw new IllegalArgumentException("Not a view of this host");
        }
        for (Method method : viewManager.getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(propName)) {
                Class<?> type = method.getParameterTypes()[1];
                Object value = jsValue;
                if (value == null && type == boolean.class) {
                    value = prop.defaultBoolean();
                } else if (value == null && (type == double.class || type == float.class || type == int.class)) {
                    // Null int and float props take defaultDouble here. React Native uses
                    // defaultInt and defaultFloat for those types.
                    value = prop.defaultDouble();
                }
                try {
                    method.invoke(viewManager, view, fromJs(type, value));
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("No property " + propName + " on " + viewManager.getName());
    }

    /** Removes a created view, as unmounting its component would. */
    @SuppressWarnings("unchecked")
    public void dropView(View view) {
        ViewManager viewManager = mViews.remove(view);
        if (viewManager != null) {
            viewManager.onDropViewInstance(view);
        }
    }

    /** Constants a module exports to script. */
    public Map<String, Object> getConstants(String moduleName) {
        NativeModule module = mModules.get(moduleName);
        return module instanceof BaseJavaModule ? ((BaseJavaModule) module).getConstants() : null;
    }

    /** Everything the native side has sent to script so far, in order. */
    public List<JsCall> getJsCalls() {
        synchronized (mJsCalls) {
            return new ArrayList<>(mJsCalls);
        }
    }

    /** Payloads of the device events of the given name sent so far. */
    public List<Object> getEmittedEvents(String eventName) {
        List<Object> events = new ArrayList<>();
        for (JsCall call : getJsCalls()) {
            if (call.module.equals(DeviceEventManagerModule.RCTDeviceEventEmitter.class.getSimpleName())
                    && "emit".equals(call.method) && eventName.equals(call.args[0])) {
                events.add(call.args.length > 1 ? call.args[1] : null);
            }
        }
        return events;
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + name + " in " + type.getName());
    }

    private static Object fromJs(Class<?> type, Object value) {
        if (type == ReadableMap.class || type == WritableMap.class) {
            return value == null ? null : (ReadableMap) Arguments.toJsValue(value);
        }
        if (type == ReadableArray.class || type == WritableArray.class) {
            return value == null ? null : (ReadableArray) Arguments.toJsValue(value);
        }
        if (type == int.class || type == Integer.class) {
            return value == null ? (type == int.class ? 0 : null) : ((Number) value).intValue();
        }
        if (type == double.class || type == Double.class) {
            return value == null ? (type == double.class ? 0d : null) : ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return value == null ? (type == float.class ? 0f : null) : ((Number) value).floatValue();
        }
        if (type == long.class || type == Long.class) {
            return value == null ? (type == long.class ? 0L : null) : ((Number) value).longValue();
        }
        if (type == boolean.class) {
            return value != null && (Boolean) value;
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        Object module = mJsModules.get(jsInterface);
        if (module == null) {
            // Calls on the returned proxy are only recorded in mJsCalls and return null; nothing
            // reaches a script runtime, whereas React Native queues them for the JS thread.
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Object[] values = args == null ? new Object[0] : args.clone();
                        mJsCalls.add(new JsCall(jsInterface.getSimpleName(), method.getName(), values));
                        return null;
                    });
            mJsModules.put(jsInterface, module);
        }
        return (T) module;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mModules.get(moduleName);
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return mModules.values();
    }

    /**
     * The host has no script engine: it takes the bundle in as the runtime would (a readable,
     * non-empty file) and remembers its source; calls the script makes are played by the host.
     */
    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        java.io.File file = new java.io.File(fileName);
        if (!file.isFile() || file.length() == 0) {
            throw new IllegalStateException("Cannot load script " + sourceURL + " from " + fileName);
        }
        mLoadedScripts.add(sourceURL);
    }

    /** Sources of the bundles loaded, in order. */
    public List<String> getLoadedScripts() {
        return new ArrayList<>(mLoadedScripts);
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (NativeModule module : mModules.values()) {
            module.invalidate();
        }
    }

    @Override
    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return mJsContextHolder;
    }

    @Override
    public CallInvokerHolder getJSCallInvokerHolder() {
        // The holder returned here wraps no native call invoker, unlike React Native's, which
        // carries the runtime's invoker.
        return new CallInvokerHolder() {
        };
    }
}
