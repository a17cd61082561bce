/*
 * A LinearLayout that passes touches to an optional gesture controller. The controller can take
 * over a gesture from the child views during interception, and once this view handles touches
 * itself, every event goes to the controller. With no controller set, it behaves like a plain
 * LinearLayout.
 */
package com.amazon.mShop.appCX.bottomsheet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetGestureController;

/**
 * The sheet itself (top chrome over the content area). A SavX sheet hands its touches to its
 * gesture controller, which drags and snaps it.
 */
public class AppCXBottomSheetView extends LinearLayout {
    private AppCXSavXBottomSheetConfig mConfig;
    private AppCXBottomSheetGestureController mGestureController;

    public AppCXBottomSheetView(Context context) {
        super(context);
    }

    public AppCXBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(AppCXSavXBottomSheetConfig config) {
        mConfig = config;
    }

    public void setGestureController(AppCXBottomSheetGestureController gestureController) {
        mGestureController = gestureController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture away from the child views, which get a
        // cancel, so a drag can start over the content.
        if (mGestureController != null && mGestureController.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mGestureController != null) {
            mGestureController.onTouchEvent(ev);
            // Returning true claims the gesture, so the later move and up events keep coming here,
            // whatever the controller does with them.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
