/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;

import java.util.Collection;

public interface CatalystInstance {
    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    Collection<NativeModule> getNativeModules();

    /** Loads the script bundle in the file (named by its source address) into the runtime. */
    void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously);

    boolean isDestroyed();

    void destroy();

    JavaScriptContextHolder getJavaScriptContextHolder();

    CallInvokerHolder getJSCallInvokerHolder();
}
