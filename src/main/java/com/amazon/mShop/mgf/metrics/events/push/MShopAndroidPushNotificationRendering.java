/*
 * Collects one notification's rendering outcome and sends it under schema "rendering", keyed by
 * notification type.
 */
package com.amazon.mShop.mgf.metrics.events.push;

/**
 * The rendering of one notification: its kind and whether its images came.
 */
public class MShopAndroidPushNotificationRendering {
    private final String notificationType;
    /**
     * Starts false, so record() reports "text" unless setImagesDownloaded(true) ran first.
     */
    private boolean imagesDownloaded;

    public MShopAndroidPushNotificationRendering(final String notificationType) {
        this.notificationType = notificationType;
    }

    public void setImagesDownloaded(final boolean imagesDownloaded) {
        this.imagesDownloaded = imagesDownloaded;
    }

    public void record() {
        PushMetrics.record("rendering", notificationType, imagesDownloaded ? "images" : "text");
    }
}
