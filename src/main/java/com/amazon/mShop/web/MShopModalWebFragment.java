package com.amazon.mShop.web;

import android.os.Bundle;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.mobile.mash.MASHWebChromeClient;
import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * A store page shown in a modal. It is told when it shows and hides, and how a sign-in it asked
 * for ended (a sign-in reloads the page).
 */
public class MShopModalWebFragment extends MShopWebMigrationFragment<Object> implements UserSubscriber.Callback {
    private boolean mModalClosed;
    protected MShopWebView mWebView;
    protected MASHWebChromeClient mChromeClient;

    public static MShopModalWebFragment newModalInstance(NavigationParameters params) {
        final MShopModalWebFragment fragment = new MShopModalWebFragment();
        fragment.setArguments(arguments(params));
        return fragment;
    }

    /** Sets the arguments (new ones when null) with the page to load. */
    protected void setArguments(Bundle arguments, NavigationParameters params) {
        final Bundle all = arguments != null ? arguments : new Bundle();
        all.putAll(arguments(params));
        setArguments(all);
    }

    public boolean isModalClosed() {
        return mModalClosed;
    }

    public void setModalClosed(boolean modalClosed) {
        mModalClosed = modalClosed;
    }

    @Override
    protected MShopWebView createWebView() {
        mWebView = super.createWebView();
        return mWebView;
    }

    protected MASHWebChromeClient createWebChromeClient() {
        return new MASHWebChromeClient(getWebView());
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView.setWebChromeClient(createWebChromeClient());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    /** The page became visible. */
    protected void onShown() {
    }

    /** The page stopped being visible. */
    protected void onHidden() {
    }

    @Override
    public void userSuccessfullySignedIn() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void userCancelledSignIn() {
    }
}
