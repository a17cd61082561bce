/*
 * Turns device rotation into full-screen requests for the MiniTV page. An OrientationEventListener
 * and an observer on the auto-rotate setting both feed a debounced Timer task. Each new request
 * cancels the pending one and runs it on the UI thread after the delay, 700 ms by default.
 * Processing sends ENTER_FULLSCREEN or EXIT_FULLSCREEN events to the WebView.
 * changeActivityOrientation, reached through the MiniTVOrientation interface, records the
 * full-screen state and locks the activity to portrait or to a landscape side. resume and pause
 * enable and release the listeners.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import android.app.Activity;
import android.database.ContentObserver;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.atvin.sambha.mwebinmshop.utils.OrientationUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.ScreenUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.WebViewUtils;
import com.amazon.atvin.sambha.utils.AppUtils;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.minitvplayer.interfaces.MiniTVOrientation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * MiniTVOrientation module class to help with different orientation requests and states.
 * This class is responsible for updating/resetting orientation changes
 * It helps to lockToPortrait/lockToLandscape and also maintains the rotation lock state
 */
public class MiniTVOrientationModule implements MiniTVOrientation {
    private static final String TAG = LogUtil.makeLogTag(MiniTVOrientationModule.class);
    private final MiniTVWebFragment miniTVWebFragment;
    private final Activity mActivity;
    private final WebView mWebView;
    private ContentObserver mRotationObserver;
    private OrientationEventListener mOrientationEventListener;
    /**
     * A single Timer thread runs every scheduled task, which is why processing is posted back to
     * the UI thread.
     */
    private final Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    /**
     * Last accepted rotation code, starting at 0. It is read when the debounced task runs, not
     * when it is scheduled.
     */
    private int mCurrentScreenRotation;
    private boolean mIsFullScreen;
    /**
     * True between pause and resume; while it is set, exitFullScreen also unlocks orientation.
     */
    private boolean isAppHidden;
    /**
     * Raw sensor angle from the latest callback, used to pick the landscape side.
     */
    private int mCurrentOrientation;

    public MiniTVOrientationModule(MiniTVWebFragment miniTVWebFragment) {
        this.miniTVWebFragment = miniTVWebFragment;
        // The activity and WebView are captured once, so the fragment must already have both when
        // this module is created.
        this.mActivity = miniTVWebFragment.getActivity();
        this.mWebView = miniTVWebFragment.getWebView();
        this.mCurrentScreenRotation = 0;
        this.mIsFullScreen = false;
        this.isAppHidden = false;
        // Starts locked to portrait; initListeners then calls resume, which turns the listener and
        // observer on right away.
        ScreenUtils.lockToPortrait(mActivity);
        initListeners();
    }

    public boolean isInFullScreenMode() {
        return mIsFullScreen;
    }

    private void initListeners() {
        LogUtil.logd(TAG, "Orientation listeners / observers init");
        mOrientationEventListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                mCurrentOrientation = orientation;
                int rotation = OrientationUtils.getRotation(orientation);
                // -1 and repeats of the current rotation are dropped, so only changes schedule
                // work. For example, angles mapping to 1, 1, 3 schedule once for 1 and once for 3.
                if (rotation == -1 || rotation == mCurrentScreenRotation) {
                    return;
                } else {
                    mCurrentScreenRotation = rotation;
                    scheduleOrientationChangeProcessing();
                }
                LogUtil.logd(TAG, String.format("Current Orientation Angle:- %s", mCurrentOrientation));
                LogUtil.logd(TAG, String.format("New Rotation:- %s", rotation));
            }
        };
        // The handler uses the main looper, so onChange runs on the UI thread whenever the
        // auto-rotate setting changes.
        mRotationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                scheduleOrientationChangeProcessing();
            }
        };
        resume();
    }

    public void scheduleOrientationChangeProcessing() {
        final long ORIENTATION_HANDLER_DELAY = 700;
        scheduleOrientationChangeProcessing(ORIENTATION_HANDLER_DELAY);
    }

    public void scheduleOrientationChangeProcessing(long delay) {
        LogUtil.logd(TAG, "scheduleOrientationChangeProcessing called");
        // 0 means auto-rotate is off. getAccelerometerRotationState returns 1 when the setting is
        // absent, so processing goes ahead then.
        if (getAccelerometerRotationState() == 0) {
            LogUtil.logd(TAG, "AccelerometerDisabled disabled, aborting orientation handler");
            return;
        }
        // Cancelling the pending task restarts the delay, so only the last request in a burst
        // runs.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(() -> {
                        // Passes the field's value at run time, which is the newest rotation.
                        doOrientationChangeProcessing(mCurrentScreenRotation);
                    }
                );
            }
        };
        mTimer.schedule(mTimerTask, delay);
    }

    private void doOrientationChangeProcessing(int rotation) {
        // rotations 4 and 2 are ignored
        if (rotation == 4 || rotation == 2) {
            // mCurrentScreenRotation still records 2 or 4, so turning back to the previous
            // rotation counts as a change and is processed again.
            return;
        }
        if (mActivity.isInPictureInPictureMode()) {
            return;
        }
        if (OrientationUtils.shouldGoToFullScreen(rotation)) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void exitFullScreen() {
        LogUtil.logd(TAG, "exitFullScreen");
        dispatchFullScreenEvent("EXIT_FULLSCREEN", result -> {
            if (isAppHidden && mActivity != null) {
                LogUtil.logd(TAG, "exitFullScreen -> leaving MiniTV unlocking orientation");
                ScreenUtils.unlockOrientation(mActivity);
            }
        });
    }

    private void enterFullScreen() {
        LogUtil.logd(TAG, String.format("enterFullScreen with fullScreenFlag %s", mIsFullScreen));
        // The first request only notifies the page. When already in full screen, the landscape
        // side is locked again directly; for example, rotation moving from 1 to 3 switches to
        // right landscape without another event.
        if (!mIsFullScreen) {
            dispatchFullScreenEvent("ENTER_FULLSCREEN", null);
        } else {
            changeActivityOrientation(true);
        }
    }

    /**
     * Tells the fragment first, then records the state. Rotation 3 or a right-inclined sensor
     * angle chooses right landscape; anything else chooses left landscape.
     */
    @Override
    public void changeActivityOrientation(boolean goToFullScreen) {
        miniTVWebFragment.onOrientationChange(goToFullScreen);
        mIsFullScreen = goToFullScreen;
        if (goToFullScreen) {
            if (mCurrentScreenRotation == 3 || OrientationUtils.isInclinedToRightLandscape(mCurrentOrientation)) {
                ScreenUtils.lockToRightLandscape(mActivity);
                LogUtil.logd(TAG, "lockToRightLandscape");
            } else {
                ScreenUtils.lockToLeftLandscape(mActivity);
                LogUtil.logd(TAG, "lockToLeftLandscape");
            }
        } else {
            ScreenUtils.lockToPortrait(mActivity);
            LogUtil.logd(TAG, "lockToPortrait");
        }
    }

    private void dispatchFullScreenEvent(String eventName, ValueCallback<String> callback) {
        if ("EXIT_FULLSCREEN".equals(eventName) || "ENTER_FULLSCREEN".equals(eventName)) {
            WebViewUtils.dispatchTouchEvent(mWebView);
            WebViewUtils.dispatchCustomEvent(mWebView, eventName, callback);
        }
    }

    public int getAccelerometerRotationState() {
        return Settings.System.getInt(mActivity.getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION,
            1);
    }

    public int getCurrentScreenRotation() {
        return mCurrentScreenRotation;
    }

    public void resume() {
        isAppHidden = false;
        if (!mActivity.isInPictureInPictureMode()) {
            // After 500 ms the activity returns to portrait and a new evaluation is scheduled, so
            // the current device pose is applied again.
            AppUtils.scheduleTask(() -> {
                ScreenUtils.lockToPortrait(mActivity);
                scheduleOrientationChangeProcessing();
            }, 500L);
            if (mOrientationEventListener != null) {
                mOrientationEventListener.enable();
            }
            mActivity.getContentResolver()
                .registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    true, mRotationObserver);
        }
    }

    public void pause() {
        isAppHidden = true;
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        mActivity.getContentResolver().unregisterContentObserver(mRotationObserver);
        // isAppHidden is already true here, so the exit callback unlocks orientation.
        if (!mActivity.isInPictureInPictureMode()) {
            exitFullScreen();
        }
    }
}
