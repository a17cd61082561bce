package com.amazon.mShop.appCX.bottomsheet.controllers;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetDelegate;
import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetUtil;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;

/**
 * Controller for handling animations of the AppCXBottomSheet.
 */
public class AppCXBottomSheetAnimationController {

    private static final String TAG = AppCXBottomSheetAnimationController.class.getSimpleName();

    protected ObjectAnimator mAnimator;
    /**
     * Duration in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    private final AppCXBottomSheetPositionController mPositionController;
    private final Interpolator mEaseOutQuartInterpolator;
    private final AppCXSavXBottomSheetConfig mConfig;

    // End position of the animation
    private float mDestinationPosition;

    protected Runnable mOnFinishCallback;

    public AppCXBottomSheetAnimationController(AppCXBottomSheetPositionController positionController, AppCXSavXBottomSheetConfig config) {
        mPositionController = positionController;
        mEaseOutQuartInterpolator = AppCXBottomSheetUtil.getEaseOutQuartInterpolator();
        mConfig = config;
    }

    /**
     * Animate the bottom sheet to the supplied position type.
     * @param positionType position type to animate to
     */
    public void animateTo(AppCXBottomSheetPositionType positionType) {
        animateTo(positionType, null);
    }

    /**
     * Animate to supplied position type, and fire callback when animation is complete.
     * @param positionType position type to animate to.
     * @param onFinish callback for when animation finishes.
     */
    public void animateTo(AppCXBottomSheetPositionType positionType, Runnable onFinish) {
        // The type is turned into a pixel value once, here. If the container height changes during
        // the animation, the target does not change with it.
        animateTo(mPositionController.getPositionForType(positionType), onFinish);
    }

    /**
     * Animate to given position value.
     * @param position position to animate to.
     */
    public void animateTo(float position) {
        animateTo(position, null);
    }

    /**
     * Animate to given position value and fire onFinish callback when animation is complete.
     * @param position position value to animate to.
     * @param onFinish callback for when animation is complete.
     */
    public void animateTo(float position, Runnable onFinish) {
        // cancel any existing animation before starting another one
        cancelAnimation();

        // create a new animation from the current position to the given position
        mDestinationPosition = position;
        // Cancelling first keeps two animators from driving the position at once. Only the latest
        // call's callback and destination are kept.
        mOnFinishCallback = onFinish;
        // The "position" property is applied through the position controller's
        // setPosition/getPosition by name, so renaming those methods stops the animation from
        // moving the sheet. It starts from the current position, so an interrupted animation
        // continues from wherever the sheet stopped.
        mAnimator = ObjectAnimator.ofFloat(mPositionController, "position", mPositionController.getPosition(), position);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(mEaseOutQuartInterpolator);

        // finish callback
        if (onFinish != null) {
            mAnimator.addListener(new AppCXBottomSheetAnimationListener(onFinish));
        }

        // delegate listener
        if (mConfig.getBottomSheetDelegate() != null) {
            AppCXBottomSheetDelegate delegate = mConfig.getBottomSheetDelegate();
            // Gets the destination, so the delegate reports where the sheet is heading, not where
            // it is now.
            mAnimator.addListener(new AppCXBottomSheetAnimationDelegateListener(delegate, mPositionController, position));
        }

        // start animation
        mAnimator.start();
    }

    /**
     * Check if animation is in progress.
     * @return true if animation is already running. false otherwise.
     */
    public boolean isAnimationInProgress() {
        // True from start() until the animation ends or is cancelled.
        return mAnimator != null && mAnimator.isStarted();
    }

    /**
     * Cancels the current animation, if there is one, and returns the last destination position.
     * @return last destination position.
     */
    public float cancelAnimation() {
        if (mAnimator != null) {
            // cancel mAnimator and set to null so we can create a new one
            mAnimator.cancel();
            mAnimator = null;
        }
        // This is returned even when no animation was running. Before the first animateTo it is 0.
        return mDestinationPosition;
    }

}
