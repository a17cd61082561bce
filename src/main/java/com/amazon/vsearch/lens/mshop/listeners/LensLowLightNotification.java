package com.amazon.vsearch.lens.mshop.listeners;

/**
 * The message that asks for more light (or the flash) while the camera sees a dark scene.
 */
public interface LensLowLightNotification {
    void show();

    boolean isShowing();

    void cancel();
}
