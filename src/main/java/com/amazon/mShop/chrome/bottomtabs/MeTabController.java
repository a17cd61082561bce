/*
 * Defines the You tab, tied to the ME stack with order 20. It also relays the notification hub's
 * badge state to the chrome's notification icons through a visibility-change notification.
 */
package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.android.oma.hub.api.NotificationHubService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.visibility.ChromeNotificationIconVisibilityChangeNotification;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The You tab: the customer's own page.
 */
@Keep
public class MeTabController extends BaseTabController {
    private static final int ORDER = 20;

    public MeTabController() {
        mStackName = BottomTabStack.ME.name();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_me_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_me";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }

    /**
     * Re-reads from the notification hub whether the notification red dot shows, and tells the
     * chrome's notification bells.
     */
    public void updateNotificationBadge() {
        // getServiceOrNull is used, so a missing hub reads as no badge instead of failing.
        NotificationHubService hub = ShopKitProvider.getServiceOrNull(NotificationHubService.class);
        // Sent on every call, even when the value is unchanged: true only when the hub exists and
        // needs badging, otherwise false.
        ChromeNotificationIconVisibilityChangeNotification.notifyChromeNotificationIconVisibilityChanged(
                hub != null && hub.isBadgingRequired());
    }
}
