package com.amazon.mobile.ssnap;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactRootView;

/**
 * The view a feature renders into. It can be hidden with its screen, tells its listener when
 * content is first added, and a touch-through one lets touches outside its content pass below.
 */
public class SsnapRootView extends ReactRootView {
    /** Told when the feature adds a view. */
    public interface SSNAPViewEventListener {
        void onViewAdded();
    }

    private final boolean mTouchThrough;
    private SSNAPViewEventListener mViewListener;

    public SsnapRootView(Context context, boolean touchThrough) {
        super(context);
        mTouchThrough = touchThrough;
    }

    public void setOnViewListener(SSNAPViewEventListener listener) {
        mViewListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mViewListener != null) {
            mViewListener.onViewAdded();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public boolean isTouchThrough() {
        return mTouchThrough;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mTouchThrough && super.onTouchEvent(event);
    }
}
