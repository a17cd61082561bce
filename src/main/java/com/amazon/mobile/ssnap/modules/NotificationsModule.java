/*
 * React Native module that lets scripts check whether notifications are enabled, open the
 * notification settings screen, and read or change push subscriptions through a remote push
 * frontend client. The three subscription calls follow one path. Each records an API metric, sets
 * the client up if needed, reads the install ID from the platform data store and fetches an access
 * token. It then installs an authenticated connection factory on the shared client and sends an
 * async request whose handler settles the promise. The client and mInitialized are shared state
 * under the module lock, and sign-in or sign-out rebuilds the client.
 */
package com.amazon.mobile.ssnap.modules;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.push.core.api.PushCoreService;
import com.amazon.mShop.sso.AccessTokenManager;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mobile.android.support.notifications.NotificationManagerCompatLite;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.external.api.MobilePushFrontendExternalServiceClientImp;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.base.Preconditions;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

@ReactModule(name = NotificationsModule.MODULE_NAME)
public class NotificationsModule extends BaseSsnapNativeModule implements UserListener, LifecycleEventListener {

    public final static String MODULE_NAME = "Notifications";
    private static final String TAG = NotificationsModule.class.getSimpleName();
    private static final String ERROR_CODE = MODULE_NAME + "_Error";
    private static final String ERROR_AIID_IS_EMPTY = "application Installation ID is empty";
    private static final String ERROR_NULL_PROMISE = "promise cannot be null";
    private static final String ERROR_NULL_SUBSCRIPTION = "subscription cannot be null";

    private final NativeModuleUtils mNativeModuleUtils;
    /**
     * Not final because setupNotificationService and resetNotificationsModule replace it. Every
     * subscription call reconfigures this one shared instance, which is why those calls are
     * synchronized.
     */
    private MobilePushFrontendExternalServiceClientImp mMobileNotificationService;
    /**
     * True only after a client was built with an endpoint. A failed endpoint lookup leaves it
     * false, so the next subscription call retries setup.
     */
    private volatile boolean mInitialized;
    private final NotificationManagerCompatLite mNotificationManagerCompat;
    private final PushCoreService mPushCoreService;

    public NotificationsModule(ReactApplicationContext reactContext) {
        this(
                reactContext,
                new MobilePushFrontendExternalServiceClientImp(),
                NotificationManagerCompatLite.from(reactContext)
        );
        // Setup builds its own client, so when the endpoint lookup succeeds it replaces the one
        // passed to this(...). The package constructor skips this step and keeps the given client
        // until setup runs.
        setupNotificationService();
    }

    // package level constructor
    NotificationsModule(
            ReactApplicationContext reactContext,
            MobilePushFrontendExternalServiceClientImp notificationService,
            NotificationManagerCompatLite notificationManagerCompat
    ) {
        super(reactContext);

        mNativeModuleUtils = NativeModuleUtils.sharedInstance();
        mMobileNotificationService = notificationService;
        mNotificationManagerCompat = notificationManagerCompat;
        // Looked up once. It supplies both the endpoint URL and the authenticated connection
        // factory for each request.
        mPushCoreService = ShopKitProvider.getService(PushCoreService.class);
        mInitialized = false;
        // These registrations let sign-in and sign-out rebuild the client. onHostDestroy removes
        // the user listener again.
        User.addUserListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void areNotificationsEnabledAsync(final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        promise.resolve(mNotificationManagerCompat.areNotificationsEnabled());
    }

    @ReactMethod
    public synchronized void setSubscriptionAsync(final String subscriptionID, final boolean enable, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        if (!mInitialized) {
            setupNotificationService();
        }

        // StringUtils.isEmpty treats both null and an empty string as missing. In that case the
        // promise is rejected before any token or network work.
        String id = getApplicationInstallID();

        if (StringUtils.isEmpty(id)) {
            Log.e(TAG, ERROR_AIID_IS_EMPTY);
            promise.reject(ERROR_CODE, ERROR_AIID_IS_EMPTY);
            return;
        }

        // Sends a one-element list, so each call changes exactly one subscription and leaves the
        // others out of the request.
        PushNotificationSubscription subscription = new PushNotificationSubscription();
        subscription.setSubscriptionId(subscriptionID);
        subscription.setSubscribed(enable);

        // Null when the token lookup throws. The request is still sent, with whatever factory the
        // push service builds for that value.
        String token = getAuthToken();

        SetNotificationSubscriptionsRequest request = new SetNotificationSubscriptionsRequest();
        // Installed on the shared client on every call, just before dispatch, using the token
        // fetched above.
        mMobileNotificationService.setHttpURLConnectionFactory(getAuthenticatedHttpURLConnectionFactory(token));
        request.setApplicationInstallId(id);
        request.setSubscriptions(Arrays.asList(subscription));

        mMobileNotificationService.setNotificationSubscriptionsAsync(request,
                new SetNotificationSubscriptionsResultHandler(promise));
    }

    @ReactMethod
    public synchronized void getSubscriptionAsync(final String subscriptionID, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        if (!mInitialized) {
            setupNotificationService();
        }

        String id = getApplicationInstallID();

        if (StringUtils.isEmpty(id)) {
            // Unlike the same check in setSubscriptionAsync, this rejection is not logged.
            promise.reject(ERROR_CODE, ERROR_AIID_IS_EMPTY);
            return;
        }

        String token = getAuthToken();

        GetNotificationSubscriptionsRequest request = new GetNotificationSubscriptionsRequest();
        mMobileNotificationService.setHttpURLConnectionFactory(getAuthenticatedHttpURLConnectionFactory(token));
        request.setApplicationInstallId(id);

        // The handler constructor checks subscriptionID, so a null ID throws NullPointerException
        // here before the request is sent.
        mMobileNotificationService.getNotificationSubscriptionsAsync(request,
                new GetNotificationSubscriptionsResultHandler(subscriptionID, promise));
    }

    @ReactMethod
    public void displayNotificationSettings() {
        mNativeModuleUtils.recordApiCalledMetric(getCore());
        // Without a current activity the call does nothing, and with no promise there is nothing
        // to report back.
        if (getCurrentActivity() != null) {
            ActivityUtils.startNotificationSettingActivity(getCurrentActivity(), null);
        }
    }

    @ReactMethod
    public synchronized void getSubscriptionIDsAsync(final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        if (!mInitialized) {
            setupNotificationService();
        }

        String id = getApplicationInstallID();

        if (StringUtils.isEmpty(id)) {
            promise.reject(ERROR_CODE, ERROR_AIID_IS_EMPTY);
            return;
        }

        String token = getAuthToken();

        GetNotificationSubscriptionsRequest request = new GetNotificationSubscriptionsRequest();
        mMobileNotificationService.setHttpURLConnectionFactory(getAuthenticatedHttpURLConnectionFactory(token));
        request.setApplicationInstallId(id);

        // Same request as getSubscriptionAsync. Only the handler differs: it returns every ID
        // instead of one flag.
        mMobileNotificationService.getNotificationSubscriptionsAsync(request,
                new GetSubscriptionIDsResultHandler(promise));
    }

    /**
     * Uses the cached token when it is valid and otherwise waits for a fresh one. Any exception is
     * logged and null is returned, so callers never see the failure directly.
     */
    String getAuthToken() {
        String token = null;

        try {
            if (AccessTokenManager.getInstance().isTokenValid()) {
                token = AccessTokenManager.getInstance().getAccessTokenNonBlocking();
            } else {
                token = AccessTokenManager.getInstance().getAccessTokenBlocking();
            }
        } catch (Exception e) {
            Log.e(TAG, "error getting auth token", e);
        }

        return token;
    }

    String getApplicationInstallID() {
        return Platform.Factory.getInstance().getDataStore().getString("applicationInstallId");
    }

    String getEndPointURL() {
        return mPushCoreService.getPFEEndpointUrl();
    }

    HttpURLConnectionFactory getAuthenticatedHttpURLConnectionFactory(String authToken) {
        return mPushCoreService.getAuthenticatedHttpURLConnectionFactory(authToken);
    }

    /**
     * Once it succeeds, later calls return at once. If the endpoint lookup or client setup throws,
     * the exception is logged and mInitialized stays false, so each subscription call retries
     * until one succeeds.
     */
    synchronized void setupNotificationService() {
        if (mInitialized) {
            return;
        }

        try {
            String endPoint = getEndPointURL();
            mMobileNotificationService = new MobilePushFrontendExternalServiceClientImp();
            mMobileNotificationService.setEndpoint(endPoint);
            // Set only after the endpoint is applied, so this method never marks an endpoint-less
            // client as ready.
            mInitialized = true;
        } catch (Exception e) {
            Log.e(TAG, "error setting service end point", e);
        }
    }

    /**
     * Replaces the client with one that has no endpoint. The next setupNotificationService or
     * subscription call builds a new one.
     */
    synchronized void resetNotificationsModule() {
        mMobileNotificationService = new MobilePushFrontendExternalServiceClientImp();
        mInitialized = false;
    }

    /**
     * Settles the promise for setSubscriptionAsync. It resolves with null on success and rejects
     * with the client exception on failure.
     */
    private static class SetNotificationSubscriptionsResultHandler implements ResultHandler {
        private Promise mPromise;

        private SetNotificationSubscriptionsResultHandler(Promise promise) {
            // Checked at construction, so a missing promise fails while the request is being built
            // rather than when the response arrives.
            Preconditions.checkNotNull(promise, ERROR_NULL_PROMISE);
            mPromise = promise;
        }

        @Override
        public void onSuccess(ClientOutput clientOutput) {
            Log.d(TAG, "set notification subscriptions succeeded");
            mPromise.resolve(null);
        }

        @Override
        public void onException(ClientException exception) {
            Log.e(TAG, "set notification subscriptions failed", exception);
            mPromise.reject(ERROR_CODE, exception);
        }
    }

    private static class GetNotificationSubscriptionsResultHandler implements ResultHandler {
        private String mSubscriptionID;
        private Promise mPromise;

        private GetNotificationSubscriptionsResultHandler(String subscriptionID, Promise promise) {
            Preconditions.checkNotNull(subscriptionID, ERROR_NULL_SUBSCRIPTION);
            Preconditions.checkNotNull(promise, ERROR_NULL_PROMISE);
            mSubscriptionID = subscriptionID;
            mPromise = promise;
        }

        @Override
        public void onSuccess(ClientOutput clientOutput) {
            Log.d(TAG, "get notification subscriptions succeeded");

            // A response of any other output type is rejected with its class name instead of being
            // cast.
            if (clientOutput instanceof GetNotificationSubscriptionsResponse) {
                GetNotificationSubscriptionsResponse response = (GetNotificationSubscriptionsResponse) clientOutput;

                // Resolves with the first matching entry's subscribed flag; for example, with
                // entries a=true and b=false, asking for b resolves false. If no entry matches,
                // the promise is rejected with the ID.
                for (PushNotificationSubscription subscription : response.getSubscriptions()) {
                    if (subscription.getSubscriptionId().equals(mSubscriptionID)) {
                        mPromise.resolve(subscription.isSubscribed());
                        return;
                    }
                }
                String notFoundMsg = "subscription not found, id=" + mSubscriptionID;
                Log.e(TAG, notFoundMsg);
                mPromise.reject(ERROR_CODE, notFoundMsg);
            } else {
                String errMsg = "service response is not type of GetNotificationSubscriptionsResponse"
                        + ", type=" + clientOutput.getClass().getSimpleName();
                Log.e(TAG, errMsg);
                mPromise.reject(ERROR_CODE, errMsg);
            }
        }

        @Override
        public void onException(ClientException exception) {
            Log.e(TAG, "get notification subscriptions failed", exception);
            mPromise.reject(ERROR_CODE, exception);
        }
    }

    private class GetSubscriptionIDsResultHandler implements ResultHandler {
        private Promise mPromise;

        private GetSubscriptionIDsResultHandler(Promise promise) {
            Preconditions.checkNotNull(promise, ERROR_NULL_PROMISE);
            mPromise = promise;
        }

        @Override
        public void onSuccess(ClientOutput clientOutput) {
            Log.d(TAG, "get notification subscription IDs succeeded");
            // Created before the type check so the success path can fill it. An empty subscription
            // list resolves an empty array.
            WritableArray subscriptionIDs = Arguments.createArray();

            if (clientOutput instanceof GetNotificationSubscriptionsResponse) {
                GetNotificationSubscriptionsResponse response = (GetNotificationSubscriptionsResponse) clientOutput;

                for (PushNotificationSubscription subscription : response.getSubscriptions()) {
                    // IDs keep the order in which the response lists them.
                    subscriptionIDs.pushString(subscription.getSubscriptionId());
                }

                mPromise.resolve(subscriptionIDs);
            } else {
                String errMsg = "service response is not type of GetNotificationSubscriptionsResponse"
                        + ", type=" + clientOutput.getClass().getSimpleName();
                Log.e(TAG, errMsg);
                mPromise.reject(ERROR_CODE, errMsg);
            }

        }

        @Override
        public void onException(ClientException exception) {
            Log.e(TAG, "get notification subscription IDs failed", exception);
            mPromise.reject(ERROR_CODE, exception);
        }
    }

    // UserListener interface

    @Override
    public void userSignedIn(User user) {
        // Reset and then set up again, so the next request runs on a new client with a freshly
        // looked-up endpoint instead of the one used before sign-in.
        resetNotificationsModule();
        setupNotificationService();
    }

    @Override
    public void userSignedOut() {
        // Same rebuild as on sign-in, so requests after sign-out do not reuse the earlier client.
        resetNotificationsModule();
        setupNotificationService();
    }

    @Override
    public void userUpdated(User user) {
        // user info updated, nothing to do here.
    }

    // LifecycleEventListener interface

    @Override
    public void onHostResume() {
        // nothing to do here
    }

    @Override
    public void onHostPause() {
        // nothing to do here
    }

    @Override
    public void onHostDestroy() {
        // Stops sign-in and sign-out events from rebuilding the client once the host is destroyed.
        User.removeUserListener(this);
    }
}
