package com.amazon.mShop.contextualActions.actionBarFeatures;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;

/**
 * <p>
 * This class is responsible for coordinating the events(MASH)
 * related to Detail Page Rufus.
 * Some events come from the Detail Page, others from the Rufus asset package,
 * so they have to be coordinated asynchronously.
 * </p>
 * <p>
 * NOTE: this ONLY handles the AddToCart case.
 * </p>
 */
public class RufusAssetPackageEventCoordinator extends BroadcastReceiver {

    private static final String MASH_RUFUS_DETAIL_PAGE_LISTENERS_READY = "ax:rufusDetailPageListeners:ready";
    private static final String MASH_RUFUS_SHOW_ACTION = "rufus:dpx:requestIsAddToCartAvailable";
    private static final String MASH_RUFUS_DETAIL_PAGE_SHOW_ACTION = "ax:dpx:requestIsAddToCartAvailable";
    private static final String MASH_RUFUS_HIDE_ACTION_BAR = "ax:hideActionBar";
    /**
     * Created lazily by getInstance(). Events reach only instances registered in the constructor.
     */
    private static RufusAssetPackageEventCoordinator DEFAULT_INSTANCE;
    protected boolean pendingShowAddToCartEvent = false;
    protected boolean isReady = false;
    private Context mContext;

    /**
     * Registers with the application context, so it receives every broadcast matching the MASH
     * event filter.
     */
    public RufusAssetPackageEventCoordinator(Context context) {
        mContext = context.getApplicationContext();
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(this,
                    AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        }
    }


    public static RufusAssetPackageEventCoordinator getInstance() {
        if (DEFAULT_INSTANCE == null) {
            DEFAULT_INSTANCE = new RufusAssetPackageEventCoordinator(AndroidPlatform.getInstance().getApplicationContext());
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Reset the events whenever a new asset is loaded e.g. a new load
     * of the Detail Page triggers a new request to rufus asset package
     */
    public void reset() {
        pendingShowAddToCartEvent = false;
        isReady = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events are told apart by the "type" extra. Other types are ignored.
        String eventType = intent.getStringExtra("type");
        if (MASH_RUFUS_SHOW_ACTION.equals(eventType)) {
            handleRufusRequestedToShowAddToCart();
        } else if (MASH_RUFUS_DETAIL_PAGE_LISTENERS_READY.equals(eventType)) {
            handleRufusListenersRegisteredInAssetPackage();
        } else if (MASH_RUFUS_HIDE_ACTION_BAR.equals(eventType)) {
            handleHideEvent();
        }
    }

    /**
     * Rufus requested that the add to cart option be shown. The event can arrive
     * before the asset package is ready to receive it, so it is queued until the
     * asset package signals that it is ready.
     */
    private void handleRufusRequestedToShowAddToCart() {
        // queue the event
        if (!isReady) {
            // A request is queued only while the asset package has not signalled ready.
            pendingShowAddToCartEvent = true;
            return;
        }
        pendingShowAddToCartEvent = true;
        handleRufusListenersRegisteredInAssetPackage();
    }

    /**
     * Rufus Asset package has registered listeners;
     * forward a pending show add to cart request if there is one
     */
    private void handleRufusListenersRegisteredInAssetPackage() {
        // Stays true until reset(), so later requests are not queued.
        isReady = true;
        // if nothing is pending, we are good.
        if (!pendingShowAddToCartEvent) {
            return;
        }
        pendingShowAddToCartEvent = false;

        // Forwarded only when the Rufus treatment is not control. The broadcast uses the
        // singleton's context.
        if (!ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger().equals("C")) {
            MASHEventPlugin.sendMASHEventBroadcast(MASH_RUFUS_DETAIL_PAGE_SHOW_ACTION, null, getInstance().mContext);
        }
    }

    /**
     * When hiding the action bar, clear the pending show add to cart event if any
     */
    private void handleHideEvent() {
        // Clearing the queued request stops a later ready signal from forwarding it.
        if (pendingShowAddToCartEvent) {
            pendingShowAddToCartEvent = false;
        }
    }


}
