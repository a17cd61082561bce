/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.turbomodule.core.interfaces;

/** Holds the native call invoker of the JS runtime (none in the stand-in). */
public interface CallInvokerHolder {
}
