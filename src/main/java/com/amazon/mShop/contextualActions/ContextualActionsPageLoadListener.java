package com.amazon.mShop.contextualActions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.mShop.contextualActions.fabView.container.FabContainerLayout;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.platform.extension.web.NoOpPageLoadListener;
import com.amazon.platform.extension.web.PageLoadEvent;

/**
 * Page-load listener (point com.amazon.mShop.android.pageLoad.events): when a page has loaded in
 * a web view of a screen with the bottom bar, the screen's contextual actions container (added
 * next to the bottom bar the first time) attaches its buttons for that page.
 */
public class ContextualActionsPageLoadListener extends NoOpPageLoadListener {

    @Override
    public void onPageLoaded(PageLoadEvent event) {
        if (!(event.getView() instanceof MShopWebView)) {
            return;
        }
        Activity activity = findActivity(event.getView().getContext());
        View bottomBar = activity == null ? null : activity.findViewById(R.id.bottom_fixed_bar_container);
        if (bottomBar == null || !(bottomBar.getParent() instanceof ViewGroup)) {
            return;
        }
        FabContainerLayout container = activity.findViewById(R.id.contextual_actions_container);
        if (container == null) {
            container = new FabContainerLayout(activity);
            ((ViewGroup) bottomBar.getParent()).addView(container);
        }
        container.attachFabsIfNeeded(activity, (MShopWebView) event.getView());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
