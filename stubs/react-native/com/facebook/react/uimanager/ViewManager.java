/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

/** Makes the native views a JS application places by name. */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedViewConstants() {
        return null;
    }
}
