/*
 * View manager exposed to script as MiniTVSystemUiView. The view it creates is an empty
 * placeholder. Its hidden prop changes the system UI flags of the current activity's decor view,
 * which affects the whole window rather than that view.
 */
package com.amazon.atvin.sambha.nativeviews;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * A view through which script hides the status and navigation bars (full-screen video) and shows
 * them again.
 */
public class ReactSystemUiViewManager extends SimpleViewManager<View> {
    public static final String NAME = "MiniTVSystemUiView";
    /**
     * The LAYOUT flags keep content laid out as if the bars were hidden, so it does not jump when
     * they show. IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again.
     */
    private static final int HIDDEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final ReactApplicationContext reactContext;

    public ReactSystemUiViewManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected View createViewInstance(ThemedReactContext themedReactContext) {
        return new View(themedReactContext);
    }

    @ReactProp(name = "hidden")
    public void setHidden(View view, boolean hidden) {
        // With no activity, the prop change is dropped, and it is not applied later unless script
        // sets the prop again.
        final Activity activity = reactContext.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // SYSTEM_UI_FLAG_VISIBLE is 0, so showing clears every flag in HIDDEN_FLAGS, the layout
        // ones included.
        activity.runOnUiThread(() -> activity.getWindow().getDecorView()
                .setSystemUiVisibility(hidden ? HIDDEN_FLAGS : View.SYSTEM_UI_FLAG_VISIBLE));
    }
}
