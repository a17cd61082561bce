/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

/** The native-backed type of the real bridge; here the same Java-only container. */
public class WritableNativeArray extends JavaOnlyArray {
    public WritableNativeArray() {
    }
}
