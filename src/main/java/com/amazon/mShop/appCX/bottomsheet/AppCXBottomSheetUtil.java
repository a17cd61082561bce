package com.amazon.mShop.appCX.bottomsheet;

import android.view.animation.Interpolator;

/**
 * Interpolation helpers of the bottom sheet animations.
 */
public final class AppCXBottomSheetUtil {
    private AppCXBottomSheetUtil() {
    }

    /** Ease-out quartic: fast start, slow end (1 - (1 - t)^4). */
    public static Interpolator getEaseOutQuartInterpolator() {
        return input -> {
            float inverse = 1f - input;
            return 1f - inverse * inverse * inverse * inverse;
        };
    }

    /**
     * Maps value from the piecewise-linear scale inputRange (ascending) onto outputRange; values
     * outside the range are clamped to its ends.
     */
    public static float interpolate(float value, float[] inputRange, float[] outputRange) {
        if (value <= inputRange[0]) {
            return outputRange[0];
        }
        int last = inputRange.length - 1;
        if (value >= inputRange[last]) {
            return outputRange[last];
        }
        for (int i = 1; i <= last; i++) {
            if (value <= inputRange[i]) {
                float span = inputRange[i] - inputRange[i - 1];
                float fraction = span == 0 ? 1f : (value - inputRange[i - 1]) / span;
                return outputRange[i - 1] + fraction * (outputRange[i] - outputRange[i - 1]);
            }
        }
        return outputRange[last];
    }
}
