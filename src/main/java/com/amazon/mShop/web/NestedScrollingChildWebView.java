/*
 * Adds two things to MASHWebView. Touch tracking keeps a scrolling flag set from finger down until
 * finger up or cancel. Each scroll change is passed to every registered listener after the
 * superclass has handled it. The listeners sit in a copy-on-write list, so adding or removing one
 * during delivery does not disturb the scroll in progress.
 */
package com.amazon.mShop.web;

import android.content.Context;
import android.view.MotionEvent;

import com.amazon.mShop.ui.OnScrollChangeListenerCompat;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.MASHCordovaInterface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A web view that tells its scroll listeners of each scroll and knows whether the user is still
 * scrolling it (a finger is down).
 */
public class NestedScrollingChildWebView extends MASHWebView {
    private final CopyOnWriteArrayList<OnScrollChangeListenerCompat> mScrollListeners = new CopyOnWriteArrayList<>();
    private boolean mScrolling;

    public NestedScrollingChildWebView(Context context, MASHCordovaInterface cordovaInterface) {
        super(context, cordovaInterface);
    }

    public void setOnScrollChangeListenerCompat(OnScrollChangeListenerCompat listener) {
        // addIfAbsent keeps a listener from being registered twice, so it gets each scroll only
        // once. Despite the "set" name, listeners added earlier stay registered.
        mScrollListeners.addIfAbsent(listener);
    }

    public void removeOnScrollChangeListenerCompat(OnScrollChangeListenerCompat listener) {
        mScrollListeners.remove(listener);
    }

    public boolean isScrolling() {
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // Moves between down and up leave the flag unchanged, and every event still reaches the
        // superclass.
        if (action == MotionEvent.ACTION_DOWN) {
            mScrolling = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mScrolling = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        for (OnScrollChangeListenerCompat listener : mScrollListeners) {
            listener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
