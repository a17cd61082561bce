package com.amazon.mShop.business.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Service (registered as com.amazon.mShop.business.api.BusinessFeatureService) of the business
 * build's features.
 */
public interface BusinessFeatureService {

    /** Whether this is the business app. */
    boolean isBusiness();

    /** Whether the business app serves the current marketplace. */
    boolean isABSupportedMarketplace();

    /** Opens the country and language choice. */
    void launchDefaultLocalizationActivity(Activity activity);

    /** Other installed apps that also open business sign-in links (their package names). */
    List<String> otherInstalledAppHandlingSSOScheme(Context context);

    /** Opens the automatic sign-in with the account of an installed shopping app. */
    void startBootstrapSSO(Activity activity);
}
