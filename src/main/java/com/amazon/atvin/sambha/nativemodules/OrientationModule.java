/*
 * Bridge module, known to script as MiniTVOrientation. Its three methods each choose a
 * requested-orientation constant and share one path: take the current activity, reject with
 * NO_ACTIVITY if there is none, and otherwise set the orientation on the UI thread and resolve.
 */
package com.amazon.atvin.sambha.nativemodules;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Lets script lock the screen to portrait or landscape (full-screen video) and unlock it.
 */
public class OrientationModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MiniTVOrientation";

    public OrientationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void lockToPortrait(Promise promise) {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, promise);
    }

    @ReactMethod
    public void lockToLandscape(Promise promise) {
        // SENSOR_LANDSCAPE lets the sensor choose either landscape side, unlike ScreenUtils, which
        // pins a single side.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, promise);
    }

    @ReactMethod
    public void unlock(Promise promise) {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, promise);
    }

    private void setOrientation(int orientation, Promise promise) {
        // The activity is null when no activity is attached to the React context. The null check
        // runs here, before anything is posted.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "No activity to change the orientation of");
            return;
        }
        // Bridge methods do not run on the UI thread, so the change is posted there and the
        // promise settles only after it is applied.
        UiThreadUtil.runOnUiThread(() -> {
            activity.setRequestedOrientation(orientation);
            // Resolves with the constant that was set: 1 for portrait, 6 for sensor landscape and
            // -1 for unlock.
            promise.resolve(orientation);
        });
    }
}
