package com.amazon.mShop.appCX.bottomsheet.controllers;

import android.animation.Animator;

import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetDelegate;

/**
 * Animation listener forwarding animation callbacks to the delegate.
 */
public class AppCXBottomSheetAnimationDelegateListener implements Animator.AnimatorListener {

    private final AppCXBottomSheetDelegate mDelegate;
    private final float mPosition;
    private final float mPositionIndex;
    private boolean mCancelled;

    AppCXBottomSheetAnimationDelegateListener(AppCXBottomSheetDelegate delegate,
                                              AppCXBottomSheetPositionController positionController,
                                              float position) {
        mDelegate = delegate;
        mPosition = position;
        // Computed once, from the destination, with the positions as they are now. For example,
        // the half position gives index 2.
        mPositionIndex = positionController.getPositionIndex(position);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mCancelled = false;
        mDelegate.onBottomSheetWillAnimateToPosition(mPosition, mPositionIndex);
    }

    /**
     * Android's Animator also calls onAnimationEnd after cancel(), so the delegate hears "did
     * animate" only when this animation was not interrupted by a newer animateTo.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (mCancelled) {
            return;
        }
        mDelegate.onBottomSheetDidAnimateToPosition(mPosition, mPositionIndex);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
