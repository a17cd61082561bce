package com.amazon.mShop.util;

import com.amazon.mShop.chrome.extensions.BarExtension;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Decides whether a bar shows on the current page (the tracked object): each page keeps a count of
 * the requests to hide the bar (page parameters, web page events, the soft keyboard); the bar
 * shows while the count of the current page is zero. A locked page keeps its count.
 *
 * @param <T> the tracked object (a navigation location)
 */
public class VisibilityManager<T> {
    private final BarExtension mBar;
    private final Map<T, Integer> mHiddenCounts = new WeakHashMap<>();
    private final Set<T> mLocked = Collections.newSetFromMap(new WeakHashMap<>());
    private T mCurrent;

    public VisibilityManager(BarExtension bar) {
        mBar = bar;
    }

    public void setCurrentTrackedObject(T trackedObject) {
        mCurrent = trackedObject;
    }

    public T getCurrentTrackedObject() {
        return mCurrent;
    }

    /** Keeps the current page's count as it is from now on. */
    public VisibilityManager<T> lockChanges() {
        if (mCurrent != null) {
            mLocked.add(mCurrent);
        }
        return this;
    }

    public VisibilityManager<T> increaseHiddenCount() {
        return change(mCurrent, 1);
    }

    public VisibilityManager<T> decreaseHiddenCount() {
        return change(mCurrent, -1);
    }

    /** Takes back a hide request made while trackedObject was the current page. */
    public VisibilityManager<T> decreaseHiddenCount(T trackedObject) {
        return change(trackedObject, -1);
    }

    public VisibilityManager<T> resetHiddenCount() {
        if (mCurrent != null && !mLocked.contains(mCurrent)) {
            mHiddenCounts.remove(mCurrent);
        }
        return this;
    }

    /** Shows or hides the bar for the current page. */
    public void updateVisibilityNow() {
        mBar.setVisible(hiddenCount(mCurrent) == 0);
    }

    private VisibilityManager<T> change(T trackedObject, int delta) {
        if (trackedObject != null && !mLocked.contains(trackedObject)) {
            mHiddenCounts.put(trackedObject, Math.max(0, hiddenCount(trackedObject) + delta));
        }
        return this;
    }

    private int hiddenCount(T trackedObject) {
        Integer count = trackedObject == null ? null : mHiddenCounts.get(trackedObject);
        return count == null ? 0 : count;
    }
}
