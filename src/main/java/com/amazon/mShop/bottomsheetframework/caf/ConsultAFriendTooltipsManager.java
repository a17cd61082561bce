package com.amazon.mShop.bottomsheetframework.caf;

import com.amazon.mShop.bottomsheetframework.BottomSheetTooltipManagerImpl;
import com.amazon.mShop.bottomsheetframework.BottomSheetTooltipProperties;

/**
 * The consult-a-friend tooltips at the bottom of the screen: after a share with a contact, and
 * when the friends' answers cannot be notified. Each shows once.
 */
public class ConsultAFriendTooltipsManager {
    private static final long DISPLAY_DURATION = 5000;
    private static ConsultAFriendTooltipsManager sInstance;

    public static synchronized ConsultAFriendTooltipsManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConsultAFriendTooltipsManager();
        }
        return sInstance;
    }

    public void showHMPTooltipIfNeeded() {
        show("cafhmp");
    }

    public void showCafPushNotificationTooltipIfNeeded() {
        show("cafpn");
    }

    private static void show(String shortName) {
        final BottomSheetTooltipProperties properties = new BottomSheetTooltipProperties(null, null, shortName);
        properties.setMaxDisplayCount(1);
        properties.setDisplayDuration(DISPLAY_DURATION);
        BottomSheetTooltipManagerImpl.getInstance().showBottomSheetTooltip(properties);
    }
}
