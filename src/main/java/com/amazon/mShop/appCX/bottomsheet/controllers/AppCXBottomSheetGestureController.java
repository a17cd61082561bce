package com.amazon.mShop.appCX.bottomsheet.controllers;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.views.AppCXBottomSheetView;

import java.lang.ref.WeakReference;

/**
 * Controller for managing user touch gestures for the AppCXBottomSheet.
 */
public class AppCXBottomSheetGestureController {

    private static final String TAG = AppCXBottomSheetGestureController.class.getSimpleName();

    /**
     * computeCurrentVelocity(1000) gives pixels per second, which is the unit snap() expects.
     */
    private static final int VELOCITY_UNITES_PER_SECOND = 1000;

    // configuration
    private final AppCXSavXBottomSheetConfig mConfig;

    // positioning and animation controllers
    private final WeakReference<AppCXBottomSheetView> mView;
    private final AppCXBottomSheetPositionController mPositionController;
    private final AppCXBottomSheetAnimationController mAnimationController;

    // scrollable controller
    private final AppCXBottomSheetScrollableController mScrollableController;

    // gesture recognition
    private float mInitialTouchY;
    private float mInitialTouchX;
    private float mInitialPosition;
    private VelocityTracker mVelocityTracker;
    private float mCapturedVelocity;
    private boolean mDidCaptureEvent = false;
    /**
     * Touch slop in pixels, already scaled for the screen density.
     */
    private final int mTouchSlop;

    /**
     * Initialize gesture controller with positioning and animation controllers.
     * @param positionController positioning controller.
     * @param animationController animation controller.
     */
    public AppCXBottomSheetGestureController(
            AppCXBottomSheetPositionController positionController,
            AppCXBottomSheetAnimationController animationController,
            AppCXBottomSheetScrollableController scrollableController,
            AppCXSavXBottomSheetConfig config,
            AppCXBottomSheetView view
    ) {
        mPositionController = positionController;
        mAnimationController = animationController;
        mView = new WeakReference<>(view);
        mScrollableController = scrollableController;
        mConfig = config;
        // The view is held weakly. It is used here only to read the touch slop.
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

    }

    /**
     * passes on the onInterceptTouchEvent hooks to the appropriate parent
     * @param ev delegating motion event
     * @return true if the event should be intercepted
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean didCatch = false;
        // getAction() is compared whole. Secondary-pointer actions carry a pointer index, match
        // none of these cases, and are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each DOWN clears the last gesture's capture decision.
                mDidCaptureEvent = false;
                didCatch = handleInterceptTouchDownEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-evaluated on every MOVE until one returns true. After that, Android routes
                // the rest of the gesture to onTouchEvent and stops calling this method.
                mDidCaptureEvent = handleInterceptTouchMoveEvent(ev);
                didCatch = mDidCaptureEvent;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                didCatch = handleInterceptTouchUpEvent(ev);
        }
        return didCatch;
    }

    /**
     * passes on the onTouchEvent hooks to the appropriate parent
     * @param ev delegating motion event
     */
    public void onTouchEvent(MotionEvent ev) {
        // handle events based on action
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDownEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMoveEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUpEvent(ev);
                break;
        }
    }

    /**
     * Intercept DOWN event, capture initial Y and initial position.
     * @param ev motion event
     * @return false, the DOWN event is never intercepted
     */
    private boolean handleInterceptTouchDownEvent(MotionEvent ev) {
        // fetch bottom sheet view
        AppCXBottomSheetView bottomSheet = mView.get();
        if (bottomSheet == null) {
            return false;
        }

        // send delegate drag start callback
        if (mConfig.getBottomSheetDelegate() != null) {
            // Fires on every DOWN, even for taps that never become a drag.
            mConfig.getBottomSheetDelegate().onBottomSheetDidDragStart();
        }
        // capture initial touch coordinates
        mInitialTouchY = ev.getRawY();
        // Raw (screen) coordinates do not shift as the sheet moves under the finger. View-relative
        // coordinates would feed the drag back into itself.
        mInitialTouchX = ev.getRawX();

        // capture current UI position for potential drag
        mInitialPosition = bottomSheet.getY();

        // create velocity tracker
        if (mVelocityTracker == null) {
            // The tracker is created only here. handleTouchDownEvent, handleTouchMoveEvent and
            // reset() all expect a DOWN to have passed through this method first. reset() recycles
            // the tracker, so each gesture normally gets a fresh one.
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
        return false;
    }

    /**
     * Evaluate dragging behavior and intercept the MOVE event if drag is detected.
     * @param ev motion event
     * @return true is we should drag the bottom sheet.
     */
    private boolean handleInterceptTouchMoveEvent(MotionEvent ev) {
        // determine drag vs click for intercept event to scrollview in scrollable case

        // consider movement along the x and y axes
        float dx = Math.abs(ev.getRawX() - mInitialTouchX);
        float dy = Math.abs(ev.getRawY() - mInitialTouchY);

        float maxDelta = Math.max(dx, dy);

        // verify the event has exceeded touch slop before sending back to parent
        if (maxDelta < mTouchSlop) {
            // Below the slop, nothing is decided yet. The content keeps the event, and the next
            // MOVE is checked again.
            return false;
        }

        // check for scroll content
        WeakReference<ScrollView> scrollView = mScrollableController.rootScrollView();

        // With no scroll view in the content, any MOVE past the touch slop drags the sheet.
        if (scrollView  == null) {
            return true;
        }

        ScrollView view = scrollView.get();
        if (view == null) {
            // no scroll view within the bottom sheet content
            return true;
        }


        // check for "clean" vertical movement when considering both dx and dy
        // this is to not capture events when the scroll view is the target of a
        // a drag event intending to scroll horizontally, and not vertical.
        if (dx > dy && dy < mTouchSlop) {
            return false;
        }

        // always drag the bottom sheet if it isn't expanded all the way
        boolean isExpanded = mPositionController.getPositionType() == AppCXBottomSheetPositionType.EXPANDED;
        // getPositionType() compares exactly, so any position that is not precisely EXPANDED
        // counts as not expanded, and the sheet takes the drag.
        if (!isExpanded) {
            return true;
        }

        // check if content is scrolled to top
        boolean isOverscrollingTop = view.getScrollY() == 0;

        // check if the drag is moving down
        boolean dragIsDown = mInitialTouchY < ev.getRawY();

        // when expanded, only drag the sheet if the content is at the top and
        // the user is moving down; otherwise the content scrolls
        boolean capture = isOverscrollingTop && dragIsDown;

        return capture;
    }

    /**
     * Reset internal state and return whether the gesture was captured.
     */
    private boolean handleInterceptTouchUpEvent(MotionEvent ev) {
        // Runs only while the gesture is not yet captured. A captured gesture ends in
        // handleTouchUpEvent.
        reset();
        // reset() leaves this flag alone, so it still holds the last MOVE's decision.
        return mDidCaptureEvent;
    }

    /**
     * Track DOWN event for velocity computation.
     * @param ev motion event
     */
    private void handleTouchDownEvent(MotionEvent ev) {
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Update the view position to match with user drag.
     * @param ev move event
     */
    private void handleTouchMoveEvent(MotionEvent ev) {
        // get targeting pointer identifier
        int pointerId = ev.getPointerId(ev.getActionIndex());

        // track movement for velocity computation
        mVelocityTracker.addMovement(ev);
        mVelocityTracker.computeCurrentVelocity(VELOCITY_UNITES_PER_SECOND);
        // Positive values mean the finger is moving down the screen.
        mCapturedVelocity = mVelocityTracker.getYVelocity(pointerId);

        // vertically dragging the bottom sheet, track position and move to new position
        float deltaY = ev.getRawY() - mInitialTouchY;
        float draggedPosition = mInitialPosition + deltaY;
        // Example: starting at 400 with the finger moved up 100 gives 300, which is then limited
        // to the valid range with resistance past expanded.
        float clampedPosition = mPositionController.clampPositionWithOverDragResistance(draggedPosition);
        mPositionController.setPosition(clampedPosition);
    }

    /**
     * Snap to closest position determined by velocity of drag event.
     * @param ev up or cancel event
     */
    private void handleTouchUpEvent(MotionEvent ev) {
        // calculate new position after drag
        float deltaY = ev.getRawY() - mInitialTouchY;
        float draggedPosition = mInitialPosition + deltaY;

        // snap to current position
        float newPosition = mPositionController.clamp(draggedPosition);
        // The velocity comes from the last MOVE. It is 0 if no MOVE was tracked, and then the snap
        // goes to the nearest point.
        float snappedPosition = mPositionController.snap(newPosition, mCapturedVelocity);

        // animate to new position
        mAnimationController.animateTo(snappedPosition);

        // reset internal state
        reset();

        // send delegate drag end callback
        if (mConfig.getBottomSheetDelegate() != null) {
            mConfig.getBottomSheetDelegate().onBottomSheetDidDragEnd();
        }
    }

    /**
     * Reset internal state
     */
    private void reset() {
        mInitialPosition = 0.f;
        mInitialTouchY = 0.f;
        mInitialTouchX = 0.f;
        mCapturedVelocity = 0.f;
        // The tracker goes back to Android's pool. Nulling it makes the next DOWN obtain a new
        // one. This must not run twice without a DOWN in between.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

}
