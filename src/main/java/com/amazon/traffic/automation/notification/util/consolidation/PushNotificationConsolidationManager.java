/*
 * Posts a rendered push view through the system notification service, in one process-wide
 * singleton that maps consolidation keys to notification ids. pushNotification records the push's
 * key first (only the first id seen for a key is kept) and reads back the id to show under. It
 * then applies the downloaded images to the view, creates the push's channel if the system lacks
 * it, posts the notification and records the rendering event. The key map is the shared state, and
 * every read and write of it holds the instance lock.
 */
package com.amazon.traffic.automation.notification.util.consolidation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushNotificationRendering;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.view.NotificationView;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts push notifications. Pushes that share a consolidation key replace one another: the later
 * one is shown under the id of the first.
 */
public final class PushNotificationConsolidationManager {
    private static final PushNotificationConsolidationManager INSTANCE = new PushNotificationConsolidationManager();

    /**
     * Consolidation key to the id of the first push that carried it. Entries are only ever added,
     * so a key keeps its first id for the life of the process.
     */
    private final Map<String, Integer> idByKey = new HashMap<>();

    private PushNotificationConsolidationManager() {
    }

    public static PushNotificationConsolidationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addConsolidationEntryIfPresent(final NotificationData data, final int notificationId) {
        final String key = data.getConsolidationKey();
        // A key already present keeps its first id. Pushes A (id 7) and then B (id 9) with the
        // same key both map to 7, so B replaces A on screen.
        if (key != null && !idByKey.containsKey(key)) {
            idByKey.put(key, notificationId);
        }
    }

    public void pushNotification(final Context context, final NotificationView view, final Map<String, String> urlToImageName,
            final int notificationId, final MShopAndroidPushNotificationRendering renderingEvent) {
        final NotificationData data = view.getNotificationData();
        addConsolidationEntryIfPresent(data, notificationId);
        final String key = data.getConsolidationKey();
        final int shownId;
        synchronized (this) {
            // The call above has already added an entry for any non-null key, so this lookup finds
            // one. A push with no key shows under its own id.
            shownId = key != null ? idByKey.get(key) : notificationId;
        }
        view.applyImages(urlToImageName);
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        final String channelId = data.getParams().getNotificationChannelId();
        // The channel is created only when the system does not have it yet, with the channel id
        // also used as its name, at default importance.
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(shownId, view.build(shownId, channelId));
        // hasImage is read after applyImages has run, so it reports whether an image was actually
        // decoded and shown.
        renderingEvent.setImagesDownloaded(view.hasImage());
        renderingEvent.record();
    }
}
