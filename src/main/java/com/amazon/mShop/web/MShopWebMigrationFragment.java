/*
 * Builds a store page fragment from navigation parameters stored in its arguments under
 * PENDING_LOAD. The web view and its client are created once and reused until the view is
 * destroyed. wrapWebView puts the web view in an MShopWebViewContainer and wires the client to
 * that container and to a RoutingNavigationDelegate. That delegate sends each navigation that has
 * a URI to the NavigationService as a URL-interception routing request. Back-key releases go to
 * the web view's history first, and onDestroyView tears down the web view and client so the next
 * view starts fresh.
 */
package com.amazon.mShop.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.FragmentStateHandler;
import com.amazon.mobile.mash.navigate.FragmentStateHandlerProvider;
import com.amazon.mobile.mash.urlrules.NavigationDelegate;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

/**
 * A store page in the app: the web view in its container, with a client whose navigations go
 * through the app's routing rules first.
 *
 * @param <T> the services the page is built with
 */
public class MShopWebMigrationFragment<T> extends MShopWebBaseFragment implements FragmentStateHandlerProvider {
    protected MShopWebViewClient mWebViewClient;
    private MShopWebView mWebView;
    private MShopWebViewContainer mContainer;
    private NavigationLocation mNavigationLocation;

    public static MShopWebMigrationFragment newInstance(NavigationParameters params) {
        // The parameters go in the arguments bundle rather than a field, because the framework
        // restores a fragment's arguments when it recreates the fragment.
        final MShopWebMigrationFragment fragment = new MShopWebMigrationFragment();
        fragment.setArguments(arguments(params));
        return fragment;
    }

    static Bundle arguments(NavigationParameters params) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(PENDING_LOAD, params);
        return arguments;
    }

    @Override
    protected MShopWebView createWebView() {
        // createWebViewClient also calls this, so both paths share one web view until
        // onDestroyView clears it.
        if (mWebView == null) {
            mWebView = new MShopWebView(requireContext(), getMASHCordovaInterface());
        }
        return mWebView;
    }

    @Override
    protected MShopWebViewClient createWebViewClient() {
        // Calling createWebView here ties the client to the page's single web view, even when the
        // client is built first.
        if (mWebViewClient == null) {
            mWebViewClient = new MShopWebViewClient(getMASHCordovaInterface(), createWebView());
        }
        return mWebViewClient;
    }

    @Override
    protected View wrapWebView(MASHWebView webView) {
        // The cast relies on the web view having come from createWebView. Each call makes a new
        // container, and getContainer returns the latest one.
        mContainer = new MShopWebViewContainer(requireContext(), (MShopWebView) webView);
        // If wrapWebView runs before the client exists, createWebViewClient makes both the client
        // and the web view.
        final MShopWebViewClient client = mWebViewClient != null ? mWebViewClient : createWebViewClient();
        client.setWebViewContainer(mContainer);
        // From here on, every navigation the client sees is offered to the routing rules before it
        // loads.
        client.setNavigationDelegate(new RoutingNavigationDelegate());
        return mContainer;
    }

    public MShopWebViewContainer getContainer() {
        return mContainer;
    }

    /** Whether the page shows nothing: its navigation was taken over before any URL loaded. */
    public boolean shouldPopEmptyView() {
        // Returns false before the web view exists, so no empty view is reported then.
        return mWebView != null && mWebView.getUrl() == null;
    }

    /**
     * Drops the page's empty view after its navigation was taken over by a routing rule.
     */
    public void popEmptyView() {
        // Uses the same test as shouldPopEmptyView, plus a container check. It only hides the
        // container; the web view stays in place.
        if (mWebView != null && mWebView.getUrl() == null && mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    public NavigationLocation getNavigationLocation() {
        return mNavigationLocation;
    }

    public void setNavigationLocation(NavigationLocation navigationLocation) {
        mNavigationLocation = navigationLocation;
    }

    /**
     * Because the fragment answers state queries itself, MShopWebFragmentGenerator.get returns
     * this page instead of its temporary handler once the page exists.
     */
    @Override
    public FragmentStateHandler get() {
        return this;
    }

    /**
     * Each overload returns a new generator, so each call leads to a fresh page for the request's
     * parameters.
     */
    public FragmentStateHandlerProvider getFragmentProvider(NavigationRequest request) {
        return new MShopWebFragmentGenerator(NavigationParameters.get(request));
    }

    public FragmentStateHandlerProvider getFragmentProvider(NavigationParameters request) {
        return new MShopWebFragmentGenerator(request);
    }

    public boolean shouldRemoveViewsOnDestroy() {
        return true;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the release counts, so one back tap moves back exactly one page. Returning false
        // when there is no history lets the host handle back.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP
                && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Here shouldRemoveViewsOnDestroy always returns true. Clearing the fields makes
        // createWebView and createWebViewClient build new ones for the next view. The inherited
        // mLoaded flag is reset along with them.
        if (mWebView != null && shouldRemoveViewsOnDestroy()) {
            mWebView.destroy();
            mWebView = null;
            mWebViewClient = null;
            mLoaded = false;
        }
        super.onDestroyView();
    }

    /**
     * Hands each navigation of the page to the app's routing rules; a navigation no rule takes
     * loads in the page.
     */
    class RoutingNavigationDelegate implements NavigationDelegate {
        @Override
        public boolean handle(NavigationRequest request) {
            // When there is no navigation service or no URI, returning false lets the page load
            // the URL itself.
            final NavigationService navigationService = ShopKitProvider.getServiceOrNull(NavigationService.class);
            if (navigationService == null || request.getUri() == null) {
                return false;
            }
            // getContext is null while the fragment is detached, so the web view's context is used
            // then. String.valueOf turns a null current URL into the text "null" instead of
            // throwing. The method, body and start time are copied so the routed navigation keeps
            // the original request.
            final RoutingRequest routingRequest = RoutingRequest
                    .builder(getContext() != null ? getContext() : request.getWebView().getContext(),
                            RoutingRequest.RuleType.URL_INTERCEPTION)
                    .withUri(request.getUri())
                    .withNavigationOrigin(new NavigationOrigin(android.net.Uri.parse(String.valueOf(getCurrentUrl()))))
                    .withNavigationStartTime(request.getNavigationStartTime())
                    .withOriginWebView(request.getWebView())
                    .withMethod(request.getMethod())
                    .withPostData(request.getBody())
                    .build();
            // A true result means a rule took the navigation and the web view does not load it.
            return navigationService.route(routingRequest);
        }
    }
}
