package com.amazon.mShop.chrome.visibility;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whoever listens when the bottom search bar shows or hides.
 */
public final class BottomSearchBarVisibilityChangeNotification {
    /** Told the bottom search bar's new visibility. */
    public interface BottomSearchBarVisibilityChangeListener {
        void onBottomSearchBarVisibilityChanged(boolean visible);
    }

    private static final CopyOnWriteArrayList<BottomSearchBarVisibilityChangeListener> LISTENERS =
            new CopyOnWriteArrayList<>();

    private BottomSearchBarVisibilityChangeNotification() {
    }

    public static void addBottomSearchBarVisibilityChangeListener(BottomSearchBarVisibilityChangeListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void notifyBottomSearchVisibilityChanged(boolean visible) {
        for (BottomSearchBarVisibilityChangeListener listener : LISTENERS) {
            listener.onBottomSearchBarVisibilityChanged(visible);
        }
    }
}
