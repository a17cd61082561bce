package com.amazon.mShop.chrome.extensions;

/**
 * Listens to the updates of every extension of one class.
 */
public interface UpdateNotificationAggregatedListener<T> {
    Class<T> getNotificationSourceClass();

    void onExtensionUpdated(T extension);
}
