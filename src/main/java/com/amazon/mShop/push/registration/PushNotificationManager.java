/*
 * Holds the single PushNotificationManager, which stores the push token, chooses between
 * registering the device and updating its app information, and turns incoming push intents into
 * notifications. The token goes to the platform data store before any call to the registration
 * service, so MShopStartupListener can find a token with no install id at a later start and pass
 * it back to updateDeviceToken. A push intent is parsed into NotificationParams and then goes
 * either straight to the consolidation manager or to the image fetcher.
 */
package com.amazon.mShop.push.registration;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.KiangService.PushInformation;
import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushDeliveryWorkflow;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushErrorSchema;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushNotificationRendering;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.push.registration.utils.MShopSystemNotificationManagerUtil;
import com.amazon.mShop.push.registration.utils.NotificationUtil;
import com.amazon.mShop.push.rendering.api.NotificationParams;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.util.PushNotificationImageFetcher;
import com.amazon.traffic.automation.notification.util.consolidation.PushNotificationConsolidationManager;
import com.amazon.traffic.automation.notification.view.NotificationView;

import java.util.Collections;

/**
 * Pushes in and out: shows a received push as a notification (text, then images fetched by the
 * rich-push helpers), and registers the device's push token with the registration service.
 */
public final class PushNotificationManager {
    private static final String TAG = "PushNotificationManager";
    /**
     * Package-private, and the same value that getNotificationProvider and getNewPushInformation
     * report.
     */
    static final String NOTIFICATION_PROVIDER = "FCM";
    private static final String DEVICE_TOKEN_KEY = "pushDeviceToken";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PushNotificationManager INSTANCE = new PushNotificationManager();

    private PushNotificationManager() {
    }

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    public String getNotificationProvider() {
        return NOTIFICATION_PROVIDER;
    }

    public String getCurrentMShopDeviceToken() {
        // Returns whatever updateDeviceToken last stored under the same key.
        return Platform.Factory.getInstance().getDataStore().getString(DEVICE_TOKEN_KEY);
    }

    public PushInformation getNewPushInformation(final String deviceToken) {
        // A fresh PushInformation on each call, with only the provider and the token set.
        final PushInformation pushInformation = new PushInformation();
        pushInformation.setNotificationProvider(NOTIFICATION_PROVIDER);
        pushInformation.setDeviceToken(deviceToken);
        return pushInformation;
    }

    /**
     * Keeps the token and registers the device (first time) or updates its information.
     */
    public void updateDeviceToken(final String deviceToken) {
        // Stored before the service call, so a later app start can retry registration from the
        // data store.
        Platform.Factory.getInstance().getDataStore().putString(DEVICE_TOKEN_KEY, deviceToken);
        final Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
        final NotificationService notificationService = NotificationService.Factory.createNotificationService();
        // No install id means the device was never registered, so it registers and gets an id
        // through the callback; otherwise only the app information is refreshed, with reason
        // "TokenUpdate".
        if (NotificationUtil.getApplicationInstallId() == null) {
            notificationService.register(context, deviceToken, NotificationUtil.createDefaultNotificationServiceRegistrationCallback());
        } else {
            notificationService.updateAppInfo(context, NotificationUtil.createDefaultNotificationServiceUpdateCallback(), "TokenUpdate");
        }
    }

    /**
     * Shows the push of the intent. A push whose type is unknown is dropped with an error metric.
     */
    public void handlePushMessage(final Context context, final Intent intent) {
        final NotificationParams params = NotificationUtil.constructNotificationParams(intent);
        // Stops here before any delivery metric, rendering event or view is made.
        if (params == null) {
            Log.w(TAG, "Dropping push without a known msg_type");
            MShopAndroidPushErrorSchema.recordError(MShopAndroidPushErrorSchema.GroupNames.PUSH_RENDERING,
                    MShopAndroidPushErrorSchema.ErrorNames.PUSH_RENDERING_INVALID_MESSAGE);
            return;
        }
        final NotificationData notificationData = new NotificationData(intent, params);
        final MShopAndroidPushNotificationRendering renderingEvent = new MShopAndroidPushNotificationRendering(params.getNotificationType());
        final NotificationView notificationView = new NotificationView(context, notificationData);
        // Recorded for every push that passes the type check, before the choice between the two
        // render paths.
        MShopAndroidPushDeliveryWorkflow.record("PushNotificationManagerXRender", intent);
        // With no image URLs the notification goes out at once, with an empty image map and a
        // fresh id from MShopSystemNotificationManagerUtil; otherwise the view and rendering event
        // are handed to PushNotificationImageFetcher instead.
        if (notificationData.getAllImageURL().isEmpty()) {
            PushNotificationConsolidationManager.getInstance().pushNotification(context, notificationView, Collections.emptyMap(),
                    MShopSystemNotificationManagerUtil.getNextUniqueNotificationId(), renderingEvent);
        } else {
            new PushNotificationImageFetcher(context, notificationView, notificationData, renderingEvent).execute();
        }
    }
}
