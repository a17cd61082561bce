package com.amazon.mShop.sso;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.util.ActivityUtils;

/**
 * Steps around a sign-in through the sign-in service: the options sent with it, the store
 * cookies before it, and what its answer changes in the app.
 */
public class SSOLoginHelper {

    static final String SIGNIN_ERROR_KEY = "business_signin_error";
    static final String OPTION_DOMAIN = "com.amazon.identity.ap.domain";

    private final Activity mActivity;
    private String mCookiesBeforeLogin;

    public SSOLoginHelper(final Activity activity) {
        mActivity = activity;
    }

    /** Options of the sign-in: the store host it is for. */
    public Bundle getAuthOptionsParamBundle() {
        final Bundle options = new Bundle();
        options.putString(OPTION_DOMAIN, Uri.parse(ActivityUtils.getHTMLGatewayUrl(null)).getHost());
        return options;
    }

    /** Keeps the store cookies as they are before the sign-in. */
    public void captureCurrentCookieState() {
        mCookiesBeforeLogin = CookieManager.getInstance().getCookie(ActivityUtils.getHTMLGatewayUrl(null));
    }

    /** The sign-in failed: the sign-in page shows its error box next time. */
    public void onError(final Bundle error) {
        AndroidPlatform.getInstance().getDataStore().putBoolean(SIGNIN_ERROR_KEY, true);
    }

    /** The account is signed in: it becomes the app's account. */
    public void onSuccess(final Bundle result) {
        SSOUtil.setCurrentAccount(result.getString(MAPAccountManager.KEY_ACCOUNT_ID), null);
    }
}
