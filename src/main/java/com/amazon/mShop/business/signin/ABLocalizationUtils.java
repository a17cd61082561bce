package com.amazon.mShop.business.signin;

import android.content.Context;
import android.os.Bundle;

import com.amazon.mShop.navigation.AppNavigator;

/**
 * Marketplace choice of the business app.
 */
public class ABLocalizationUtils {

    static final String MARKETPLACE_ID = "marketplaceId";

    /** Opens the customer preferences with the given marketplace chosen, for the customer to confirm. */
    public void changeMarketplace(final Context context, final String marketplaceId) {
        final Bundle parameters = new Bundle();
        parameters.putString(MARKETPLACE_ID, marketplaceId);
        AppNavigator.navigate(context, AppNavigator.Target.ab_customer_preferences, parameters);
    }
}
