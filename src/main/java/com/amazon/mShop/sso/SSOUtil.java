package com.amazon.mShop.sso;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserSubscriber;

/**
 * The signed-in account of the app. The sign-in flow sets and clears the account; without one, the
 * account signed in to the sign-in service (e.g. through its portal) is the app's account.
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
        final String account = sCurrentAccount;
        return account != null ? account : getMAPAccountManager(context != null ? context
                : AndroidPlatform.getInstance().getApplicationContext()).getAccount();
    }

    public static boolean hasAmazonAccount() {
        return getCurrentAccount(null) != null;
    }

    /** The access token of the signed-in account, or null when signed out. */
    public static String getAccessToken() {
        final String token = sAccessToken;
        if (sCurrentAccount != null && token != null) {
            return token;
        }
        final String account = getCurrentAccount(null);
        return account == null ? null
                : IdentityType.accessToken(AndroidPlatform.getInstance().getApplicationContext(), account);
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

        public void handleSSOLogin(Activity activity, boolean showSplash, boolean isFromRegistration,
                boolean isSilent, Bundle options) {
            handleSSOLogin(activity, showSplash, isFromRegistration, isSilent, options, null);
        }

        /**
         * Signs a user in through the sign-in service's page; the signed-in account becomes the
         * app's account with its access token, and its details are fetched. The callback, if any,
         * hears whether the user signed in.
         */
        public void handleSSOLogin(final Activity activity, boolean showSplash, boolean isFromRegistration,
                boolean isSilent, Bundle options, final UserSubscriber.Callback callback) {
            final Context context = activity != null ? activity.getApplicationContext()
                    : AndroidPlatform.getInstance().getApplicationContext();
            getMAPAccountManager(context).registerAccountWithUI(activity, options, new Callback() {
                @Override
                public void onSuccess(Bundle result) {
                    final String account = result.getString(MAPAccountManager.KEY_ACCOUNT_ID);
                    setCurrentAccount(account, accessToken(context, account));
                    CustomerInfo.refresh(new CustomerInfo.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    if (callback != null) {
                        callback.userSuccessfullySignedIn();
                    }
                }

                @Override
                public void onError(Bundle error) {
                    Log.w(TAG, "Sign-in failed: " + error);
                    if (callback != null) {
                        callback.userCancelledSignIn();
                    }
                }
            });
        }

        private static String accessToken(Context context, String account) {
            try {
                return new TokenManagement(context).getToken(account,
                        TokenKeys.getAccessTokenKeyForPackage(context.getPackageName()), null, null).get()
                        .getString(TokenManagement.KEY_VALUE);
            } catch (Exception e) {
                Log.w(TAG, "No access token for " + account, e);
                return null;
            }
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
