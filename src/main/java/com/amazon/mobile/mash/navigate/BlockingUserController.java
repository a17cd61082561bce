/*
 * Delays a forward navigation to a jump-started page until stopBlockingProcess runs, keeping the
 * activity's decor view disabled in between. startBlockingProcess stores the pending page provider
 * and callback and registers the controller with the web view client. stopBlockingProcess clears
 * that state, re-enables the view, pushes the page and reports the result to the callback.
 */
package com.amazon.mobile.mash.navigate;

import com.amazon.mShop.mash.navigation.MShopMASHNavigationDelegate;
import com.amazon.mobile.mash.MASHWebViewClient;
import com.amazon.mobile.mash.api.MASHCordovaInterface;
import com.amazon.mobile.mash.error.NavigationStackError;

/**
 * Holds a forward navigation to a jump-started page until that page has loaded, then pushes it;
 * meanwhile the calling page does not react to the user.
 */
public class BlockingUserController {
    private final MASHCordovaInterface mCordovaInterface;
    private FragmentStateHandlerProvider mPendingProvider;
    private BlockingForwardCallback mCallback;

    public BlockingUserController(MASHCordovaInterface cordovaInterface) {
        mCordovaInterface = cordovaInterface;
    }

    /**
     * Starts blocking: the page given by the provider is pushed once the client's page finishes.
     */
    public void startBlockingProcess(FragmentStateHandlerProvider provider, String extensionClassName, int requestCode,
                                     MASHWebViewClient webViewClient, BlockingForwardCallback callback) {
        // A second start replaces the pending provider and callback; the earlier callback is never
        // notified.
        mPendingProvider = provider;
        mCallback = callback;
        // Registering the controller lets the web view client reach it later.
        webViewClient.setBlockingUserController(this);
        // Without a Cordova interface or activity, blocking still records the pending page but
        // leaves input enabled.
        if (mCordovaInterface != null && mCordovaInterface.getActivity() != null) {
            mCordovaInterface.getActivity().getWindow().getDecorView().setEnabled(false);
        }
    }

    public boolean isBlocking() {
        return mPendingProvider != null;
    }

    public void stopBlockingProcess() throws NavigationFailedException {
        final FragmentStateHandlerProvider provider = mPendingProvider;
        final BlockingForwardCallback callback = mCallback;
        // State is cleared before forwarding, so isBlocking is false during the push and a
        // repeated stop finds nothing pending.
        mPendingProvider = null;
        mCallback = null;
        if (mCordovaInterface != null && mCordovaInterface.getActivity() != null) {
            // The view is re-enabled even when nothing was pending.
            mCordovaInterface.getActivity().getWindow().getDecorView().setEnabled(true);
        }
        if (provider == null) {
            // Returning without a provider means neither callback method is called.
            return;
        }
        try {
            new MShopMASHNavigationDelegate().forward(provider);
        } catch (RuntimeException e) {
            // A RuntimeException from the push is wrapped as NAVIGATION_FAILED. The callback hears
            // of the failure first, and then the same exception is thrown to the caller.
            final NavigationFailedException failure = new NavigationFailedException("The blocked forward failed",
                    NavigationStackError.NAVIGATION_FAILED, e);
            if (callback != null) {
                callback.onFailure(failure);
            }
            throw failure;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
