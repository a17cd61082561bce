/*
 * Holds the action bar's content fragment in a full-width frame at the bottom of the page, which
 * starts hidden. Show and hide act only when the visibility actually changes. Each one calls the
 * delegate before and after setVisibility, passing bounds measured fresh each time. The delegate
 * must be set before showing or hiding. The page last shown is remembered, so a hide given no page
 * config reports that page. Content is added and removed through the fragment manager, with this
 * view's generated id as the container.
 */
package com.amazon.mShop.actionbarframework.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarframework.delegateInterfaces.ActionBarViewDelegate;
import com.amazon.mobile.ssnap.api.SsnapFragment;

/**
 * The frame at the bottom of the page the action bar's content is shown in. Showing and hiding
 * tell the delegate before and after, with the bar's bounds (left, top, width, height).
 */
public class ActionBarContainerView extends FrameLayout {
    private final FragmentManager mFragmentManager;
    private ActionBarViewDelegate mDelegate;
    private ActionBarPageConfig mShownPageConfig;

    public ActionBarContainerView(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        // The generated id is what replace and findFragmentById use to find this view as the
        // fragment container.
        setId(View.generateViewId());
        setVisibility(View.GONE);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setDelegate(ActionBarViewDelegate delegate) {
        mDelegate = delegate;
    }

    public void showActionBarWithPageConfig(ActionBarPageConfig pageConfig) {
        // A second show while visible is ignored, along with its page config, so the delegate
        // never gets two appear pairs without a disappear between them.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        mShownPageConfig = pageConfig;
        // Bounds are read separately before and after the visibility change, so the will and did
        // callbacks may report different sizes, for example 0 width and height before the first
        // layout.
        mDelegate.actionBarWillAppearWithPageConfig(pageConfig, getSubtreeBounds());
        setVisibility(View.VISIBLE);
        mDelegate.actionBarDidAppearWithPageConfig(pageConfig, getSubtreeBounds());
    }

    /** Hides the bar; a null page config stands for the page shown. */
    public void hideActionBarWithPageConfig(ActionBarPageConfig pageConfig) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Lets callers that don't track the page, such as showOrHideActionBar(false, null), still
        // report the page passed to the last show.
        if (pageConfig == null) {
            pageConfig = mShownPageConfig;
        }
        mDelegate.actionBarWillDisappearWithPageConfig(pageConfig, getSubtreeBounds());
        setVisibility(View.GONE);
        mDelegate.actionBarDidDisappearWithPageConfig(pageConfig, getSubtreeBounds());
    }

    public void showOrHideActionBar(boolean show, ActionBarPageConfig pageConfig) {
        if (show) {
            showActionBarWithPageConfig(pageConfig);
        } else {
            hideActionBarWithPageConfig(pageConfig);
        }
    }

    /** Back to the start of a page: hidden, without content. */
    public void resetToStart() {
        // Hides without calling the delegate, so listeners get no disappear events for a reset,
        // and mShownPageConfig keeps its value.
        setVisibility(View.GONE);
        Fragment content = mFragmentManager.findFragmentById(getId());
        // No transaction is run after the state is saved; the old content then stays attached
        // until a later reset.
        if (content != null && !mFragmentManager.isStateSaved()) {
            mFragmentManager.beginTransaction().remove(content).commitNowAllowingStateLoss();
        }
    }

    public void addSSNAPSubViewToActionBarContainer(SsnapFragment ssnapFragment) {
        if (ssnapFragment == null || mFragmentManager.isStateSaved()) {
            return;
        }
        // replace swaps out any previous content in this container and commits at once; nothing
        // happens if the state is already saved.
        mFragmentManager.beginTransaction().replace(getId(), ssnapFragment).commitNowAllowingStateLoss();
    }

    public void updateWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The width is in pixels, such as the value from
        // ActionBarUIOrchestrator.getBottomTabWidthPx. It uses the layout params set in the
        // constructor.
        params.width = width;
        setLayoutParams(params);
    }

    private int[] getSubtreeBounds() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The top-left corner's position on screen plus the current size, in the order left, top,
        // width, height.
        return new int[] {location[0], location[1], getWidth(), getHeight()};
    }
}
