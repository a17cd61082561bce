/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

/** Marker of an interface whose calls go to script. */
public interface JavaScriptModule {
}
