/*
 * Produces an encrypted access token for the MiniTV web layer and drives sign-in and
 * re-authentication flows. getAccessToken submits a blocking token fetch to a single-thread
 * executor, waits at most one second, then encrypts any token with P256 ECDH and always returns a
 * JSON string whose "atData" field holds the cipher parts or stays null. Each fetch path records
 * latency, failure and null-for-signed-in-user counters through the Katal emitter. The sign-in and
 * credential-confirmation methods check their preconditions and throw MiniTVIllegalStateException
 * before handing off to the mShop SSO APIs.
 */
package com.amazon.atvin.sambha.mwebinmshop.authentication;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amazon.atvin.sambha.crypto.P256ECDHEncryption;
import com.amazon.atvin.sambha.crypto.models.CipherText;
import com.amazon.atvin.sambha.exceptions.MWebInMShopException;
import com.amazon.atvin.sambha.exceptions.MiniTVIllegalStateException;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.mwebinmshop.constants.AuthConstants;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.AccessTokenManager;
import com.amazon.mShop.sso.SSOUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Auth module for MiniTV Web in MShop, providing auth functionality.
 */
@Singleton
public class AuthModule {

    private final P256ECDHEncryption p256ECDHEncryption;
    private final ExecutorService executorService;
    private final MAPClient miniTVMapClient;
    private final KatalMetricEmitter katalMetricEmitter;

    @Inject
    public AuthModule(P256ECDHEncryption inP256ECDHEncryption,
                      MAPClient inMiniTVMapClient,
                      KatalMetricEmitter inKatalMetricEmitter) {
        p256ECDHEncryption = inP256ECDHEncryption;
        miniTVMapClient = inMiniTVMapClient;
        // A single worker thread runs token fetches one after another, so a slow fetch delays any
        // later request queued behind it.
        executorService = Executors.newSingleThreadExecutor();
        katalMetricEmitter = inKatalMetricEmitter;
    }

    private boolean isCustomerLoggedIn(final Context context) {
        // A customer counts as logged in only when SSO reports a non-empty account ID.
        return !TextUtils.isEmpty(getDirectedId(context));
    }

    /**
     * Helper method to fetch directedId.
     *
     * @param context Context for application
     * @return Account ID of the current user from {@link SSOUtil}
     */
    public String getDirectedId(final Context context) {
        return SSOUtil.getCurrentAccount(context);
    }

    private String getAccessTokenFromTokenManager() {
        // isMapClientSupportEnabled picks the MAP client path; otherwise the mShop token manager
        // is used.
        return isMapClientSupportEnabled() ? getAccessTokenFromMAPClient() : getAccessTokenFromMShopTokenManager();
    }

    private String getAccessTokenFromMShopTokenManager() {
        final long startTime = System.currentTimeMillis();
        String accessToken = null;
        try {
            accessToken = AccessTokenManager.getInstance().getAccessTokenBlocking();
            // A null token is only worth a counter when someone is signed in; for a signed-out
            // user null is the expected result.
            if (isCustomerLoggedIn(AndroidPlatform.getInstance().getApplicationContext()) && (Objects.isNull(accessToken))) {
                katalMetricEmitter.recordCounter(AuthConstants.MSHOP_TOKEN_MANAGER_FETCH_NULL_FOR_REC_USER);
            }
        } catch (Exception e) {
            katalMetricEmitter.recordCounter(AuthConstants.MSHOP_TOKEN_MANAGER_FETCH_FAILURE);
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(e, new MWebInMShopException.MWebInMShopExceptionErrorCode(
                    "Failed to get access token from mshop token manager")));
        }
        // Latency is measured and recorded after the try block, so failed fetches are timed too.
        final long latency = System.currentTimeMillis() - startTime;
        katalMetricEmitter.recordLatency(AuthConstants.MSHOP_TOKEN_MANAGER_FETCH_LATENCY, latency);
        return accessToken;
    }

    private String getAccessTokenFromMAPClient() {
        final long startTime = System.currentTimeMillis();
        String accessToken = null;
        try {
            accessToken = miniTVMapClient.getAccessTokenBlocking();
            // Same rule as the mShop path: a null token is counted only when an account is
            // present, since MAPClient returns null when no account exists.
            if (isCustomerLoggedIn(AndroidPlatform.getInstance().getApplicationContext()) && (Objects.isNull(accessToken))) {
                katalMetricEmitter.recordCounter(AuthConstants.MAP_CLIENT_FETCH_NULL_FOR_REC_USER);
            }
        } catch (Exception e) {
            katalMetricEmitter.recordCounter(AuthConstants.MAP_CLIENT_FETCH_FAILURE);
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(e, new MWebInMShopException.MWebInMShopExceptionErrorCode(
                    "Failed to get access token from map client")));
        }
        // Recorded on both success and failure, covering the full blocking call.
        final long latency = System.currentTimeMillis() - startTime;
        katalMetricEmitter.recordLatency(AuthConstants.MAP_CLIENT_FETCH_LATENCY, latency);
        return accessToken;
    }

    private Future<String> getAccessTokenFuture() {
        final Callable<String> getAccessTokenTask = () -> getAccessTokenFromTokenManager();
        return executorService.submit(getAccessTokenTask);
    }

    public String getAccessToken() {
        CipherText cipherText = null;

        try {
            // Waits at most 1000 ms; on timeout the fetch keeps running on the worker thread while
            // this call falls through with no cipher text.
            final String accessToken = getAccessTokenFuture().get(1000L, TimeUnit.MILLISECONDS);
            if (Objects.nonNull(accessToken)) {
                // Get Seed for Access Token Encryption
                final byte[] seed = new SecureRandom().generateSeed(16);
                cipherText = p256ECDHEncryption.getCipherText(accessToken, seed);
            }

        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(e, new MWebInMShopException.MWebInMShopExceptionErrorCode(
                    "Failed to get access token")));
        }

        // Reached on success, timeout or error alike, so the caller always receives a JSON string;
        // without a cipher text atData stays null.
        return getAccessTokenDataJsonString(cipherText);
    }

    public void promptSignInAsync(final Activity parentActivity) throws MiniTVIllegalStateException {
        // Fails fast with a specific error code instead of passing a null activity to the SSO
        // login handler.
        if (parentActivity == null) {
            throw new MiniTVIllegalStateException(MiniTVIllegalStateException.ILLEGAL_STATE_PARENT_ACTIVITY_NOT_PRESENT);
        }
        // The login is delegated to whichever identity type SSO reports as current, using the
        // parent activity as host.
        SSOUtil.getCurrentIdentityType().handleSSOLogin(
                parentActivity,
                true,
                false,
                false,
                null);
    }

    /**
     * Re-authenticates the logged-in customer through the hosting {@link AmazonActivity}.
     *
     * @param parentActivity the hosting activity
     */
    public void confirmCredentials(Activity parentActivity) throws MiniTVIllegalStateException {
        // Both checks must pass before re-authentication: a signed-in account and a host that is
        // an AmazonActivity, each with its own error code.
        final Context context = parentActivity;
        if (!isCustomerLoggedIn(context)) {
            throw new MiniTVIllegalStateException(MiniTVIllegalStateException.ILLEGAL_STATE_USER_NOT_LOGGED_IN_ERROR_CODE);
        }
        if (!(parentActivity instanceof AmazonActivity)) {
            throw new MiniTVIllegalStateException(MiniTVIllegalStateException.ILLEGAL_STATE_FRAGMENT_NOT_ATTACHED_TO_AMAZON_ACTIVITY_ERROR_CODE);
        }
        ((AmazonActivity) parentActivity).authenticateUser(null, null, false);
    }

    /**
     * Builds {"atData": ...}; the key is preset to null and replaced by a nested map of "eat"
     * (base64 encrypted data), "iv" (hex IV) and "pk" only when cipher text exists.
     */
    private String getAccessTokenDataJsonString(CipherText cipherText) {
        Map<String, Object> accessResponseDataJsonMap = new HashMap<>();
        Map<String, String> accessDataJsonMap = null;
        accessResponseDataJsonMap.put("atData", null);
        if (Objects.nonNull(cipherText)) {
            accessDataJsonMap = new HashMap<>();
            accessDataJsonMap.put("eat", cipherText.getEncryptedDataInBase64());
            accessDataJsonMap.put("iv", cipherText.getIvHex());
            accessDataJsonMap.put("pk", cipherText.getPk());

            accessResponseDataJsonMap.put("atData", accessDataJsonMap);
        }

        return new JSONObject(accessResponseDataJsonMap).toString();
    }

    private boolean isMapClientSupportEnabled() {
        // The MAPClient is always used
        return true;
    }
}
