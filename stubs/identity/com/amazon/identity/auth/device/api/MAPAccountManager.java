/* Sign-in stand-in (identity account manager and tokens): a local account kept on the device, and tokens made for it. */
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Collection;
import java.util.UUID;

/**
 * The device's signed-in account (its directed id), or none. Another app of the device may hold a
 * signed-in account too (the "device account", kept with its names and host package); bootstrap
 * SSO hands out a one-time code for it, and registering with that code signs it in here. The
 * system property {@value #ACCOUNT_SETTING} puts a customer account on the phone for the sign-in
 * page, the portal and bootstrap SSO when no device account is kept.
 */
public class MAPAccountManager {
    static final String PREFS = "identity_stand_in";
    static final String KEY_ACCOUNT = "account";
    static final String KEY_DEVICE_ACCOUNT = "device_account";
    static final String KEY_DEVICE_ACCOUNT_NAME = "device_account.name";
    static final String KEY_DEVICE_ACCOUNT_LOGIN = "device_account.login";
    static final String KEY_DEVICE_ACCOUNT_HOST = "device_account.host";
    /** Setting: the directed id of the customer account on the phone. */
    static final String ACCOUNT_SETTING = "identity.account";
    static final String KEY_ISSUED_CODE = "bootstrap.code";
    static final String KEY_ISSUED_CODE_EXPIRY = "bootstrap.code.expiry";
    /** Key of the one-time code in the bootstrap bundle. */
    public static final String KEY_SSO_CODE = "com.amazon.identity.auth.device.bootstrap.sso_code";
    public static final String KEY_ACCOUNT_ID = "com.amazon.dcp.sso.property.account.acctId";
    public static final String KEY_ERROR_CODE = "com.amazon.dcp.sso.ErrorCode";
    public static final String KEY_ERROR_MESSAGE = "com.amazon.dcp.sso.ErrorMessage";
    static final long CODE_LIFETIME_SECONDS = 300;
    /** Error codes of the stand-in. */
    static final int ERROR_BAD_REQUEST = 1;
    static final int ERROR_AUTHENTICATION_FAILED = 2;

    private final Context mContext;

    public MAPAccountManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getAccount() {
        return prefs(mContext).getString(KEY_ACCOUNT, null);
    }

    /** Signs the account of this app out. */
    public void deregisterAccount(String directedId) {
        if (directedId != null && directedId.equals(getAccount())) {
            prefs(mContext).edit().remove(KEY_ACCOUNT).commit();
        }
    }

    /**
     * Offers the device account of an allowed host app ("bootstrapAllowedHostApps") for sign-in:
     * its names and a bundle with a one-time code valid for a few minutes.
     */
    public void bootStrapSSO(Bundle options, BootstrapSSOCallback callback) {
        final SharedPreferences prefs = prefs(mContext);
        final String deviceAccount = deviceAccount();
        final Serializable allowed = options == null ? null : options.getSerializable("bootstrapAllowedHostApps");
        final String host = prefs.getString(KEY_DEVICE_ACCOUNT_HOST, null);
        // The phone's account of the setting is held by every installed app allowed as host.
        final boolean hosted = allowed instanceof Collection && (host != null ? ((Collection<?>) allowed).contains(host)
                : !prefs.contains(KEY_DEVICE_ACCOUNT) && !((Collection<?>) allowed).isEmpty());
        if (deviceAccount == null || !hosted) {
            callback.onSsoUnsuccessful();
            return;
        }
        final String code = UUID.randomUUID().toString();
        prefs.edit().putString(KEY_ISSUED_CODE, code)
                .putLong(KEY_ISSUED_CODE_EXPIRY, System.currentTimeMillis() + CODE_LIFETIME_SECONDS * 1000L).commit();
        final Bundle ssoBundle = new Bundle();
        ssoBundle.putString(KEY_SSO_CODE, code);
        callback.onBootstrappedWithAccount(
                prefs.getString(KEY_DEVICE_ACCOUNT_NAME, System.getProperty(CustomerAttributeStore.ATTRIBUTE_SETTING_PREFIX + "name")),
                prefs.getString(KEY_DEVICE_ACCOUNT_LOGIN, System.getProperty(CustomerAttributeStore.ATTRIBUTE_SETTING_PREFIX + "email")),
                ssoBundle, CODE_LIFETIME_SECONDS);
    }

    /** Signs the device account in with a code from {@link #bootStrapSSO} (used once). */
    public MAPFuture<Bundle> registerAccount(RegistrationType type, Bundle options, Callback callback) {
        final SharedPreferences prefs = prefs(mContext);
        final String code = options == null ? null : options.getString(KEY_SSO_CODE);
        final Bundle error = new Bundle();
        if (type != RegistrationType.WITH_SSO_CODE || code == null) {
            error.putInt(KEY_ERROR_CODE, ERROR_BAD_REQUEST);
            error.putString(KEY_ERROR_MESSAGE, "No SSO code");
        } else if (!code.equals(prefs.getString(KEY_ISSUED_CODE, null))
                || System.currentTimeMillis() > prefs.getLong(KEY_ISSUED_CODE_EXPIRY, 0L)) {
            error.putInt(KEY_ERROR_CODE, ERROR_AUTHENTICATION_FAILED);
            error.putString(KEY_ERROR_MESSAGE, "Unknown or expired SSO code");
        }
        prefs.edit().remove(KEY_ISSUED_CODE).remove(KEY_ISSUED_CODE_EXPIRY).commit();
        if (!error.isEmpty()) {
            if (callback != null) {
                callback.onError(error);
            }
            return new MAPFuture<>(null, error);
        }
        final String account = deviceAccount();
        prefs.edit().putString(KEY_ACCOUNT, account).commit();
        final Bundle result = new Bundle();
        result.putString(KEY_ACCOUNT_ID, account);
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new MAPFuture<>(result, null);
    }

    /**
     * The sign-in page: signs the device account in as if its owner typed its credentials; with no
     * account on the device the sign-in fails.
     */
    public MAPFuture<Bundle> registerAccountWithUI(Activity activity, Bundle options, Callback callback) {
        final String account = deviceAccount();
        if (account == null) {
            final Bundle error = new Bundle();
            error.putInt(KEY_ERROR_CODE, ERROR_AUTHENTICATION_FAILED);
            error.putString(KEY_ERROR_MESSAGE, "No account to sign in");
            if (callback != null) {
                callback.onError(error);
            }
            return new MAPFuture<>(null, error);
        }
        prefs(mContext).edit().putString(KEY_ACCOUNT, account).commit();
        final Bundle result = new Bundle();
        result.putString(KEY_ACCOUNT_ID, account);
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new MAPFuture<>(result, null);
    }

    /** Signs the device account in through the sign-in portal (an authorization code from it). */
    public boolean signInWithAuthorizationCode(String authorizationCode) {
        final String account = deviceAccount();
        if (authorizationCode == null || authorizationCode.isEmpty() || account == null) {
            return false;
        }
        prefs(mContext).edit().putString(KEY_ACCOUNT, account).commit();
        return true;
    }

    /** The account on the phone: the kept device account, else the one the setting names. */
    private String deviceAccount() {
        return prefs(mContext).getString(KEY_DEVICE_ACCOUNT, System.getProperty(ACCOUNT_SETTING));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
