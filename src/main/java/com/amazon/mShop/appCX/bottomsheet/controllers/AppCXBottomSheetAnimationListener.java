package com.amazon.mShop.appCX.bottomsheet.controllers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs a callback when a bottom sheet animation ends (also after a cancel).
 */
public class AppCXBottomSheetAnimationListener extends AnimatorListenerAdapter {
    private final Runnable mOnFinish;

    public AppCXBottomSheetAnimationListener(Runnable onFinish) {
        mOnFinish = onFinish;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mOnFinish.run();
    }
}
