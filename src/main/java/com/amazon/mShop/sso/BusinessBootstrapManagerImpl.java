package com.amazon.mShop.sso;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegistrationType;
import com.amazon.identity.auth.device.env.EnvironmentUtils;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.business.autoauthentication.AutoAuthenticationConstants.Error;
import com.amazon.mShop.business.autoauthentication.AutoAuthenticationFailureHelper;
import com.amazon.mShop.business.autoauthentication.AutoAuthenticationMetricLogger;
import com.amazon.mShop.business.autoauthentication.BootstrapSSOCallback;
import com.amazon.mShop.business.autoauthentication.BusinessBootstrapManager;
import com.amazon.mShop.business.autoauthentication.BusinessBootstrapSSOActivity;
import com.amazon.mShop.business.util.AutoAuthenticationUtils;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.util.AppUtils;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Bootstraps SSO through MAP and keeps the returned bundle in memory. A later registerAccount call
 * uses that bundle to register the account.
 */
public class BusinessBootstrapManagerImpl implements BusinessBootstrapManager {
    private static final String MAP_DEVO_ENVIRONMENT_STRING = "devo";
    private static final String MAP_DEVO_URL_SUFFIX = "-development.amazon.com";
    private static final String MAP_GET_CURRENT_ENVIRONMENT_METHOD = "getCurrentEnvironmentString";

    private final BusinessBootstrapSSOActivity mActivity;
    private final MAPAccountManager mAccountManager;
    private final SSOLoginHelper mSsoLoginHelper;
    private volatile Bundle mSSOBundle;
    private volatile long mExpiry;

    public BusinessBootstrapManagerImpl(final BusinessBootstrapSSOActivity activity) {
        mActivity = activity;
        // The MAP account manager is taken from the application context, not the activity.
        mAccountManager =
             SSOUtil.getMAPAccountManager(activity.getApplicationContext());
        mSsoLoginHelper = new SSOLoginHelper(activity);
    }

    /**
     * Constructor taking its dependencies directly.
     */
    BusinessBootstrapManagerImpl(final BusinessBootstrapSSOActivity activity,
                                 final MAPAccountManager mapAccountManager,
                                 final SSOLoginHelper ssoLoginHelper) {
        mActivity = activity;
        mAccountManager = mapAccountManager;
        mSsoLoginHelper = ssoLoginHelper;
    }

    @Override
    public void bootstrapSSO(Promise promise) {
        // The promise is settled exactly once through this callback, either resolved with the
        // names or rejected.
        mAccountManager.bootStrapSSO(
                createBootstrapInputBundle(),
                new BootstrapSSOCallback() {
                    @Override
                    public void onBootstrappedWithAccount (
                            final String customerDisplayName, final String accountDisplayName,
                            final Bundle ssoBundle, final long secondsUntilExpiry) {
                        WritableMap result = Arguments.createMap();
                        result.putString("customerName", customerDisplayName);
                        result.putString("loginName", accountDisplayName);
                        // The bundle and expiry are saved before the promise resolves, so a
                        // registerAccount call made after resolution sees them.
                        saveBootstrapSSOInformation(ssoBundle, secondsUntilExpiry);
                        promise.resolve(result);
                    }

                    @Override
                    public void onSsoUnsuccessful() {
                        // A failed bootstrap leaves any bundle and expiry saved by an earlier
                        // success in place.
                        promise.reject(Error.BOOTSTRAP_UNSUCCESSFUL.getCode(), Error.BOOTSTRAP_UNSUCCESSFUL.getMessage());
                    }
                });
    }

    /**
     * Saves the given ssoBundle to memory for potential registration later and
     * records its expiration to prevent use later.
     * @param ssoBundle the SSO bundle given by the {@link BootstrapSSOCallback}
     * @param secondsUntilExpiry the expiry value given by the
     *                           {@link BootstrapSSOCallback}
     */
    public void saveBootstrapSSOInformation(final Bundle ssoBundle, final long secondsUntilExpiry) {
        setSSOBundle(ssoBundle);
        setExpiry(System.nanoTime() + TimeUnit.SECONDS.toNanos(secondsUntilExpiry));
    }

    /**
     * Creates the input bundle to bootstrapSSO, required by
     * {@link MAPAccountManager#bootStrapSSO(Bundle, BootstrapSSOCallback)}
     * @return Bundle to be used with bootStrapSSO
     */
    private Bundle createBootstrapInputBundle() {
        final String businessData = "businessData";
        final Bundle inputBundle = new Bundle();
        // putStringArrayList needs an ArrayList, so the singleton list is copied into one.
        inputBundle.putStringArrayList("bootstrapRequiredAdditionalData",
                new ArrayList<>(Collections.singletonList(businessData)));

        // The package names are copied into a HashSet, which is Serializable and drops duplicates.
        inputBundle.putSerializable("bootstrapAllowedHostApps",
                new HashSet<String>(AutoAuthenticationUtils.getInstalledAndSupportedMShopPackageNames()));
        inputBundle.putBoolean("bootstrapSupportSecondaryAccounts", true);

        inputBundle.putString("bootstrapAppDomain", getBootstrapAppDomain());

        return inputBundle;
    }

    /**
     * Gets the best domain to use as a parameter for {@code bootstrapAppDomain}.
     *
     * When debug is enabled and MAP is running in devo, the returned value is the marketplace
     * designator plus "-development.amazon.com". Otherwise the returned value is the domain
     * given by the Localization service.
     */
    private String getBootstrapAppDomain() {
        final Marketplace currentMarketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        if (DebugSettings.isDebugEnabled() && isDevoEnvironmentInMAP()) {
            // For example, designator "xx" gives "xx-development.amazon.com". This path is taken
            // only when debug is enabled and MAP reports devo.
            return currentMarketplace.getDesignator() + MAP_DEVO_URL_SUFFIX;
        }
        return currentMarketplace.getDomain();
    }

    /**
     * Checks the current environment in MAP.
     *
     * @return {@code true} if MAP is running in devo, or {@code false} otherwise
     */
    private boolean isDevoEnvironmentInMAP() {
        try {
            // The method is looked up by name and called statically. If it is absent, not static,
            // or returns a non-String, the exception is swallowed and the result is false.
            final Method method = EnvironmentUtils.class.getMethod(MAP_GET_CURRENT_ENVIRONMENT_METHOD);
            final Object result = method.invoke(null);
            // A null result counts as not devo. The match ignores case.
            return (result != null) && ((String) result).equalsIgnoreCase(MAP_DEVO_ENVIRONMENT_STRING);
        } catch (final Exception exception) {
            return false;
        }
    }

    /**
     * Must be called after bootstrapSSO has been called, otherwise there is no saved
     * bundle and the registration is rejected.
     */
    @Override
    public void registerAccount(final Promise promise) {
        if (System.nanoTime() < getExpiry()) {
            AutoAuthenticationMetricLogger.recordContinueButtonClicked();
            final Bundle ssoBundle = getSSOBundle();
            // The bundle is null when no bootstrap has succeeded, or when the callback supplied a
            // null bundle.
            if (ssoBundle == null) {
                AutoAuthenticationMetricLogger.recordEmptySSOBundleDuringRegistration();
                onError(promise, Error.REGISTRATION_UNSUCCESSFUL);
            } else {
                registerWithBootstrapSSOCode(ssoBundle, promise);
            }
        } else {
            AutoAuthenticationMetricLogger.recordContinueButtonClickedAfterExpiry();
            onError(promise, Error.BOOTSTRAP_INFORMATION_EXPIRED);
        }
    }

    /**
     * Starts the Bootstrap method of registering an account.
     *
     * @param businessSSOBundle the bundle of SSO tokens to register
     */
    private void registerWithBootstrapSSOCode(final Bundle businessSSOBundle, final Promise promise) {
        // This flag is set before registration starts, and this class does not clear it on success
        // or failure.
        SSOUtil.setLoginTriggeredFromApplication(true);

        final Bundle registerOptParamsBundle = mSsoLoginHelper.getAuthOptionsParamBundle();
        // Keys from the SSO bundle overwrite any same-named keys in the auth options bundle.
        registerOptParamsBundle.putAll(businessSSOBundle);

        // Cookie state is captured before registerAccount starts, so it reflects the state before
        // registration runs.
        mSsoLoginHelper.captureCurrentCookieState();

        mAccountManager.registerAccount(
                RegistrationType.WITH_SSO_CODE,
                registerOptParamsBundle,
                new RegisterAccountCallback(this, promise));
    }

    public void onError(final Promise promise, Error error) {
        promise.reject(error.getCode(), error.getMessage());
    }

    /**
     * The promise is resolved before the activity is told that registration succeeded.
     */
    public void onSuccess(final Promise promise) {
        WritableMap result = Arguments.createMap();
        result.putBoolean("success", true);
        promise.resolve(result);
        mActivity.onRegisterSuccess();
    }

    public SSOLoginHelper getSsoLoginHelper() {
        return mSsoLoginHelper;
    }

    /**
     * Returns the saved SSO bundle that was previously received by the
     * {@link BusinessBootstrapManagerImpl#saveBootstrapSSOInformation} method.
     */
    private Bundle getSSOBundle() {
        return mSSOBundle;
    }

    /**
     * Saves the given ssoBundle to memory for when
     * {@link BusinessBootstrapManagerImpl#getSSOBundle()} is later called.
     * @param ssoBundle the bundle of SSO tokens received during the Bootstrap
     *                  process
     */
    private void setSSOBundle(final Bundle ssoBundle) {
        mSSOBundle = ssoBundle;
    }

    /**
     * Returns the time at which the BootStrapped bundle of SSO tokens expires.
     */
    private long getExpiry() {
        return mExpiry;
    }

    /**
     * @param expiry the {@link System#nanoTime()} at which the bundle given by
     *               {@link BootstrapSSOCallback#onBootstrappedWithAccount} expires
     */
    private void setExpiry(final long expiry) {
        mExpiry = expiry;
    }


    /**
     * Each registration gets its own callback, so each promise is settled by the callback created
     * for it.
     */
    class RegisterAccountCallback implements Callback {
        private final BusinessBootstrapManagerImpl manager;
        private final Promise promise;

        public RegisterAccountCallback(final BusinessBootstrapManagerImpl manager, final Promise promise) {
            this.manager = manager;
            this.promise = promise;
        }

        @Override
        public void onError(final Bundle bundle) {
            // If the bundle has no error code, Bundle.getInt records 0.
            AutoAuthenticationMetricLogger.recordRegistrationError(bundle.getInt(
                    "com.amazon.dcp.sso.ErrorCode"));
            // The failure count is incremented for every registration error reported here.
            AutoAuthenticationFailureHelper.incrementRegistrationFailureCount();
            manager.getSsoLoginHelper().onError(bundle);
            manager.onError(promise, Error.REGISTRATION_UNSUCCESSFUL);
        }

        @Override
        public void onSuccess(final Bundle bundle) {
            AutoAuthenticationMetricLogger.recordRegistrationSuccess();
            manager.getSsoLoginHelper().onSuccess(bundle);
            manager.onSuccess(promise);

            // The app is restarted whether the customer info refresh succeeds or fails. This
            // happens after the promise has already been resolved.
            CustomerInfo.refresh(new CustomerInfo.Callback() {
                @Override
                public void onSuccess() {
                    AppUtils.restartApp();
                }

                @Override
                public void onError() {
                    AppUtils.restartApp();
                }
            });
        }
    }
}
