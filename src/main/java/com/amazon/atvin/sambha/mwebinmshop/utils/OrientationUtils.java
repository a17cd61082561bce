package com.amazon.atvin.sambha.mwebinmshop.utils;

import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Turns a sensor angle (degrees, clockwise) into a screen rotation.
 */
public final class OrientationUtils {
    private static final int TOLERANCE = 20;

    private OrientationUtils() {
    }

    /**
     * The rotation (Surface.ROTATION_0..270) whose angle is within 20 degrees of the given one,
     * or -1 when the angle lies between two, or is unknown.
     */
    public static int getRotation(int angle) {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return -1;
        }
        if (angle <= TOLERANCE || angle >= 360 - TOLERANCE) {
            return Surface.ROTATION_0;
        }
        if (Math.abs(angle - 90) <= TOLERANCE) {
            return Surface.ROTATION_270;
        }
        if (Math.abs(angle - 180) <= TOLERANCE) {
            return Surface.ROTATION_180;
        }
        if (Math.abs(angle - 270) <= TOLERANCE) {
            return Surface.ROTATION_90;
        }
        return -1;
    }

    /** Landscape rotations (90 and 270) go to full screen. */
    public static boolean shouldGoToFullScreen(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** True when the device leans towards the landscape whose top is on the right (sensor 90). */
    public static boolean isInclinedToRightLandscape(int angle) {
        return angle > 45 && angle < 135;
    }
}
