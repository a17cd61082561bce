package com.amazon.mShop.chrome.visibility;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the chrome's notification bells when the notification red dot shows or hides (the You tab
 * refreshes it from the notification hub).
 */
public final class ChromeNotificationIconVisibilityChangeNotification {
    /** Told whether the red dot is now visible. */
    public interface ChromeNotificationIconVisibilityChangeSubscriber {
        void checkAndUpdateChromeNotificationIconVisibility(boolean isVisible);
    }

    private static final CopyOnWriteArrayList<ChromeNotificationIconVisibilityChangeSubscriber> SUBSCRIBERS =
            new CopyOnWriteArrayList<>();

    private ChromeNotificationIconVisibilityChangeNotification() {
    }

    public static void addChromeNotificationIconVisibility(ChromeNotificationIconVisibilityChangeSubscriber subscriber) {
        SUBSCRIBERS.addIfAbsent(subscriber);
    }

    public static void removeChromeNotificationIconVisibility(ChromeNotificationIconVisibilityChangeSubscriber subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void notifyChromeNotificationIconVisibilityChanged(boolean isVisible) {
        for (ChromeNotificationIconVisibilityChangeSubscriber subscriber : SUBSCRIBERS) {
            subscriber.checkAndUpdateChromeNotificationIconVisibility(isVisible);
        }
    }
}
