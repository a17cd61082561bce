package com.amazon.mobile.ssnap.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.sso.AccessTokenManager;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.amazon.rio.j2me.client.services.mShop.Date;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.annotations.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

/**
 * A native module for authentication methods,
 * exposed to JavaScript via the identifier {@code "Auth"}.
 *
 * Native methods exposed include:
 *  {@link #promptSignInAsync(Promise)} </p>
 *  {@link #confirmCredentialsAsync(Promise)}} </p>
 *  {@link #isRecognizedAsync(Promise)} </p>
 *  {@link #getDirectedIdAsync(Promise)} </p>
 *  {@link #getATZAccessTokenAsync(String, Promise)}} </p>
 *  {@link #getUserInfoAsync(Promise)}} </p>
 *  {@link #getSupportedBiometryType(Promise)} </p>
 *
 * Events dispatched to JS include:
 *  {@link #EVENT_USER_SIGNED_IN}   <br>
 *  {@link #EVENT_USER_SIGNED_OUT}  <br>
 *
 * Event constants exposed to JS include:
 *
 *  see {@link #getConstants()} </p>
 *
 */
public class AuthModule extends BaseSsnapNativeModule implements UserListener, LifecycleEventListener {

    /**
     * Error code attached to this module's rejections. The message constants below become the
     * exception text that JS receives.
     */
    public static final String ERROR_CODE = "Auth_Error";
    public static final String ERROR_CLIENT_ID_REQUIRED = "ClientId is a required non-empty parameter";
    public static final String ERROR_NO_ATZ_TOKEN_FOUND = "Unable to retrieve ATZ token";
    public static final String ERROR_USER_NOT_SIGNED_IN = "User not signed in";
    public static final String BIOMETRY_TYPE_FINGERPRINT = "Fingerprint";
    public static final String BIOMETRY_TYPE_NONE = "NONE";
    public static final String MODULE_NAME = "Auth";

    public static final String EVENT_USER_SIGNED_IN = "UserSignedInEventName";
    public static final String EVENT_USER_SIGNED_OUT = "UserSignedOutEventName";
    public static final String EVENT_USER_UPDATED = "UserUpdatedEventName";


    @Deprecated
    public static final String USER_INFO_LAST_NAME = "lastName";
    @Deprecated
    public static final String USER_INFO_PRIME = "prime";
    public static final String USER_INFO_GIVEN_NAME = "givenName";
    public static final String USER_INFO_DIRECTED_ID = "directedId";
    public static final String USER_INFO_ONE_CLICK = "oneClick";
    public static final String USER_INFO_PANTRY_ELIGIBLE = "isPantry";
    public static final String USER_INFO_BUSINESS = "isBusiness";
    public static final String USER_INFO_PRIME_ELIGIBLE = "primeEligible";
    public static final String USER_INFO_PRIME_FUNNEL_URL = "primeFunnelUrl";
    public static final String USER_INFO_SMILE = "smile";
    public static final String USER_INFO_CHARITY = "charity";
    public static final String USER_INFO_DATE_OF_BIRTH = "dateOfBirth";
    public static final String USER_INFO_FULL_NAME = "fullName";
    public static final String USER_INFO_IS_PRIME = "isPrime";
    public static final String USER_INFO_IS_RECOGNIZED = "isRecognized";
    public static final String USER_INFO_EMAIL = "email";

    private final NativeModuleUtils mNativeModuleUtils = NativeModuleUtils.sharedInstance();
    /**
     * Resolves the pending credential confirmation promise,
     * using {@code resultCode} to indicate the status of user verification.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        // Request code 0 is taken to be the authenticateUser launch from confirmCredentialsAsync.
        // The null check makes results with that code a no-op when no confirmation is pending.
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == 0 && mConfirmCredentialsPromise != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mConfirmCredentialsPromise.resolve(true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mConfirmCredentialsPromise.resolve(false);
                }

                // Set the promise object to null since it's only used once.
                mConfirmCredentialsPromise = null;
            }
        }
    };
    /**
     * Pending sign-in promise. It is settled in onHostResume when the host comes back from the
     * sign-in screens, whether or not the user signed in. A second promptSignInAsync before then
     * replaces it, and the earlier promise is not settled.
     */
    private Promise mPromise;
    /**
     * Pending credential-confirmation promise. It is cleared after the first activity result with
     * request code 0, and a second confirmCredentialsAsync replaces it.
     */
    private Promise mConfirmCredentialsPromise;

    /**
     * Registers for sign-in and sign-out callbacks, host resume (which settles mPromise) and
     * activity results (which settle mConfirmCredentialsPromise).
     */
    public AuthModule(final ReactApplicationContext ctx) {
        super(ctx);
        User.addUserListener(this);
        ctx.addLifecycleEventListener(this);
        ctx.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        // Each entry's key equals its value, so JS can read event names and user-info keys from
        // the constants instead of repeating the strings.
        Map<String, Object> map = new HashMap<>();

        map.put("BIOMETRY_TYPE_FINGERPRINT", BIOMETRY_TYPE_FINGERPRINT);
        map.put("BIOMETRY_TYPE_NONE", BIOMETRY_TYPE_NONE);

        map.put("UserSignedInEventName", EVENT_USER_SIGNED_IN);
        map.put("UserSignedOutEventName", EVENT_USER_SIGNED_OUT);
        map.put("UserUpdatedEventName", EVENT_USER_UPDATED);

        map.put(USER_INFO_EMAIL, "email");
        map.put(USER_INFO_FULL_NAME, "fullName");
        map.put(USER_INFO_LAST_NAME, "lastName");
        map.put(USER_INFO_GIVEN_NAME, "givenName");
        map.put(USER_INFO_PRIME, "prime");
        map.put(USER_INFO_IS_PRIME, "isPrime");
        map.put(USER_INFO_IS_RECOGNIZED, "isRecognized");
        map.put(USER_INFO_DIRECTED_ID, "directedId");
        map.put(USER_INFO_BUSINESS, "isBusiness");
        map.put(USER_INFO_ONE_CLICK, "oneClick");
        map.put(USER_INFO_DATE_OF_BIRTH, "dateOfBirth");
        map.put(USER_INFO_PANTRY_ELIGIBLE, "isPantry");
        map.put(USER_INFO_PRIME_ELIGIBLE, "primeEligible");
        map.put(USER_INFO_PRIME_FUNNEL_URL, "primeFunnelUrl");
        map.put(USER_INFO_SMILE, "smile");
        map.put(USER_INFO_CHARITY, "charity");
        return map;
    }

    /**
     * Resolve a promise with the current access token in MShop.
     * If none is found then reject the promise.
     */
    @ReactMethod
    public void getAccessTokenAsync(final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        try {
            AccessTokenManager tokenManager = AccessTokenManager.getInstance();
            // Blocks the calling thread until the token manager answers. React methods run on the
            // native modules thread, not the UI thread.
            String token = tokenManager.getAccessTokenBlocking();
            if (TextUtils.isEmpty(token)) {
                //do the assumption that only a signed user should require an access token.
                promise.reject(ERROR_CODE, new IllegalStateException(ERROR_USER_NOT_SIGNED_IN));
            } else {
                promise.resolve(token);
            }
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Resolve a promise with an ATZ access token from the AccessTokenManager
     * for the given client id. Rejects if none can be retrieved.
     *
     * @param clientId - The client Id of the token to be fetched.
     */
    @ReactMethod
    public void getATZAccessTokenAsync(final String clientId, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        // Null and empty client ids are rejected before any token lookup.
        if (TextUtils.isEmpty(clientId)) {
            promise.reject(ERROR_CODE, new IllegalArgumentException(ERROR_CLIENT_ID_REQUIRED));
            return;
        }

        try {
            String token = AccessTokenManager.getInstance().getATZAccessTokenBlocking(clientId);
            if (TextUtils.isEmpty(token)) {
                promise.reject(ERROR_CODE, new IllegalStateException(ERROR_NO_ATZ_TOKEN_FOUND));
            } else {
                promise.resolve(token);
            }
        } catch (Exception e) {
            promise.reject(ERROR_CODE, e);
        }
    }

    /**
     * Show SSO sign in and authentication screens from native code.
     *
     * We need to keep a reference to the promise so that we can resolve it if the user clicks the
     * back button, instead of signing in.
     */
    @ReactMethod
    public void promptSignInAsync(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        // The sign-in screens need an activity to launch from. The promise is resolved later in
        // onHostResume with the signed-in state, not from the sign-in result.
        if (getCurrentActivity() != null) {
            SSOUtil.getCurrentIdentityType().handleSSOLogin(getCurrentActivity(), true, false, false, null);
            mPromise = promise;
        } else {
            promise.reject(ERROR_CODE, new IllegalStateException(
                    "Cannot launch sign-in prompt when not attached to an activity."));
        }
    }


    /**
     * Show SSO authentication screen from native code.
     *
     * We need to keep a reference to the promise so that we can resolve it if the user clicks the
     * back button, instead of authenticating.
     */
    @ReactMethod
    public void confirmCredentialsAsync(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        // An unrecognized user is rejected without any UI being shown.
        if (!isRecognized()) {
            promise.reject(ERROR_CODE, new IllegalStateException(ERROR_USER_NOT_SIGNED_IN));
            return;
        }

        Activity activity = getCurrentActivity();

        // authenticateUser exists only on AmazonActivity. The instanceof check also sends a null
        // current activity to the rejection branch.
        if (activity instanceof AmazonActivity) {
            ((AmazonActivity) activity).authenticateUser(null, null, false);
            mConfirmCredentialsPromise = promise;
        } else {
            promise.reject(ERROR_CODE, new IllegalStateException(
                    "Cannot confirm credentials when not attached to an AmazonActivity."));
        }
    }

    /**
     * Resolve a promise with whether the user is signed in. Calls
     * SSOUtil.getCurrentAccount() to check if the user is currently
     * authenticated.
     */
    @ReactMethod
    public void isRecognizedAsync(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        // Resolves with a boolean and never rejects.
        promise.resolve(isRecognized());
    }

    /**
     * Resolve a promise with the directedId of the current user, if known.
     */
    @ReactMethod
    public void getDirectedIdAsync(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        String directedId = getDirectedId();

        // An empty directed id means signed out, so the promise rejects instead of resolving with
        // an empty string.
        if (TextUtils.isEmpty(directedId)) {
            promise.reject(ERROR_CODE, new IllegalStateException(ERROR_USER_NOT_SIGNED_IN));
        } else {
            promise.resolve(directedId);
        }
    }

    /**
     * Resolve a promise with user info from the current signed in user.
     */
    @ReactMethod
    public void getUserInfoAsync(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        WritableMap userInfo = getUserInfo();
        if (userInfo != null) {
            promise.resolve(userInfo);
        } else {
            promise.reject(ERROR_CODE, new IllegalStateException(ERROR_USER_NOT_SIGNED_IN));
        }
    }

    /**
     * Resolves with one of the two BIOMETRY_TYPE constants and never rejects. Fingerprint is the
     * only type reported.
     */
    @ReactMethod
    public void getSupportedBiometryType(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        if (isFingerprintEnabled()) {
            promise.resolve(BIOMETRY_TYPE_FINGERPRINT);
        } else {
            promise.resolve(BIOMETRY_TYPE_NONE);
        }
    }

    /**
     * Callback - send 'UserSignedInEventName' event to the JS layer
     *
     * @param user the name/value pairs for the signed in user
     */
    @Override
    public void userSignedIn(User user) {
        // The event has no payload, so JS must call getUserInfoAsync for details.
        sendEvent(EVENT_USER_SIGNED_IN, null);
    }

    /**
     * Callback - user info updates are not forwarded to the JS layer
     *
     * @param user the name/value pairs for the user
     */
    @Override
    public void userUpdated(User user) {
    }

    /**
     * Callback - send 'UserSignedOutEventName' event to the JS layer
     */
    @Override
    public void userSignedOut() {
        sendEvent(EVENT_USER_SIGNED_OUT, null);
    }

    @Override
    public void onHostResume() {
        // Runs on every host resume. The null check makes it a no-op unless a sign-in prompt is
        // pending, and clearing the field keeps the promise single-use.
        if (mPromise == null) {
            return;
        }
        mPromise.resolve(isRecognized());
        mPromise = null;
    }

    @Override
    public void onHostPause() {
        // Do Nothing
    }

    @Override
    public void onHostDestroy() {
        // Do Nothing
    }

    private boolean isRecognized() {
        // Recognition depends only on the directed id, so both null and empty count as signed out.
        return !TextUtils.isEmpty(getDirectedId());
    }

    // If user is signed in, returns directedId, otherwise null
    private String getDirectedId() {
        return SSOUtil.getCurrentAccount(getReactApplicationContext());
    }

    // Sends event to JavaScript
    private void sendEvent(final String eventName, final WritableMap params) {
        ReactContext ctx = getReactApplicationContext();
        // Events are dropped while no JS instance is active, for example when a user callback
        // arrives before the bridge is up or after it is torn down.
        if (ctx != null && ctx.hasActiveCatalystInstance()) {
            ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /**
     * Check if fingerprint is enabled as an unlock option. Android doesn't tell us the specific
     * biometry type, so fingerprint will suffice.
     *
     * @return True if fingerprint sensor is present and already enrolled.
     */
    private boolean isFingerprintEnabled() {
        // Fingerprint checks apply from API 23 (M). Older devices always report NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getReactApplicationContext());
            return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    /**
     * Retrieves the current user's info.
     *
     * @return The User Info, or null if there is no user.
     */
    @VisibleForTesting
    protected WritableMap getUserInfo() {
        // A null user yields null, which getUserInfoAsync turns into a rejection.
        User user = User.getUser();
        if (user != null) {
            WritableMap map = Arguments.createMap();

            map.putString(USER_INFO_EMAIL, prettify(user.getEmail()));
            map.putString(USER_INFO_FULL_NAME, prettify(user.getFullName()));
            map.putString(USER_INFO_LAST_NAME, prettify(user.getGivenName()));
            map.putString(USER_INFO_GIVEN_NAME, prettify(user.getGivenName()));
            map.putBoolean(USER_INFO_PRIME, user.isPrime());
            map.putBoolean(USER_INFO_IS_PRIME, user.isPrime());
            // isRecognized and directedId come from the SSO account, not from the User object.
            map.putBoolean(USER_INFO_IS_RECOGNIZED, isRecognized());
            map.putString(USER_INFO_DIRECTED_ID, getDirectedId());
            map.putBoolean(USER_INFO_ONE_CLICK, user.isOneClick());
            map.putBoolean(USER_INFO_PANTRY_ELIGIBLE, user.isPantryEligible());
            map.putBoolean(USER_INFO_BUSINESS, user.isBusiness());

            // A missing birth date becomes an empty string, so the key is always present.
            Date birthDate = user.getDob();
            if (birthDate != null) {
                map.putString(USER_INFO_DATE_OF_BIRTH, birthDate.toString());
            } else {
                map.putString(USER_INFO_DATE_OF_BIRTH, "");
            }

            map.putBoolean(USER_INFO_PRIME_ELIGIBLE, user.isPrimeEligible());
            map.putString(USER_INFO_PRIME_FUNNEL_URL, prettify(user.getPrimeFunnelUrl()));
            map.putBoolean(USER_INFO_SMILE, user.isSmile());
            map.putString(USER_INFO_CHARITY, prettify(user.getCharity()));

            return map;

        }
        return null;
    }

    // Make sure only valid strings get passed to the JS layer.
    private String prettify(String inStr) {
        // Null becomes "", so every string key reaches JS with a string value.
        return (inStr == null) ? "" : inStr;
    }

}
