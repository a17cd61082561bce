package com.amazon.mShop.httpUrlDeepLink;

/**
 * Tracks whether a link is being handled, so the start-up path knows a link is on its way.
 */
public final class DeepLinkingModule {
    private static final DeepLinkingModule INSTANCE = new DeepLinkingModule();
    private int mActiveDeepLinks;

    private DeepLinkingModule() {
    }

    public static DeepLinkingModule getInstance() {
        return INSTANCE;
    }

    public synchronized void startDeepLink() {
        mActiveDeepLinks++;
    }

    public synchronized void signalDeepLinkCompletion() {
        mActiveDeepLinks = Math.max(0, mActiveDeepLinks - 1);
        notifyAll();
    }

    public synchronized boolean isDeepLinkInProgress() {
        return mActiveDeepLinks > 0;
    }
}
