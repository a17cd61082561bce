package com.amazon.mShop.appCX.bottomsheet.controllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

/**
 * Controller for managing the scrollable components of the bottom sheet.
 */
public class AppCXBottomSheetScrollableController {

    // Content View set in the bottom sheet, likely containing scrolling components within
    protected WeakReference<ViewGroup> mView;

    // scroll view found within the bottom sheet content view
    protected WeakReference<ScrollView> mScrollView;


    /**
     * Set the content view of the scrollable controller.
     * @param view content view whose boundaries manage touch capture for touch events.
     */
    public void setContentView(ViewGroup view) {
        // Setting new content clears the cached scroll view, so the search reruns on the next
        // call.
        mView = new WeakReference<>(view);
        mScrollView = null;
    }

    /**
     * Fetch root level scroll view from the bottom sheet content view.
     * @return root level scroll view.
     */
    public WeakReference<ScrollView> rootScrollView() {

        // without a content view there is no scroll view
        if (mView == null) {
            // Returns an empty reference rather than null, so callers must check get().
            return new WeakReference<>(null);
        }
        ViewGroup parent = mView.get();

        if (parent == null) {
            return new WeakReference<>(null);
        }

        // If no scroll view is found, the cache holds null, and the tree is searched again on
        // every call.
        if (mScrollView == null || mScrollView.get() == null) {
            // find a scroll view within the view
            ScrollView scrollView = findRootScrollView(parent);

            // update scroll view
            mScrollView = new WeakReference<>(scrollView);
        }

        return mScrollView;
    }

    /**
     * Find the root level scroll view from given root view.
     * @param root root view.
     * @return root level scroll view from given root view, or null if there are no scroll views
     * in the root view.
     */
    public ScrollView findRootScrollView(View root) {

        if (root == null) {
            return null;
        }

        // The search stops at the first ScrollView, so nested ones are not reached.
        // HorizontalScrollView and NestedScrollView are not ScrollView subclasses and are never
        // found.
        if (root instanceof ScrollView) {
            return (ScrollView)root;
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)root;

            // depth first search from the last child to the first
            for (int index = group.getChildCount() - 1; index >= 0; --index) {
                View child = group.getChildAt(index);
                ScrollView scrollView = findRootScrollView(child);
                if (scrollView != null) {
                    return scrollView;
                }
            }
        }

        return null;
    }

}
