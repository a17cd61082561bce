package com.amazon.device.minitvplayer.utils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is util class for App
 */
@Singleton
public class AppUtils {

    LogUtil logUtil;
    private final String logTag;

    @Inject
    public AppUtils() {
        // LogUtil comes from the general component, not from injection, so that component must
        // exist before the first AppUtils is built.
        this.logUtil = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getLogUtil();
        this.logTag = logUtil.makeLogTag(AppUtils.class);
    }

    /**
     * To hide navigation and status bar
     * @param activity to get current window
     */
    public void hideNavigationAndStatusBar(Activity activity) {
        setNavigationAndStatusBarVisibility(activity, true);
    }

    /**
     * To show navigation and status bar
     * @param activity to get current window
     */
    public void showNavigationAndStatusBar(Activity activity) {
        setNavigationAndStatusBarVisibility(activity, false);
    }

    /**
     * To set navigation and status bar visibility
     * @param activity to get current window
     * @param shouldHide whether navigation and status bar should be hidden or not
     */
    public void setNavigationAndStatusBarVisibility(Activity activity, boolean shouldHide) {
        // A null activity, window or decor view logs a warning and returns, leaving the bars as
        // they were.
        if (Objects.isNull(activity) || Objects.isNull(activity.getWindow()) ||
                Objects.isNull(activity.getWindow().getDecorView())) {
            logUtil.logw(logTag, "setNavigationAndStatusBarVisibility request failed");
            return;
        }
        final Window window = activity.getWindow();
        final WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (Objects.isNull(windowInsetsController)) {
            logUtil.logw(logTag, "windowInsetsController is null");
            return;
        }
        if (shouldHide) {
            logUtil.logd(logTag, "hiding navigation and status bar");
            // With this behavior, a swipe brings the hidden bars back for a moment and they then
            // hide again.
            windowInsetsController.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // One OR'd type mask hides both bar kinds in a single call.
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.statusBars());
        } else {
            logUtil.logd(logTag, "showing navigation and status bar");
            // Showing does not reset the swipe behavior set while hiding; it stays on the
            // controller.
            windowInsetsController.show(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.statusBars());
        }
        logUtil.logd(logTag, "setNavigationAndStatusBarVisibility execution done");
    }
}
