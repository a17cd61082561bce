/*
 * Builds the default click listeners for the top navigation buttons of an AmazonActivity: search
 * icon, hamburger, brand logo, voice and cart. generateDefaultOnClickListener checks the activity
 * and picks a builder by button type. Each listener looks up services at click time, performs its
 * action, then records the click through logRefMarkerForTopNavButton, which logs a ref marker and
 * a chrome nexus click event. When no listener can be built, a failure ref marker is logged
 * instead and null is returned, so callers must handle a null listener.
 */
package com.amazon.mShop.skin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.actionBar.AppChromeNexusMetricEvent;
import com.amazon.mShop.actionBar.AppChromeNexusMetricsLogger;
import com.amazon.mShop.control.item.ClickStreamTag;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.metrics.AppNavEventField;
import com.amazon.mShop.metrics.ChromeNexusMetricsLoggerParams;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.voiceX.service.VoiceInteractionCompletionCallback;
import com.amazon.mShop.voiceX.service.VoiceXService;
import com.amazon.mshop.sentry.api.SearchEntryViewService;
import com.amazon.mshopsearch.api.SearchIntentBuilder;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import org.apache.commons.lang3.StringUtils;

public class TopNavDefaultOnClickListenerFactory {
    /**
     * Ref marker logged whenever no listener is produced, either for a non-Amazon activity or for
     * an unsupported button type.
     */
    private static final String LISTENER_INIT_FAIL = "nav_c_lst_init_fail";

    /**
     * Returns null rather than throwing for unsupported input; once the activity check passes,
     * however, a null buttonType makes the enum switch throw NullPointerException.
     */
    public static View.OnClickListener generateDefaultOnClickListener(
            SkinConfig.TopNavItemType buttonType, Activity activity) {
        AmazonActivity amazonActivity =
                (activity instanceof AmazonActivity) ? (AmazonActivity) activity : null;

        if (amazonActivity == null) {
            // amazonActivity is always null at this point, so the failure is logged with a null
            // content type.
            logDefaultTopNavOnClickListenerInitFailed(amazonActivity);
            return null;
        }

        switch (buttonType) {
            case HAMBURGER_BUTTON:
                return generateDefaultBurgerButtonListener(amazonActivity);
            case BRAND_LOGO_BUTTON:
                return generateDefaultBrandLogoButtonListener(amazonActivity);
            case VOICE_BUTTON:
                return generateDefaultVoiceButtonListener(amazonActivity);
            case CART_BUTTON:
                return generateDefaultCartButtonListener(amazonActivity);
            case SEARCH_ICON_BUTTON:
                return generateDefaultSearchIconButtonListener(amazonActivity);
            // Any other button type gets no listener; the failure marker carries this activity's
            // content type.
            default:
                logDefaultTopNavOnClickListenerInitFailed(amazonActivity);
                return null;
        }
    }

    private static View.OnClickListener generateDefaultSearchIconButtonListener(final AmazonActivity amazonActivity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation origin is built from a fixed URI and passed to whichever path
                // opens search below.
                Uri navUri = Uri.parse("navOrigin://placeholder");
                NavigationOrigin navigationOrigin = new NavigationOrigin(navUri);

                SearchIntentBuilder searchIntentBuilder =
                        new SearchIntentBuilder(amazonActivity)
                                .showSearchEntryView(true)
                                .selectInitialQuery(true)
                                .clickStreamOrigin(ClickStreamTag.ORIGIN_SEARCH.getTag());

                // The intent is built once and reused by both branches, so the builder flags apply
                // whether the entry view or the search activity is shown.
                Intent intent =
                        ShopKitProvider.getService(SearchService.class)
                                .buildSearchIntent(searchIntentBuilder);

                // If search entry migration is enabled, show the search entry view instead of starting the search activity
                if (ShopKitProvider.getService(SearchService.class).isSearchEntryMigrationEnabled()) {
                    ShopKitProvider.getService(SearchEntryViewService.class)
                            .showSearchEntry(amazonActivity, intent, navigationOrigin);
                } else {
                    ShopKitProvider.getService(SearchService.class)
                            .startSearchActivity(amazonActivity, intent, navigationOrigin);
                }

                // log metrics
                logRefMarkerForTopNavButton(SkinConfig.TopNavItemType.SEARCH_ICON_BUTTON, amazonActivity);
            }
        };
    }

    /**
     * The hamburger listener only logs the click; it performs no navigation of its own.
     */
    private static View.OnClickListener generateDefaultBurgerButtonListener(final AmazonActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // log metrics
                logRefMarkerForTopNavButton(SkinConfig.TopNavItemType.HAMBURGER_BUTTON, activity);
            }
        };
    }

    private static View.OnClickListener generateDefaultBrandLogoButtonListener(final AmazonActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startHomeActivity(activity);
                // log metrics
                logRefMarkerForTopNavButton(SkinConfig.TopNavItemType.BRAND_LOGO_BUTTON, activity);
            }
        };
    }

    private static View.OnClickListener generateDefaultVoiceButtonListener(final AmazonActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The voice service is looked up on each click and may be absent; when it is, the
                // click does nothing and, unlike the other buttons, no metric is logged.
                VoiceXService voiceXService = ShopKitProvider.getServiceOrNull(VoiceXService.class);
                if (voiceXService != null) {
                    // The clicked view is handed to the completion callback.
                    voiceXService.startVoiceInteraction(
                            activity, new VoiceInteractionCompletionCallback(v));
                    // log metrics
                    logRefMarkerForTopNavButton(SkinConfig.TopNavItemType.VOICE_BUTTON, activity);
                }
            }
        };
    }

    private static View.OnClickListener generateDefaultCartButtonListener(final AmazonActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startCartActivity(activity);
                // log metrics
                logRefMarkerForTopNavButton(SkinConfig.TopNavItemType.CART_BUTTON, activity);
            }
        };
    }

    /**
     * Maps each handled button type to a ref marker and a nexus item id; an unmatched type leaves
     * both strings empty, and the emptiness check below then skips all logging.
     */
    private static void logRefMarkerForTopNavButton(
            SkinConfig.TopNavItemType buttonType, AmazonActivity activity) {

        String refMarker = "";
        String nexusItemId = "";
        switch (buttonType) {
            case HAMBURGER_BUTTON:
                refMarker = "nav_c_m";
                nexusItemId = "hamburger";
                break;
            case BRAND_LOGO_BUTTON:
                refMarker = "nav_c_logo";
                nexusItemId = "logo";
                break;
            case VOICE_BUTTON:
                refMarker = "nav_c_v";
                nexusItemId = "voice";
                break;
            case CART_BUTTON:
                refMarker = "nav_c_crt";
                nexusItemId = "cart";
                break;
            case SEARCH_ICON_BUTTON:
                refMarker = "nav_c_sb";
                nexusItemId = "search_button";
                break;
        }

        if (!StringUtils.isEmpty(refMarker) && !StringUtils.isEmpty(nexusItemId)) {
            // Logs the ref marker with the activity's content type first, then the nexus click
            // event for the same item.
            LogMetricsUtil.getInstance().logRefMarker(refMarker, activity.getContentType(), true);
            logNexusItemId(nexusItemId);
        }
    }

    /**
     * Each click produces a new event tagged with the CHROME category name and the item id; for
     * example, the cart button sends ITEM_ID cart.
     */
    private static void logNexusItemId(String itemId) {
        final AppChromeNexusMetricEvent appChromeNexusMetricEvent = new AppChromeNexusMetricEvent();

        appChromeNexusMetricEvent.putStringMetric(
                AppNavEventField.CATEGORY_ID,
                ChromeNexusMetricsLoggerParams.Category.CHROME.name());
        appChromeNexusMetricEvent.putStringMetric(AppNavEventField.ITEM_ID, itemId);

        AppChromeNexusMetricsLogger.getInstance().logMetricsEventClick(appChromeNexusMetricEvent);
    }

    private static void logDefaultTopNavOnClickListenerInitFailed(AmazonActivity activity) {
        // Accepts a null activity, which is what the caller passes when the given activity was not
        // an AmazonActivity.
        String contentType = activity == null ? null : activity.getContentType();
        LogMetricsUtil.getInstance().logRefMarker(LISTENER_INIT_FAIL, contentType, true);
    }
}
