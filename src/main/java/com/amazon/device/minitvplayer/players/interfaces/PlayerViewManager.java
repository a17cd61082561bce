package com.amazon.device.minitvplayer.players.interfaces;

import android.app.Activity;

/**
 * Player view manager interface.
 */
public interface PlayerViewManager {
    /**
     * Changes MiniTV view to portrait related to full screen.
     * Full screen = device screen width/height.
     * @param portraitPosX  X position
     * @param portraitPosY  Y position
     */
    void changePortraitView(Activity activity, int portraitPosX, int portraitPosY, int width, double portraitHeightFactor);

    /**
     * Changes portrait height percentage related to calculated screen width
     * @param portraitHeightFactor for height calculation
     */
    void changePortraitHeightPercentage(Activity activity, double portraitHeightFactor);

    /**
     * Enters full screen.
     * Full screen = device screen width/height.
     */
    void enterFullScreen(Activity activity);

    /**
     * Exits full screen.
     * Full screen = device screen width/height.
     */
    void exitFullScreen(Activity activity);

    /**
     * To toggle zoom to fill
     */
    void toggleZoomToFill(Activity activity, boolean isZoomToFill);
}
