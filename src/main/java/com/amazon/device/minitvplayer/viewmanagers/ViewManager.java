/*
 * Wraps a player's rendering view in two nested LinearLayouts and sizes and positions the inner
 * one to switch between a portrait box and full screen. The outer layout fills its parent, and
 * callers attach it through getRenderingLayout. The inner one holds the view from getRenderingView
 * and is placed by setView through its margins and size. Portrait position, width and height
 * factor are kept in fields so they can be applied again after full screen ends. Layout changes
 * made through the PlayerViewManager methods are posted to the activity's UI thread and are
 * skipped when the activity is null.
 */
package com.amazon.device.minitvplayer.viewmanagers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.VisibleForTesting;

import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.interfaces.MiniTVOrientation;
import com.amazon.device.minitvplayer.models.PlayerDimension;
import com.amazon.device.minitvplayer.players.interfaces.PlayerViewManager;
import com.amazon.device.minitvplayer.utils.AppUtils;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Responsible for aspect ratio calculations and apply changes to view
 */
public abstract class ViewManager implements PlayerViewManager {
    /**
     * May be null, in which case full screen changes leave the activity orientation alone.
     */
    private final MiniTVOrientation miniTVOrientation;
    // contains original render view
    protected final View playerView;
    // contains layout that encapsulates original render view
    private LinearLayout playerViewLinearLayout;
    // layout that is responsible for rendering changes
    private LinearLayout parentRenderingLayout;

    private int portraitPosX = 0;
    private int portraitPosY = 0;
    /**
     * Portrait box width in pixels; it starts as the shorter screen side, e.g. 1080 on a 1080x2400
     * display.
     */
    private int portraitWidth;
    /**
     * Portrait height as a fraction of portraitWidth; the default 9/16 gives a 16:9 box.
     */
    private double portraitHeightFactor;
    /**
     * Shorter screen side captured once at construction; changePortraitView uses it when it
     * receives width -1.
     */
    private int portraitMaxWidth;

    /**
     * Filled by the component's inject call in the constructor and used for system bar changes on
     * Android S and later.
     */
    @Inject AppUtils appUtils;

    public ViewManager(final Activity context, final MiniTVOrientation miniTVOrientation, final PlayerDimension playerDimension) {
        MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().inject(this);

        this.miniTVOrientation = miniTVOrientation;

        parentRenderingLayout = new LinearLayout(context);
        parentRenderingLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentRenderingLayout.setBackgroundColor(Color.parseColor("#070d0e"));

        // initializing linear layout that will be used to encapsulate original view
        // this will be used later for setting margin
        playerViewLinearLayout = new LinearLayout(context);
        // System resources report metrics for the whole display rather than for this activity's
        // window.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        portraitWidth = Math.min(screenHeight, screenWidth);
        portraitMaxWidth = portraitWidth;
        portraitHeightFactor = 9d/16d;
        playerViewLinearLayout.setBackgroundColor(Color.parseColor("#000000"));
        parentRenderingLayout.addView(playerViewLinearLayout);
        // Applies the default portrait geometry to the inner layout before the rendering view is
        // created and added to it.
        setPortraitView();

        // Called from this constructor, so a subclass override runs before the subclass's own
        // field initializers have run.
        playerView = getRenderingView(context);
        playerViewLinearLayout.addView(playerView);
    }

    /**
     * To get rendering view of the player
     * @param activity to initialize rendering view of the player
     * @return rendering view of the player implemented by subclasses per underneath player implementation
     */
    public abstract View getRenderingView(final Activity activity);

    @Override
    public void changePortraitHeightPercentage(final Activity activity, final double portraitHeightFactor) {
        // The factor is stored even when activity is null, so it takes effect at the next portrait
        // layout.
        this.portraitHeightFactor = portraitHeightFactor;
        if (Objects.nonNull(activity)) {
            activity.runOnUiThread(this::setPortraitView);
        }
    }

    @Override
    public void enterFullScreen(final Activity activity) {
        if (Objects.nonNull(activity)) {
            activity.runOnUiThread(() -> {
                setLandScapeView();
                if (Objects.nonNull(miniTVOrientation)) {
                    miniTVOrientation.changeActivityOrientation(true);
                }
                // The codename check also covers preview builds of S whose SDK_INT is still lower.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || "S".equals(Build.VERSION.CODENAME)) {
                    appUtils.hideNavigationAndStatusBar(activity);
                } else {
                    // Older releases hide the bars with window flags and system UI visibility
                    // flags; IMMERSIVE_STICKY lets the bars appear briefly after a swipe.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    activity
                            .getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
    }

    @VisibleForTesting
    public int getBuildVersion() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    @Override
    public void exitFullScreen(final Activity activity) {
        if (Objects.nonNull(activity)) {
            activity.runOnUiThread(() -> {
                // portrait size is only applied when not in picture in picture mode
                if (getBuildVersion() < Build.VERSION_CODES.N || !activity.isInPictureInPictureMode()) {
                    setPortraitView();
                }
                if (Objects.nonNull(miniTVOrientation)) {
                    miniTVOrientation.changeActivityOrientation(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || "S".equals(Build.VERSION.CODENAME)) {
                    appUtils.showNavigationAndStatusBar(activity);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set when entering
                    // full screen.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);// exit full screen
                }
            });
        }
    }

    @Override
    public void changePortraitView(final Activity activity, final int portraitPosX, final int portraitPosY,
                                   final int width, final double portraitHeightFactor) {
        // Invalid input is ignored as a whole, leaving every stored value unchanged; a width of -1
        // is allowed, and widths of 0 or more are used as given.
        if (portraitPosX < 0 || portraitPosY < 0 || width < -1 || portraitHeightFactor <= 0d) {
            return;
        }
        this.portraitPosX = portraitPosX;
        this.portraitPosY = portraitPosY;
        this.portraitWidth = width;
        this.portraitHeightFactor = portraitHeightFactor;

        // E.g. changePortraitView(activity, 0, 100, -1, 0.5) on a 1080-wide screen gives a
        // 1080x540 box placed 100 px from the top.
        if (width == -1) {
            this.portraitWidth = portraitMaxWidth;
        }
        if (Objects.nonNull(activity)) {
            activity.runOnUiThread(this::setPortraitView);
        }
    }

    private void setPortraitView() {
        // The height is truncated to an int; e.g. 1080 * 9/16 = 607.5 becomes 607.
        setView(portraitPosX, portraitPosY, portraitWidth, (int) (portraitWidth * portraitHeightFactor));
    }

    private void setLandScapeView() {
        // -1 is MATCH_PARENT, so the inner layout fills the outer one with no margins.
        setView(0, 0, -1, -1);
    }

    /**
     * w and h become the left and top margins and rw and rh the width and height; the inner layout
     * is positioned only through these margins inside the outer layout.
     */
    public void setView(final int w, final int h, final int rw, final int rh) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rw, rh);
        params.setMargins(w, h, 0, 0);
        playerViewLinearLayout.setLayoutParams(params);
    }

    /**
     * To get parent rendering layout
     * @return parent rendering layout
     */
    public LinearLayout getRenderingLayout() {
        // This outer layout already contains the inner layout and the player view, so callers only
        // need to attach it.
        return parentRenderingLayout;
    }
}
