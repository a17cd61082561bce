package com.amazon.atvin.sambha.mwebinmshop.core;

import android.webkit.JavascriptInterface;

import com.amazon.atvin.sambha.dagger.MiniTVComponentProvider;
import com.amazon.atvin.sambha.exceptions.MiniTVIllegalStateException;
import com.amazon.atvin.sambha.mwebinmshop.authentication.AuthModule;
import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.atvin.sambha.mwebinmshop.utils.WebViewUtils;
import com.amazon.atvin.sambha.utils.LogUtil;

import java.util.Collections;

/**
 * Sign-in for the page ("miniTvAuthBridge"): the encrypted access token, the directed id, the
 * sign-in prompt and the credential check. How a sign-in ended reaches the page as the event
 * USER_SIGN_IN_STATE_CHANGE with detail {state: SIGNED_IN|CANCELLED|FAILED}.
 */
public class MiniTVAuthBridge implements UserSignInStateChangeListener {
    static final String SIGN_IN_EVENT = "USER_SIGN_IN_STATE_CHANGE";
    private static final String TAG = LogUtil.makeLogTag(MiniTVAuthBridge.class);

    private final MiniTVWebFragment miniTVWebFragment;
    private final AuthModule authModule = MiniTVComponentProvider.getMiniTVComponent().getAuthModule();

    public MiniTVAuthBridge(MiniTVWebFragment miniTVWebFragment) {
        this.miniTVWebFragment = miniTVWebFragment;
    }

    /** The JSON {"atData": {...}} of the encrypted token, {"atData": null} without one. */
    @JavascriptInterface
    public String getAccessToken() {
        return authModule.getAccessToken();
    }

    @JavascriptInterface
    public String getDirectedId() {
        return authModule.getDirectedId(miniTVWebFragment.getContext());
    }

    /** Asks the user to sign in; with refreshOnSuccess the page reloads once signed in. */
    @JavascriptInterface
    public void promptSignIn(boolean refreshOnSuccess) {
        miniTVWebFragment.setIsRefreshOnSignInSuccess(refreshOnSuccess);
        try {
            authModule.promptSignInAsync(miniTVWebFragment.getActivity());
        } catch (MiniTVIllegalStateException e) {
            LogUtil.loge(TAG, "Sign-in prompt failed", e);
            dispatchState("FAILED");
        }
    }

    /** Asks the signed-in user to confirm the account. */
    @JavascriptInterface
    public void confirmCredentials() {
        try {
            authModule.confirmCredentials(miniTVWebFragment.getActivity());
        } catch (MiniTVIllegalStateException e) {
            LogUtil.loge(TAG, "Credential check failed: " + e.getMessage());
            dispatchState("FAILED");
        }
    }

    @Override
    public void userSuccessfullySignedIn() {
        dispatchState("SIGNED_IN");
    }

    @Override
    public void userCancelledSignIn() {
        dispatchState("CANCELLED");
    }

    private void dispatchState(String state) {
        if (miniTVWebFragment.getActivity() != null) {
            miniTVWebFragment.getActivity().runOnUiThread(() -> WebViewUtils.dispatchCustomEventWithDetail(
                    miniTVWebFragment.getWebView(), SIGN_IN_EVENT, Collections.singletonMap("state", state), null));
        }
    }
}
