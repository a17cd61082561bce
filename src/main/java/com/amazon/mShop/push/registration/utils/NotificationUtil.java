/*
 * Static helpers for push notifications and device registration. They turn an incoming push Intent
 * into a typed NotificationParams, build the ApplicationInformation, app metadata and device id
 * sent with registration and update calls, and keep counters and markers in the platform
 * DataStore. getAppInfomation calls getAppMetaData and getDeviceUniqueId, so one call gathers the
 * whole payload. The registration callback stores the returned install id, which
 * getApplicationInstallId later reads, and then starts an app-info update. That update's callback,
 * from createDefaultNotificationServiceUpdateCallback, records the app state marker and OS
 * notification state only on success. The MSS marker methods detect a change of locale,
 * marketplace or account by comparing a hash against a stored one.
 */
package com.amazon.mShop.push.registration.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.DeviceUniqueID;
import com.amazon.KiangService.PushInformation;
import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.deviceinformation.DeviceInformation;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.internationalization.service.localizationconfiguration.exception.MarketplaceNotFoundException;
import com.amazon.mShop.amrut.shopkitservice.api.AmazonPayAmrutShopkitService;
import com.amazon.mShop.associatetag.AssociateTagUtils;
import com.amazon.mShop.business.api.BusinessFeatureService;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidDeviceIdMetrics;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.push.registration.NotificationService;
import com.amazon.mShop.push.registration.NotificationStateSharedPreferencesManager;
import com.amazon.mShop.push.registration.OptOutTrackingHandler;
import com.amazon.mShop.push.registration.OsNotificationDisplay;
import com.amazon.mShop.push.registration.PushNotificationManager;
import com.amazon.mShop.push.registration.tracking.NotificationSystemSettingsFetcher;
import com.amazon.mShop.push.registration.tracking.NotificationSystemSettingsFetcherForOreo;
import com.amazon.mShop.push.rendering.api.NotificationParams;
import com.amazon.mShop.pushnotifications.shopkitservice.api.MShopPushNotificationsShopkitService;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.util.BuildUtils;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mShop.util.Util;
import com.amazon.mobile.notifications.spear.Constants;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.rio.j2me.client.persistence.DataStore;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper utilities for notifications
 */
public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * Shared by all calls; getDeviceUniqueId checks it before it reads the pseudo device id.
     */
    private static final CustomerPrivacy customerPrivacy = new CustomerPrivacy();

    /**
     * DataStore key that setMSSNotificationStateMarker writes and isMssToggleNeeded reads; both
     * hold the marker hash.
     */
    private static final String MSS_TOGGLE_MARKER_STORE_KEY = "MSSToggleMarker";

    public static final String APPLICATOIN_IDENTIFIER = "AmazonShopping";
    public static final String OS_IDENTIFIER_ANDROID = "Android";
    public static final String UNIQUE_DEVICE_ID_TYPE_PSEUDO_ID = "pseudoId";
    public static final String UNIQUE_DEVICE_ID = "UDID";
    public static final String MSHOP_SERVICE_PATH = "mShop/service";
    public static final String AMAZON_PAY_ENABLED = "AmazonPayEnabled";

    /**
     * Key of the app metadata entry that holds the OS notification display enum name, or null when
     * no display is known.
     */
    static final String OS_NOTIFICATION_DISPLAY_KEY = "osNotificationDisplay";

    /**
     * Key and the three values for the default channel status, which getAppMetaData adds only on
     * API 33 and above.
     */
    public static final String APP_DEFAULT_CHANNEL = "DEFAULT_CHANNEL";
    public static final String APP_TOGGLE_ON = "ON";
    public static final String APP_TOGGLE_OFF = "OFF";
    public static final String APP_TOGGLE_NOT_CREATED = "NOT_CREATED";

    /**
     * Key for the app type entry in metadata; getAppMetaData sets at most one of the three values
     * below.
     */
    private static final String APP_TYPE_KEY = "AppType";
    private static final String APP_TYPE_AMAZON_BUSINESS = "AmazonBusiness";
    private static final String APP_TYPE_AMAZON_PAY = "AmazonPay";
    private static final String APP_TYPE_BETA = "Beta";

    /**
     * This method builds a NotificationParams instance using the intent.
     *
     * @param intent
     * @return NotificationParams instance or null if the intent misses metadata.
     */
    public static NotificationParams constructNotificationParams(Intent intent) {
        // msg_type selects the params subclass; when it is missing or empty the method returns
        // null before it reads any other extra.
        String notificationType = intent.getStringExtra("msg_type");
        if (Util.isEmpty(notificationType)) {
            return null;
        }

        String alert = intent.getStringExtra("alert");
        String marketplace = intent.getStringExtra("marketplace");
        String ref = intent.getStringExtra("ref");
        String meta = intent.getStringExtra("meta");
        String destinationProtocol = intent.getStringExtra("destinationProtocol");
        String notificationChannelId = intent.getStringExtra("channelId");

        // A missing or empty channelId falls back to the marketplace-specific default channel id
        // resource.
        if(Util.isEmpty(notificationChannelId)) {
            notificationChannelId = ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.android.lib:string/default_notification_channel_id");
        }

        NotificationParams notificationParams = null;

        // Each branch reads only the extras its type needs. An unrecognised msg_type matches no
        // branch and leaves notificationParams null, so the method returns null even though
        // msg_type was present.
        if (notificationType.equals("DP")) {
            String asin = intent.getStringExtra("asin");
            notificationParams = new NotificationParams.ProductDetailNotificationParams(notificationType,
                    marketplace, alert, asin, ref);
        } else if (notificationType.equals("LD")) {
            String asin = intent.getStringExtra("asin");
            String browseNode = intent.getStringExtra("browse_node");
            String browseNodeDisplayName = intent.getStringExtra("browse_node_display_name");
            notificationParams = new NotificationParams.DealNotificationParams(notificationType,
                    marketplace, alert, asin, browseNode, browseNodeDisplayName, ref);
        } else if (notificationType.equals("OD")) {
            String orderId = intent.getStringExtra("order_id");
            notificationParams = new NotificationParams.OrderNotificationParams(notificationType,
                    marketplace, alert, orderId, ref);
        } else if (notificationType.equals("AD")) {
            notificationParams = new NotificationParams(notificationType,
                    marketplace, alert, ref);
        } else if (notificationType.equals("SNS")) {
            String clientToken = intent.getStringExtra("token");
            notificationParams = new NotificationParams.SnsNotificationParams(notificationType,
                    marketplace, alert, ref, clientToken);
        } else if (notificationType.equals("DL")) {
            String url = intent.getStringExtra("url");
            // when marketplace is missing, derive it from the url, falling back to the current marketplace
            if (marketplace == null) {
                final Localization localizationShopKit = ShopKitProvider.getService(Localization.class);
                try {
                    marketplace = localizationShopKit.getMarketplaceForUri(Uri.parse(url)).getObfuscatedId();
                } catch (MarketplaceNotFoundException e) {
                    marketplace = localizationShopKit.getCurrentMarketplace().getObfuscatedId();
                }
            }
            notificationParams = new NotificationParams.DeepLinkNotificationParams(notificationType,
                    marketplace, alert, ref, url);
        } else if (notificationType.equals("SL")) {
            String url = intent.getStringExtra("url");
            // Same marketplace derivation as the DL branch, applied to smart links.
            if (marketplace == null) {
                final Localization localizationShopKit = ShopKitProvider.getService(Localization.class);
                try {
                    marketplace = localizationShopKit.getMarketplaceForUri(Uri.parse(url)).getObfuscatedId();
                } catch (MarketplaceNotFoundException e) {
                    marketplace = localizationShopKit.getCurrentMarketplace().getObfuscatedId();
                }
            }
            notificationParams = new NotificationParams.SmartLinkNotificationParams(notificationType,
                    marketplace, alert, ref, url);
        } else if (notificationType.equals("COINS")) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            String icon = intent.getStringExtra("icon");
            // Only the presence of the icon extra is passed on, as a boolean; the icon value
            // itself is not kept here.
            boolean isIconUrlSent = !Util.isEmpty(icon);
            notificationParams = new NotificationParams.CoinsNotificationParams(notificationType,
                    marketplace, title, alert, isIconUrlSent, ref, url);
        }

        // The common fields are set only on a built instance, so the null path for an unknown type
        // skips them.
        if (notificationParams != null) {
            notificationParams.setNotificationChannelId(notificationChannelId);
            notificationParams.setMetadata(meta);
            notificationParams.setDestinationProtocol(destinationProtocol);
        }
        return notificationParams;
    }

    /**
     * Returns null unless a PushNotificationManager instance with a notification provider exists;
     * otherwise it builds push information from the current mShop device token.
     */
    public static PushInformation getPushInformation() {
        return (PushNotificationManager.getInstance() != null
                && PushNotificationManager.getInstance().getNotificationProvider() != null)
                ? PushNotificationManager.getInstance().getNewPushInformation(PushNotificationManager.getInstance().getCurrentMShopDeviceToken()) : null;
    }

    /**
     * Fills the Kiang ApplicationInformation from the UBID cookie, Build fields and ShopKit
     * services, then attaches the metadata map and the device id from the helpers below. The
     * hardware identifier joins manufacturer and model with a space.
     */
    public static ApplicationInformation getAppInfomation(Context context) {
        final com.amazon.core.services.applicationinformation.ApplicationInformation appInfoShopKit = ShopKitProvider
                .getService(com.amazon.core.services.applicationinformation.ApplicationInformation.class);
        ApplicationInformation applicationInformation = new ApplicationInformation();

        // Set UBID.
        String ubid = CookieBridge.getUbidCookie(context);
        // Set hardware identifier, i.e. device model.
        String hardwareIdentifier = Build.MANUFACTURER + " " + Build.MODEL;
        // Set associate tag.
        String associateTag = AssociateTagUtils.getPreloadAssociateTag(context);
        // A null associate tag or UBID is replaced with an empty string, so those two fields are
        // never null.
        if (associateTag == null) {
            associateTag = "";
        }
        applicationInformation.setUbid(ubid != null ? ubid : "");
        applicationInformation.setHardwareIdentifier(hardwareIdentifier);

        // set osIdentifier, the string to identify the type of OS type
        applicationInformation.setOsIdentifier(OS_IDENTIFIER_ANDROID);

        // set osVersion, the string to identify the version of OS
        applicationInformation.setOsVersion(Build.VERSION.RELEASE);

        // set applicationIdentifier, the string to identify the application
        applicationInformation.setApplicationIdentifier(APPLICATOIN_IDENTIFIER);

        // The version name and the beta flag come from the ShopKit application information
        // service, not from the Kiang type being filled.
        applicationInformation.setApplicationVersion(appInfoShopKit.getVersionName());

        applicationInformation.setAssociateTag(associateTag);

        applicationInformation.setAppMetaData(getAppMetaData(context, appInfoShopKit.isBetaVersion()));

        applicationInformation.setDeviceUniqueId(getDeviceUniqueId());

        return applicationInformation;
    }

    /*
     * Get app metadata during registration and update calls
     */
    private static Map <String, String> getAppMetaData(final Context context, final boolean isBetaVersion) {
        final Map<String, String> appMetaData = new HashMap<>();
        if (isBusinessApp()) {
            appMetaData.put(APP_TYPE_KEY, APP_TYPE_AMAZON_BUSINESS);
        } else if (isAmazonPayApp()) {
            // Add AmazonPay to appMetaData
            appMetaData.put(APP_TYPE_KEY, APP_TYPE_AMAZON_PAY);
        } else if (isBetaVersion) {
            appMetaData.put(APP_TYPE_KEY, APP_TYPE_BETA);
        }
        // Add SPEAR version
        appMetaData.put("SPEARVersion", Constants.SPEAR_VERSION);
        // The treatment is read through getTreatmentAndCacheForAppStartWithoutTrigger with "C" as
        // the default. Only "T1" adds the AMAZON_PAY_ENABLED entry, holding the string "true" or
        // "false"; the SPEAR version entry above is added in every case.
        final WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        final String amazonPayWeblabTreatment = weblabService
                .getTreatmentAndCacheForAppStartWithoutTrigger(
                        "APAY_PUSH_WEBLAB_1240574", "C");
        if ("T1".equals(amazonPayWeblabTreatment)) {
            appMetaData.put(AMAZON_PAY_ENABLED, String.valueOf(
                    ShopKitProvider.getService(MShopPushNotificationsShopkitService.class)
                            .isAmazonPayPushNotificationsEnabled()));
        }
        int osBuildVersion = Build.VERSION.SDK_INT;

        // A null display is stored as a null value, which HashMap allows, so the key is always
        // present even when the display is unknown.
        final OsNotificationDisplay notificationDisplay = OptOutTrackingHandler.createWithContext(context).getOSNotificationDisplay();
        String displayString = (notificationDisplay == null)? null : notificationDisplay.name();
        appMetaData.put(OS_NOTIFICATION_DISPLAY_KEY, displayString);

        // Add Android Push Status Marker Flags for default channel of SDK 33 and above
        if (osBuildVersion >= Build.VERSION_CODES.TIRAMISU) {
            // The channel id comes from the same resource name used as the fallback in
            // constructNotificationParams. A missing channel reports NOT_CREATED; an existing one
            // reports ON or OFF by its enabled state. Below API 33 no DEFAULT_CHANNEL entry is
            // added.
            final NotificationSystemSettingsFetcher notificationSystemSettingsFetcher = NotificationSystemSettingsFetcherForOreo.createWithContext(context);
            final MarketplaceResources resourceService = ShopKitProvider.getService(MarketplaceResources.class);
            final String notificationChannelName = resourceService.getString("com.amazon.mShop.android.lib:string/default_notification_channel_id");
            if (notificationSystemSettingsFetcher.isNotificationChannelExists(notificationChannelName)) {
                if (notificationSystemSettingsFetcher.isNotificationChannelEnabled(notificationChannelName)) {
                    appMetaData.put(APP_DEFAULT_CHANNEL, APP_TOGGLE_ON);
                } else {
                    appMetaData.put(APP_DEFAULT_CHANNEL, APP_TOGGLE_OFF);
                }
            } else {
                appMetaData.put(APP_DEFAULT_CHANNEL, APP_TOGGLE_NOT_CREATED);
            }
        }
        return appMetaData;
    }
    
    /**
     * The type is always UDID. The value is the pseudo device id only when
     * customerPrivacy.canLogData allows it; otherwise the value stays null and no device id metric
     * is recorded.
     */
    public static DeviceUniqueID getDeviceUniqueId() {
        DeviceUniqueID myDeviceUniqueID = new DeviceUniqueID();
        String pseudoDeviceId = null;

        if (customerPrivacy.canLogData()) {
            final DeviceInformation deviceInfo = ShopKitProvider.getService(DeviceInformation.class);
            pseudoDeviceId = deviceInfo.getPseudoDeviceID();
            MShopAndroidDeviceIdMetrics.recordDeviceIdType(UNIQUE_DEVICE_ID_TYPE_PSEUDO_ID);
            Log.v(TAG, "Using pseudo device Id");
        }

        myDeviceUniqueID.setType(UNIQUE_DEVICE_ID);
        myDeviceUniqueID.setValue(pseudoDeviceId);

        return myDeviceUniqueID;
    }

    /**
     * Reads the install id that the registration callback's onSuccess stores; before any
     * successful registration it returns whatever the DataStore gives for a key that is absent.
     */
    public static String getApplicationInstallId() {
        return Platform.Factory.getInstance().getDataStore().getString("applicationInstallId");
    }

    /**
     * synchronized on the class, so two concurrent callers cannot read and write back the same
     * value. Each call stores and returns the stored value plus one: stored 4 yields 5 and leaves
     * 5 stored. At Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
     */
    public static synchronized int getAndIncreaseSequenceNumber() {
        DataStore datastore = Platform.Factory.getInstance().getDataStore();
        int kiangSequenceNumber = datastore.getInt("kiangUpdateSequenceNumber");
        kiangSequenceNumber++;
        datastore.putInt("kiangUpdateSequenceNumber", kiangSequenceNumber);
        return kiangSequenceNumber;
    }

    /**
     * The DataStore and app context are resolved when onSuccess runs, not when the callback is
     * created. Every successful registration is followed at once by an updateAppInfo call that
     * uses a fresh default update callback.
     */
    public static NotificationService.RegistrationCallback createDefaultNotificationServiceRegistrationCallback() {
        final NotificationService.RegistrationCallback registrationCallback =
                new NotificationService.RegistrationCallback() {
                    @Override
                    public void onSuccess(final String applicationInstallId) {
                        Log.d(TAG, ">>> NU: === Notification service registration callback ===");
                        DataStore datastore = Platform.Factory.getInstance().getDataStore();
                        final ContextService contextService = ShopKitProvider.getService(ContextService.class);
                        Context context = contextService.getAppContext();
                        Log.d(TAG, String.format(">>> NU: Putting application install Id: %s", applicationInstallId));
                        // Stored before updateAppInfo is started, so the new install id is already
                        // persisted when the update begins.
                        datastore.putString("applicationInstallId", applicationInstallId);
                        NotificationService.UpdateCallback updateCallback = createDefaultNotificationServiceUpdateCallback();
                        final NotificationService notificationService = NotificationService.Factory.createNotificationService();
                        notificationService.updateAppInfo(context, updateCallback, "NotificationService.RegistrationCallback");
                    }

                    @Override
                    public void onException(final Exception ex) {
                        // A failure is only logged: no install id is stored and no update is
                        // started.
                        Log.d(TAG, "Register failure", ex);
                    }
                };
        return registrationCallback;
    }

    /**
     * Create default notification service update callback
     *
     * @return updateCallback
     */
    public static NotificationService.UpdateCallback createDefaultNotificationServiceUpdateCallback() {
        // resolved once, outside the callback
        final ContextService contextService = ShopKitProvider.getService(ContextService.class);
        Context context = contextService.getAppContext();
        // The marker is taken when the callback is created, not when the update completes.
        // onSuccess therefore saves the value seen at request time, even if the app state changed
        // while the update was in flight.
        final int marker = BuildUtils.getKiangAppStateMarker(context);
        final NotificationStateSharedPreferencesManager preferencesManager = new NotificationStateSharedPreferencesManager(context);

        NotificationService.UpdateCallback updateCallback =
                new NotificationService.UpdateCallback() {
                    @Override
                    public void onSuccess() {
                        // The marker and the notification state and display stored for Kiang are
                        // advanced to the current preference values only on success; after
                        // onException they keep their previous values.
                        BuildUtils.setKiangAppStateMarker(marker);
                        final String newNotificationState = preferencesManager.fetchOSNotificationState();
                        final String newNotificationDisplay = preferencesManager.fetchOSNotificationDisplay();
                        preferencesManager.updateOSNotificationStateStoredInKiang(newNotificationState);
                        preferencesManager.updateOSNotificationDisplayStoredInKiang(newNotificationDisplay);
                    }

                    @Override
                    public void onException(final Exception ex) {
                        Log.e(TAG, "Fail updating notification service", ex);
                    }
                };
        return updateCallback;
    }

    /**
     * Compute a marker from the current locale, marketplace and account.
     *
     * @param context android context
     * @return hash code of the combined marker
     */
    public static int getMSSNotificationStateMarker(final Context context) {
        final Localization localizationShopKit = ShopKitProvider.getService(Localization.class);
        final String currentLocaleName = localizationShopKit.getCurrentApplicationLocale().toString();
        final String currentMarketplaceName = localizationShopKit.getCurrentMarketplace().getCountryName();
        final String currentAccountName = SSOUtil.getCurrentAccount(context);
        // the key is the combination of three values using a separator "|"
        final String marker = currentLocaleName +"|" + currentMarketplaceName + "|" +currentAccountName;
        // Example: locale en_US, country name United States and account a1 give "en_US|United
        // States|a1", and its String.hashCode is returned. A null account appears as "null"
        // through string concatenation. Different inputs can yield the same hash.
        return marker.hashCode();
    }

    /**
     * Check if the MSS toggle is needed.
     *
     * @param context android context
     * @return true if the current marker differs from the stored one. false otherwise.
     */
    public static boolean isMssToggleNeeded(Context context) {
        // Compares against the value saved by setMSSNotificationStateMarker. It does not store the
        // current marker; setMSSNotificationStateMarker is the only method here that writes that
        // key.
        int currentMarkerValue = getMSSNotificationStateMarker(context);
        final DataStore datastore = Platform.Factory.getInstance().getDataStore();
        final int storedMarkerValue = datastore.getInt(MSS_TOGGLE_MARKER_STORE_KEY);
        return currentMarkerValue != storedMarkerValue;
    }

    /**
     * Save the value of the marker in the datastore.
     *
     * @param marker the marker to be saved in the datastore.
     */
    public static void setMSSNotificationStateMarker(int marker) {
        final DataStore datastore = Platform.Factory.getInstance().getDataStore();
        datastore.putInt(MSS_TOGGLE_MARKER_STORE_KEY, marker);
    }

    /**
     * getServiceOrNull lets builds without the business service return false instead of failing;
     * isAmazonPayApp below does the same for the Amrut service.
     */
    private static boolean isBusinessApp() {
        final BusinessFeatureService businessService = ShopKitProvider.getServiceOrNull(BusinessFeatureService.class);
        return businessService != null && businessService.isBusiness();
    }

    private static boolean isAmazonPayApp() {
        final AmazonPayAmrutShopkitService amazonPayAmrutService =
                ShopKitProvider.getServiceOrNull(AmazonPayAmrutShopkitService.class);
        return amazonPayAmrutService != null && amazonPayAmrutService.isAmrutFlavor();
    }
}
