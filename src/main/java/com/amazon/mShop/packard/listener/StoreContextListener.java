package com.amazon.mShop.packard.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.mShop.packard.util.MASHNotificationHandler;
import com.amazon.mobile.mash.api.MASHEventPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the store context of the bar's last label and tells it to the page that asks for it with
 * its MASH event.
 */
public class StoreContextListener extends BroadcastReceiver {
    static final String GET_STORE_CONTEXT_EVENT = "glow.getStoreContext";
    static final String STORE_CONTEXT_EVENT = "glow.storeContext";

    private final MASHNotificationHandler mashNotificationHandler;
    private String storeContext;

    public StoreContextListener(MASHNotificationHandler mashNotificationHandler) {
        this.mashNotificationHandler = mashNotificationHandler;
    }

    public void setStoreContext(Context context, String storeContext) {
        this.storeContext = storeContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GET_STORE_CONTEXT_EVENT.equals(mashNotificationHandler.getEventType(intent))) {
            JSONObject detail = new JSONObject();
            try {
                detail.put("storeContext", storeContext);
            } catch (JSONException e) {
                // put fails only for non-finite numbers
            }
            MASHEventPlugin.sendMASHEventBroadcast(STORE_CONTEXT_EVENT, detail, context);
        }
    }
}
