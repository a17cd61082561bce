package com.amazon.mShop.chrome.bottomtabs;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.amazon.apay.smartwallet.notificationbadgeservice.api.WalletNotificationBadgeService;
import com.amazon.apay.smartwallet.wifots.bottomsheet.SmartWalletWifotsBottomSheet;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.visibility.APayWalletTabNotificationBadgeVisibilityChangeNotification;
import com.amazon.mShop.gno.GNOUtils;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

/**
 * Manages the APayWallet Tab.
 */
@Keep
public class APayWalletTabController extends BaseTabController implements APayWalletTabNotificationBadgeVisibilityChangeNotification
    .APayWalletTabNotificationBadgeVisibilityChangeListener {

    private final static String APAY_DASHBOARD_URL = "www.amazon.in/amazonpay/home?ref_=apay_wifots_bottomnav_v1";
    private final static int APAY_WALLET_TAB_ORDER = 26;
    APayBottomTabRedirectionHandler APayBottomTabRedirectionHandler = new APayBottomTabRedirectionHandler();
    SmartWalletWifotsBottomSheet smartWalletWifotsBottomSheet = new SmartWalletWifotsBottomSheet();

    static final String APAY_WALLET_ICON_TAP_REF_MARKER = "apw_tap";
    static final String APAY_WALLET_ICON_TAP_NOTIFICATION_BADGE_VISIBLE_REF_MARKER = "apw_tap_ntf_bgd_vsbl";
    static final String APAY_WALLET_NOTIFICATION_BADGE_IMPRESSION_REF_MARKER = "apw_ntf_bdg_impr";

    public APayWalletTabController() {
        mStackName = BottomTabStack.APAY_WALLET.name();
    }

    private boolean isNotificationBadgeVisible = false;

    /**
     * The flavor and marketplace checks short-circuit, so the weblab is only queried when both
     * already pass.
     */
    public static boolean isEnabled() {
        return isFlavorSupported() && isEnabledInCurrentMarket() && WeblabHelper.isAPayWalletBottomTabEnabled();
    }

    /**
     * Helper method to check if current app flavor supports the APay wallet tab.
     * @return boolean, true if the current flavor supports the APay wallet tab, false otherwise.
     */
    private static boolean isFlavorSupported() {
        // This is an exact match against two flavor names. A null or unlisted flavor gives false.
        return Arrays.asList("blendersPride", "betaProgram").contains(GNOUtils.getCurrentFlavor());
    }

    /**
     * Helper method to check if the current marketplace is the one the APay wallet tab is enabled in.
     * @return boolean, true if the current marketplace is supported, false otherwise.
     */
    private static boolean isEnabledInCurrentMarket() {
        Localization localization = ShopKitProvider.getService(Localization.class);
        // The constant is on the left of equals, so a null marketplace id gives false instead of
        // throwing.
        return "A21TJRUUN4KGV".equals(localization.getCurrentMarketplace().getObfuscatedId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        // mShowLabel selects the layout variant that includes a text label.
        if(mShowLabel) {
            return R.layout.bottom_tab_apay_wallet_with_label;
        }
        else {
            return R.layout.bottom_tab_apay_wallet;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onTabSelected() {
        // The weblab chooses between opening the bottom sheet and navigating to the dashboard URL.
        // The tap metric below is emitted in both cases.
        if(WeblabHelper.isAPayWifotsBottomSheetEnabled()){
            this.smartWalletWifotsBottomSheet.invoke();
        } else{
            APayBottomTabRedirectionHandler.navigateFromBottomTab(getTabIcon().getContext(), BottomTabStack.APAY_WALLET.getId(), APAY_DASHBOARD_URL);
        }
        // always emit metrics on tapping apay wallet icon
        this.emitWalletIconTapMetrics();
    }

    @Override
    public void onTabUnselected() {
        if(WeblabHelper.isAPayWifotsBottomSheetEnabled() && smartWalletWifotsBottomSheet != null) {
            this.smartWalletWifotsBottomSheet.dismiss();
        }
    }

    @Override
    public void onTabReselected() {
        if(WeblabHelper.isAPayWifotsBottomSheetEnabled() && smartWalletWifotsBottomSheet != null) {
            this.smartWalletWifotsBottomSheet.onReselected();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void prepareTab(TabLayout.Tab tab, Context context, int tabStackId, int index) {
        super.prepareTab(tab, context, tabStackId, index);

        WalletNotificationBadgeService walletNotificationBadgeService = ShopKitProvider.getServiceOrNull(
            WalletNotificationBadgeService.class
        );
        // Without a tab button view there is no badge to update, so no listener is registered and
        // no refresh is requested.
        if(mTabButtonView == null) return;
        if(walletNotificationBadgeService != null && walletNotificationBadgeService.isNotificationBadgeWeblabEnabled()) {
            // register the listener while preparing the apay wallet tab button view
            APayWalletTabNotificationBadgeVisibilityChangeNotification.addAPayWalletTabNotificationBadgeVisibilityChangeNotificationListener(
                this);
            // Posting defers the refresh to the view's message queue, so any resulting visibility
            // callback runs after prepareTab returns.
            mTabButtonView.post(walletNotificationBadgeService::refreshNotificationBadge);
        }
    }

    @Override
    public void onNotificationBadgeVisibilityChanged(boolean isNotificationBadgeVisible) {
        WalletNotificationBadgeService walletNotificationBadgeService = ShopKitProvider.getServiceOrNull(
            WalletNotificationBadgeService.class
        );
        // The badge is only changed when the view exists and the badge weblab is on. Otherwise
        // callbacks are ignored.
        if(mTabButtonView == null) return;
        if(walletNotificationBadgeService != null && walletNotificationBadgeService.isNotificationBadgeWeblabEnabled()) {
            View badgeView = mTabButtonView.findViewById(R.id.apay_wallet_notification_badge);
            if(badgeView != null) {
                // emit an impression metric when the badge is shown
                if(isNotificationBadgeVisible) {
                     badgeView.setVisibility(View.VISIBLE);
                     // An impression is logged on every visible callback, including repeated ones
                     // while the badge is already showing.
                     LogMetricsUtil.getInstance().logRefMarker(APAY_WALLET_NOTIFICATION_BADGE_IMPRESSION_REF_MARKER, null, true);
                } else { // hide the badge if not visible
                     badgeView.setVisibility(View.GONE);
                }
                // The cached state is only updated when the badge view is found.
                // emitWalletIconTapMetrics relies on it to decide whether to add the badge-visible
                // tap marker.
                this.isNotificationBadgeVisible = isNotificationBadgeVisible;
            }
        }
    }

    /**
     * Emits the ref marker metric {@link APayWalletTabController#APAY_WALLET_ICON_TAP_REF_MARKER}
     * when the APay wallet icon is tapped.
     * If notification badge is visible while the icon tap happens, {@link APayWalletTabController#APAY_WALLET_ICON_TAP_NOTIFICATION_BADGE_VISIBLE_REF_MARKER}
     * is emitted
     */
    private void emitWalletIconTapMetrics() {
        LogMetricsUtil.getInstance().logRefMarker(APAY_WALLET_ICON_TAP_REF_MARKER, null, true);
        // A tap while the badge is visible emits both markers: the plain tap marker and the
        // badge-visible one.
        if(isNotificationBadgeVisible) {
            LogMetricsUtil.getInstance()
                          .logRefMarker(
                              APAY_WALLET_ICON_TAP_NOTIFICATION_BADGE_VISIBLE_REF_MARKER,
                              null,
                              true
                          );
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_apay_wallet";
    }

    /**
     * @return the APAY_WALLET_TAB_ORDER in int
     */
    @Override
    public int getOrder() {
        return APAY_WALLET_TAB_ORDER;
    }
}
