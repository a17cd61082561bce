/*
 * Runs a 200 ms colour fade on a view's background, optionally telling a listener of the
 * animation's progress.
 */
package com.amazon.mShop.modal.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Fades a view's background colour from its current colour (transparent when it has none) to
 * another.
 */
public class BackgroundAnimator {
    static final long DURATION_MS = 200;

    public void animateToColor(View view, int toColor) {
        animateToColor(view, toColor, null);
    }

    public void animateToColor(View view, int toColor, Animator.AnimatorListener listener) {
        Drawable background = view.getBackground();
        // Only a ColorDrawable gives a starting colour; any other or no background starts from 0,
        // fully transparent black.
        int fromColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        // ArgbEvaluator interpolates alpha too, so a fade from 0 to opaque black passes through
        // half-transparent black.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(DURATION_MS);
        // Every frame sets a plain colour background, replacing any other drawable from the first
        // frame.
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
