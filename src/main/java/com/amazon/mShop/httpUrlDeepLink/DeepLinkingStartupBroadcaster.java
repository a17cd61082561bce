/*
 * Sends local, in-process broadcasts for three outcomes: startup link handling ran, a link is to
 * be shown, or no link came. The first two carry the URL under EXTRA_URL. All of them go through
 * the app context that ContextService provides.
 */
package com.amazon.mShop.httpUrlDeepLink;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the rest of the app, by local broadcast, how a link's handling went.
 */
public final class DeepLinkingStartupBroadcaster {
    public static final String ACTION_DEEPLINKING_STARTUP_EXECUTED = "com.amazon.mShop.deeplink.STARTUP_EXECUTED";
    public static final String ACTION_SHOW_DEEPLINK = "com.amazon.mShop.deeplink.SHOW_DEEPLINK";
    public static final String ACTION_NO_DEEPLINK = "com.amazon.mShop.deeplink.NO_DEEPLINK";
    /**
     * The key under which the URL travels. The no-link broadcast carries no extras.
     */
    public static final String EXTRA_URL = "url";

    private DeepLinkingStartupBroadcaster() {
    }

    public static void fireDeepLinkingStartupExecuted(String url) {
        send(new Intent(ACTION_DEEPLINKING_STARTUP_EXECUTED).putExtra(EXTRA_URL, url));
    }

    public static void fireShowDeepLinkReceived(String url) {
        send(new Intent(ACTION_SHOW_DEEPLINK).putExtra(EXTRA_URL, url));
    }

    public static void fireNoDeepLinkReceived() {
        send(new Intent(ACTION_NO_DEEPLINK));
    }

    private static void send(Intent intent) {
        // Looks up the service without failing, so it may be absent early in startup.
        final ContextService contextService = ShopKitProvider.getServiceOrNull(ContextService.class);
        final Context context = contextService == null ? null : contextService.getAppContext();
        // With no service or no app context, the broadcast is dropped without any error or retry.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
