package com.amazon.device.minitvplayer.interfaces;

/**
 * The host's screen orientation, switched when the player enters or leaves full screen.
 */
public interface MiniTVOrientation {
    void changeActivityOrientation(boolean goToFullScreen);
}
