package com.amazon.mobile.mash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.amazon.mobile.mash.api.MASHCordovaInterface;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.FragmentStateHandler;

/**
 * A fragment that shows one web page: it makes the web view and its client, and loads the page
 * given in its arguments under {@link #PENDING_LOAD}.
 */
public abstract class MASHWebFragment extends Fragment implements FragmentStateHandler {
    public static final String PENDING_LOAD = "pendingLoad";

    private MASHCordovaInterface mCordovaInterface;
    private String mNavRequestUrl;
    /** Whether the page was loaded into the current web view; cleared when that view is destroyed. */
    protected boolean mLoaded;

    /**
     * @return the web view of this page; the same view on every call until the page's view is destroyed
     */
    protected abstract MASHWebView createWebView();

    protected abstract MASHWebViewClient createWebViewClient();

    public MASHCordovaInterface getMASHCordovaInterface() {
        if (mCordovaInterface == null) {
            mCordovaInterface = new MASHCordovaInterface((AppCompatActivity) requireActivity(), this);
        }
        return mCordovaInterface;
    }

    /**
     * @return the page the navigation asked for
     */
    public NavigationParameters getNavigationParameters() {
        final Bundle arguments = getArguments();
        return arguments == null ? null : (NavigationParameters) arguments.getParcelable(PENDING_LOAD);
    }

    public String getNavRequestUrl() {
        if (mNavRequestUrl == null && getNavigationParameters() != null) {
            mNavRequestUrl = getNavigationParameters().getTargetUri().toString();
        }
        return mNavRequestUrl;
    }

    @Override
    public String getCurrentUrl() {
        final MASHWebView webView = getWebView();
        final String url = webView == null ? null : webView.getUrl();
        return url != null ? url : getNavRequestUrl();
    }

    @Override
    public MASHWebView getWebView() {
        return isAdded() || mCordovaInterface != null ? createWebView() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMASHCordovaInterface();
        final MASHWebView webView = createWebView();
        webView.setWebViewClient(createWebViewClient());
        return wrapWebView(webView);
    }

    /**
     * @return the view the fragment shows around the web view; the web view itself by default
     */
    protected View wrapWebView(MASHWebView webView) {
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mLoaded) {
            mLoaded = true;
            loadPendingPage();
        }
    }

    private void loadPendingPage() {
        final NavigationParameters parameters = getNavigationParameters();
        if (parameters == null) {
            return;
        }
        final String url = parameters.getTargetUri().toString();
        if (parameters.isPost()) {
            createWebView().postUrl(url, parameters.getPostData() == null ? new byte[0] : parameters.getPostData());
        } else {
            createWebView().loadUrl(url);
        }
    }
}
