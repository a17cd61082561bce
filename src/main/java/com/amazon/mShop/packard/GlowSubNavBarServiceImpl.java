package com.amazon.mShop.packard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.chrome.appbar.AppBarServiceContext;
import com.amazon.mShop.packard.api.GlowSubNavBarService;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered for GlowSubNavBarService and at the navigation-state-changed point: when a page shows
 * on the home screen and it has no glow bar yet, a bar is made for it and, when it is visible
 * there, placed under the action bar; the main content moves down by the bar's height.
 */
@Keep
public class GlowSubNavBarServiceImpl implements GlowSubNavBarService, NavigationStateChangeEventListener {

    @Override
    public void onCurrentLocationChanged(NavigationStateChangeEvent event) {
        // Handled on the main thread's next turn: the first page shows while the home screen is
        // still being created, and the screen is the resumed activity only after that.
        new Handler(Looper.getMainLooper()).post(() -> {
            final Activity activity = ShopKitProvider.getService(ContextService.class).getCurrentActivity();
            if (activity != null) {
                addBarIfMissing(activity);
            }
        });
    }

    @Override
    public void onNavigationLocationsRemoved(NavigationLocationsRemovedEvent event) {
    }

    private void addBarIfMissing(final Activity activity) {
        final View actionBar = activity.findViewById(com.amazon.mShop.chrome.R.id.chrome_action_bar);
        if (actionBar == null || activity.findViewById(R.id.glow_sub_nav_bar_view) != null) {
            return;
        }
        final GlowSubNavBar bar = new GlowSubNavBar(new AppBarServiceContext() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public String getAmazonStoreInfo() {
                return null;
            }
        }, null);
        if (!bar.isVisible()) {
            return;
        }
        // The bar lays itself out in a vertical LinearLayout, which sits under the action bar.
        final LinearLayout holder = new LinearLayout(activity);
        holder.setOrientation(LinearLayout.VERTICAL);
        holder.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        params.topMargin = actionBar.getLayoutParams().height;
        final ViewGroup frame = (ViewGroup) actionBar.getParent();
        frame.addView(holder, frame.indexOfChild(actionBar) + 1, params);

        final View content = activity.findViewById(com.amazon.mShop.chrome.R.id.fragment_switch_view_container);
        final int contentTop = ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin;
        holder.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            final ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            if (contentParams.topMargin != contentTop + (bottom - top)) {
                contentParams.topMargin = contentTop + (bottom - top);
                content.post(() -> content.setLayoutParams(contentParams));
            }
        });
    }
}
