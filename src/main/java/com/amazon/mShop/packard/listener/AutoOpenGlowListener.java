package com.amazon.mShop.packard.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.mShop.packard.util.MASHNotificationHandler;
import com.amazon.mShop.packard.util.ToasterActionListener;

/**
 * Opens the location picker when a page asks for it with its MASH event (the page's answer to a
 * toaster whose automatic action is to open the picker).
 */
public class AutoOpenGlowListener extends BroadcastReceiver {
    static final String OPEN_GLOW_EVENT = "bottomsheet.glow.open";

    private final ToasterActionListener toasterActionListener;
    private final MASHNotificationHandler mashNotificationHandler;

    public AutoOpenGlowListener(ToasterActionListener toasterActionListener,
                                MASHNotificationHandler mashNotificationHandler) {
        this.toasterActionListener = toasterActionListener;
        this.mashNotificationHandler = mashNotificationHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (OPEN_GLOW_EVENT.equals(mashNotificationHandler.getEventType(intent))) {
            toasterActionListener.onSelectLocation();
        }
    }
}
