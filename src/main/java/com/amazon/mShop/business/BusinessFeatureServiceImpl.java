/*
 * Answers the business-feature questions by delegating: the build check to the build utility, the
 * marketplace check to a match against the business marketplace enum, and page launches to the app
 * navigator or a plain intent. The scheme lookup asks the package manager which activities open a
 * view intent on the sign-in scheme and keeps the other packages' names. The class holds no state.
 */
package com.amazon.mShop.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.amazon.mShop.AB.utils.BusinessBuildUtility;
import com.amazon.mShop.business.api.BusinessFeatureService;
import com.amazon.mShop.business.autoauthentication.BusinessBootstrapSSOActivity;
import com.amazon.mShop.business.localization.enums.ABMarketplace;
import com.amazon.mShop.navigation.AppNavigator;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.ArrayList;
import java.util.List;

/**
 * The business build's features, told by the running package and the current marketplace.
 */
public class BusinessFeatureServiceImpl implements BusinessFeatureService {

    /**
     * The scheme for sign-in links; the lookup below builds its probe URI as this scheme plus
     * "://sso".
     */
    static final String SSO_SCHEME = "amazonbusinessmobile";

    @Override
    public boolean isBusiness() {
        return BusinessBuildUtility.isBusinessBuild();
    }

    @Override
    public boolean isABSupportedMarketplace() {
        final String designator = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator();
        for (final ABMarketplace marketplace : ABMarketplace.values()) {
            // The match is exact and case-sensitive against the enum constant names, so a
            // designator of "us" would not match US.
            if (marketplace.name().equals(designator)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void launchDefaultLocalizationActivity(final Activity activity) {
        AppNavigator.navigate(activity, AppNavigator.Target.ab_customer_preferences, null);
    }

    @Override
    public List<String> otherInstalledAppHandlingSSOScheme(final Context context) {
        final Intent ssoLink = new Intent(Intent.ACTION_VIEW, Uri.parse(SSO_SCHEME + "://sso"));
        final List<String> packages = new ArrayList<>();
        for (final ResolveInfo info : context.getPackageManager().queryIntentActivities(ssoLink, 0)) {
            final String packageName = info.activityInfo.packageName;
            // Drops this app's own package and keeps each other package once, because one package
            // can declare several matching activities. For example, results A, this app, A, B give
            // [A, B] in the package manager's order.
            if (!packageName.equals(context.getPackageName()) && !packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        return packages;
    }

    @Override
    public void startBootstrapSSO(final Activity activity) {
        activity.startActivity(new Intent(activity, BusinessBootstrapSSOActivity.class));
    }
}
