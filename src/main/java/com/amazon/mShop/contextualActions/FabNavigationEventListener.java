/*
 * Reacts only to back navigations. From the final navigation state it walks to the navigable's
 * fragment and checks that it is a web fragment attached to an activity and holding a web
 * container. It then looks up that activity's contextual actions container and hands it the
 * fragment's web view. Any missing link in that chain ends the call without effect, so pushes,
 * non-web screens and detached fragments are ignored.
 */
package com.amazon.mShop.contextualActions;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.contextualActions.fabView.container.FabContainerLayout;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.web.MShopWebBaseFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationState;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;

/**
 * Navigation listener (point com.amazon.platform.navigation.navigation-state-changed): back on a
 * web page the screen kept (shown again, not loaded again), the screen's contextual actions
 * container takes that page as the one shown.
 */
public class FabNavigationEventListener implements NavigationStateChangeEventListener {

    @Override
    public void onCurrentLocationChanged(NavigationStateChangeEvent event) {
        NavigationState state = event.getFinalNavigationState();
        // Other event types are ignored, and a null state or location would otherwise throw at the
        // getNavigable call below.
        if (event.getEventType() != NavigationStateChangeEvent.EventType.POP || state == null || state.getLocation() == null) {
            return;
        }
        Navigable navigable = state.getLocation().getNavigable();
        // A navigable that does not generate fragments leaves fragment null, which the instanceof
        // check below rejects.
        Fragment fragment = navigable instanceof FragmentGenerator ? ((FragmentGenerator) navigable).getFragment() : null;
        // getActivity is null once the fragment is detached, and without an activity there is no
        // view tree to search.
        if (!(fragment instanceof MShopWebBaseFragment) || fragment.getActivity() == null
                || ((MShopWebBaseFragment) fragment).getContainer() == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        MShopWebView webView = ((MShopWebBaseFragment) fragment).getContainer().getWebView();
        // The lookup searches the activity's view tree, so a screen without the container gives
        // null.
        FabContainerLayout container = activity.findViewById(R.id.contextual_actions_container);
        if (container != null && webView != null) {
            container.onBackNavigation(webView);
        }
    }
}
