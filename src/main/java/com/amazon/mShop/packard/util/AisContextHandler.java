package com.amazon.mShop.packard.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the customer's address-in-store (AIS) context that the store announces with its update
 * notification: the transition state and the level of presence (LoP) asked for. Toaster requests
 * carry both.
 */
public class AisContextHandler extends BroadcastReceiver {
    static final String TRANSITION_STATE_EXTRA = "aisTransitionState";
    static final String REQUESTED_LOP_EXTRA = "aisRequestedLoP";

    private static final AisContextHandler INSTANCE = new AisContextHandler();

    private String aisTransitionState;
    private String aisRequestedLoP;

    public static AisContextHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        aisTransitionState = intent.getStringExtra(TRANSITION_STATE_EXTRA);
        aisRequestedLoP = intent.getStringExtra(REQUESTED_LOP_EXTRA);
    }

    public String getAisTransitionState() {
        return aisTransitionState;
    }

    public String getAisRequestedLoP() {
        return aisRequestedLoP;
    }

    /**
     * The store answered the requested level of presence (the customer is not eligible for it),
     * so the request is not sent again.
     */
    public void updateAisContext() {
        aisRequestedLoP = null;
    }
}
