/*
 * Decides whether to offer a marketplace switch for a delivery country, and reports the outcome
 * through the completion callback. If no dialog is needed, it reports right away; otherwise one of
 * the dialog's buttons or its cancel reports it. The Localization service supplies both the
 * current marketplace and the one named by the country code, and it also performs the switch.
 */
package com.amazon.mShopCbi.service.impl;

import android.app.AlertDialog;
import android.content.Context;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShopCbi.service.CrossBorderInterstitialCompletion;
import com.amazon.mShopCbi.util.ActionType;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.Locale;

/**
 * The cross-border interstitial: when the customer's delivery address is in the country of
 * another marketplace the app serves, the customer chooses between staying in the current
 * marketplace and switching to the address's.
 */
public class CrossBorderServiceImpl {

    public void showCrossBorderInterstitialIfRequired(String countryCode,
                                                      final CrossBorderInterstitialCompletion completion,
                                                      Context context) {
        Localization localization = ShopKitProvider.getService(Localization.class);
        Marketplace current = localization.getCurrentMarketplace();
        // The code is upper-cased with the root locale so the lookup doesn't depend on the device
        // language; for example "de" becomes "DE" on every device.
        Marketplace target = localization.getMarketplaceForName(countryCode.toUpperCase(Locale.ROOT));
        // No dialog appears when no marketplace has that name, or when the designators match
        // ignoring case, meaning the address is already in the current marketplace.
        if (target == null || current.getDesignator().equalsIgnoreCase(target.getDesignator())) {
            completion.onActionType(ActionType.CBI_ACTION_TYPE_NOT_REQUIRED);
            return;
        }
        // Cancelling the dialog, for example with back, counts as staying, just like the negative
        // button, which is labelled with the current domain.
        new AlertDialog.Builder(context)
                .setMessage(target.getCountryName() + ": " + target.getDomain())
                .setPositiveButton(target.getDomain(), (dialog, which) -> {
                    // The switch is requested before the completion is called.
                    localization.switchMarketplace(target);
                    completion.onActionType(ActionType.CBI_ACTION_TYPE_SWITCHED);
                })
                .setNegativeButton(current.getDomain(),
                        (dialog, which) -> completion.onActionType(ActionType.CBI_ACTION_TYPE_STAYED))
                .setOnCancelListener(dialog -> completion.onActionType(ActionType.CBI_ACTION_TYPE_STAYED))
                .show();
    }
}
