package com.amazon.mShop.sso;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mShop.model.auth.User;

/**
 * The signed-in account of the app. No account is signed in at start; the sign-in flow sets and
 * clears the account.
 */
public final class SSOUtil {

    public static final String TAG = "SSOUtil";

    private static volatile String sCurrentAccount;
    private static volatile String sAccessToken;
    private static volatile boolean sLoginTriggeredFromApplication;
    private static volatile boolean sSigninSkipped;

    private SSOUtil() {
    }

    /** The directed id of the signed-in account, or null when signed out. */
    public static String getCurrentAccount(Context context) {
        return sCurrentAccount;
    }

    public static boolean hasAmazonAccount() {
        return sCurrentAccount != null;
    }

    /** The access token of the signed-in account, or null when signed out. */
    public static String getAccessToken() {
        return sAccessToken;
    }

    /** The authentication pool of the account, or null when there is no account. */
    public static String peekAuthPoolFromAccount(String account, Context context) {
        return null;
    }

    public static void setLoginTriggeredFromApplication(boolean triggered) {
        sLoginTriggeredFromApplication = triggered;
    }

    /** Remembers that the user chose to go on without signing in. */
    public static void skipSignin(Context context) {
        sSigninSkipped = true;
    }

    /** Sets the signed-in account (null signs out). */
    public static void setCurrentAccount(String account, String accessToken) {
        sCurrentAccount = account;
        sAccessToken = account != null ? accessToken : null;
    }

    /** The sign-in service's account manager. */
    public static MAPAccountManager getMAPAccountManager(Context context) {
        return new MAPAccountManager(context);
    }

    public static IdentityType getCurrentIdentityType() {
        return IdentityType.DEFAULT;
    }

    /** How the app signs a user in and out. */
    public static class IdentityType {

        static final IdentityType DEFAULT = new IdentityType();

        public void handleSSOLogin(Activity activity) {
            handleSSOLogin(activity, true, false, false, null);
        }

        /**
         * Starts the sign-in of a user. No sign-in flow is joined yet, so the user stays signed
         * out.
         */
        public void handleSSOLogin(Activity activity, boolean showSplash, boolean isFromRegistration,
                boolean isSilent, Bundle options) {
            Log.i(TAG, "Sign-in requested from " + (activity != null ? activity.getClass().getName() : null));
        }

        /** Signs the current user out, here and in the sign-in service. */
        public void handleSSOLogout(Activity activity) {
            final String account = sCurrentAccount;
            setCurrentAccount(null, null);
            if (activity != null) {
                getMAPAccountManager(activity.getApplicationContext())
                        .deregisterAccount(account != null ? account : getMAPAccountManager(activity).getAccount());
            }
            User.setUser(null);
        }
    }
}
