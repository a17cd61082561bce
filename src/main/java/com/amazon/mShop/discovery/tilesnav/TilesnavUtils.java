/*
 * Static helpers that ask ShopKit services whether the last navigation ended on the home gateway
 * and whether the MASH toggle weblab is in any treatment.
 */
package com.amazon.mShop.discovery.tilesnav;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.home.web.GatewayFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Utility class for Tilesnav.
 */
public class TilesnavUtils {
    private final static String MASH_API_WEBLAB = "A2I_HIGHWAY_MASH_TOGGLE_ANDROID_1161066";

    public static boolean isHomepage(){
        // Any exception along this chain, such as a missing last event or location, is treated as
        // not being on the homepage.
        try {
            return ShopKitProvider.getService(NavigationService.class).getLastEvent().getFinalNavigationState()
                    .getLocation().getNavigable() instanceof GatewayFragmentGenerator;
        }catch(Exception e){
            return false;
        }
    }

    public static boolean isMashToggleApiEnabled() {
        // Any treatment other than C, including unknown values, counts as enabled.
        return !"C".equals(
                ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(MASH_API_WEBLAB, "C"));
    }
}
