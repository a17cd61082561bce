/*
 * Bottom sheet variant that hands positioning, animation, scrolling and gestures to four AppCX
 * controllers created in initControllers. Its height comes from the container height minus the
 * expanded position plus a fixed over-drag margin, not from a base height. animateTo and
 * setMaxHeight use those controllers, and setBottomSheetView gives the content area to
 * mScrollableController, so these need initControllers to have run. setMaxHeight keeps the sheet's
 * current position type across container height changes and tells the config's delegate about the
 * new layout.
 */
package com.amazon.mShop.appCX.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetAnimationController;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetGestureController;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetPositionController;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetPositionType;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetScrollableController;
import com.amazon.mShop.appCX.bottomsheet.views.AppCXBottomSheetView;
import com.amazon.mShop.appCX.minerva.AppCXBottomSheetMetrics;

class SavXBottomSheet extends BottomSheet {
    /**
     * Added to the view height in getHeight and used as the content area's bottom margin, so the
     * extra space sits below the content.
     */
    static final int OVER_DRAG_BOTTOM_OFFSET = 16;
    AppCXBottomSheetPositionController mPositionController;
    AppCXBottomSheetAnimationController mAnimationController;
    AppCXBottomSheetScrollableController mScrollableController;
    AppCXBottomSheetGestureController mGestureController;

    AppCXSavXBottomSheetConfig mSavXConfig;

    SavXBottomSheet(final AppCXSavXBottomSheetConfig config, BottomSheetParent bsController,
                    Resources resources, final AppCXBottomSheetMetrics bottomSheetMetrics,
                    long appCXMinervaStartupInstantTime) {
        super(config, bsController, resources, bottomSheetMetrics, appCXMinervaStartupInstantTime);
        mSavXConfig = config;
    }

    @Override
    void animateTo(final AppCXBottomSheetPositionType targetPosition) {
        // Both animateTo overloads throw if called before initControllers has built the animation
        // controller.
        if (mAnimationController == null) {
            throw new IllegalStateException("Cannot animate; AnimationController is null");
        }

        mAnimationController.animateTo(targetPosition);
    }

    @Override
    void animateTo(float targetYTranslation, Runnable finalAnimation) {
        if (mAnimationController == null) {
            throw new IllegalStateException("Cannot animate; AnimationController is null");
        }

        mAnimationController.animateTo(targetYTranslation, finalAnimation);
    }

    /**
     * Ties the various controllers together to control the BottomSheetView
     */
    @Override
    protected void initControllers(final Activity activity, final AppCXBottomSheetView bottomSheet,
                                   final View bottomSheetScrollableView) {
        // Built in dependency order: the animation controller needs the position controller, and
        // the gesture controller needs both plus the scrollable controller.
        mPositionController = new AppCXBottomSheetPositionController(mSavXConfig, bottomSheet,
                bottomSheetScrollableView);
        mAnimationController = new AppCXBottomSheetAnimationController(mPositionController, mSavXConfig);
        mScrollableController = new AppCXBottomSheetScrollableController();
        mGestureController = new AppCXBottomSheetGestureController(mPositionController,
                mAnimationController, mScrollableController, mSavXConfig, bottomSheet);

        bottomSheet.setConfig(mSavXConfig);
        bottomSheet.setGestureController(mGestureController);
        bottomSheet.setVisibility(View.INVISIBLE); // Hides the BS until the first view layer pass.
        // Starts the position at the parent's height value, before any container height is known.
        mPositionController.setPosition(mParent.getParentHeight());
    }

    @Override
    CoordinatorLayout.Behavior<View> getBehavior() {
        // The behavior watches the top of the bottom fixed secondary container and asks the parent
        // to update its max height when that top moves.
        return new SavXBottomSheetContentContainerBehavior<>(mParent);
    }

    @Override
    void updateBottomSheetHeight(int height) {
    }

    /**
     * Sets the current position to max-height of the content
     * View instead of using the default base height that is used for the non SAV bottom sheet.
     */
    @Override
    void setMaxHeight(final int maxHeight) {
        // Handle height is read from the top chrome view on every call, so it follows changes to
        // that view.
        mPositionController.setHandleHeight(getTopChromeViewHeight());

        AppCXBottomSheetPositionType currentPosition;

        // A running animation is cancelled and the value it returns is classified, so the resize
        // keeps the state the sheet was in rather than a mid-animation one.
        if (mAnimationController.isAnimationInProgress()) {
            currentPosition = mPositionController.getPositionType(mAnimationController.cancelAnimation());
        } else {
            currentPosition = mPositionController.getPositionType();
        }

        // setContainerHeight reports whether the height changed; only a change triggers the
        // repositioning below.
        boolean containerHeightChanged = mPositionController.setContainerHeight(maxHeight);

        // When the container height changes, the position needs to be recalculated and moved instantly.
        if (containerHeightChanged) {
            // When the height of the container changes set the position of the bottom sheet to
            // the collapsed position if it is uninitialized.
            if (currentPosition == AppCXBottomSheetPositionType.UNKNOWN) {
                // A sheet with no position yet is placed collapsed.
                currentPosition = AppCXBottomSheetPositionType.COLLAPSED;
            }

            final float newAbsolutePosition = mPositionController.getPositionForType(currentPosition);
            mPositionController.setPosition(newAbsolutePosition);

            if (mSavXConfig.getBottomSheetDelegate() != null) {
                // Span from the expanded position to the container bottom: container 2000 and
                // expanded position 500 give 1500.
                float adjustedAbsolutePosition = mPositionController.getContainerHeight() - mPositionController.getExpandedPosition();
                mSavXConfig.getBottomSheetDelegate().onBottomSheetDidLayout(adjustedAbsolutePosition,
                        mPositionController.getContainerHeight());
            }
        }

        final CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) mBottomSheetView.getLayoutParams();
        // With container 2000 and expanded position 500, getHeight returns 1500 + 16 = 1516;
        // gravity 0 clears any gravity set earlier.
        params.height = getHeight();
        params.gravity = 0;
        mBottomSheetView.setLayoutParams(params);
    }

    @Override
    int getHeight() {
        return Math.round(mPositionController.getContainerHeight()
                - mPositionController.getExpandedPosition() + OVER_DRAG_BOTTOM_OFFSET);
    }

    @Override
    int getHeight(int containerHeight) {
        return getHeight();
    }

    @Override
    void setBottomSheetView(FragmentActivity activity, ViewGroup bottomSheetContainer,
                            int bottomSheetLayoutId) {
        super.setBottomSheetView(activity, bottomSheetContainer, bottomSheetLayoutId);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentArea
                .getLayoutParams();
        // Content spans the full width, and its bottom margin matches the over-drag offset added
        // to the view height.
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = OVER_DRAG_BOTTOM_OFFSET;
        mContentArea.setLayoutParams(params);

        mScrollableController.setContentView(mContentArea);
    }

    @Override
    boolean isSavXBottomSheet() {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    void setDragGesture(FragmentActivity activity, ViewGroup bottomSheetContainer) {

    }

    @Override
    AppCXBottomSheetDelegate getDelegate() {
        return mSavXConfig.getBottomSheetDelegate();
    }
}
