package com.amazon.mShop.chrome.extensions;

/**
 * An extension that tells its aggregator when it changed.
 */
public interface UpdateNotificationSource {
    void setPublisher(Publisher publisher);

    /** Handed to a source by the aggregator. */
    interface Publisher {
        void notifyUpdated();
    }
}
