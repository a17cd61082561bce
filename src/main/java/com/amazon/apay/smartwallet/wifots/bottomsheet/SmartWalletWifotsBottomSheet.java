/*
 * Shows the wallet web page on the current navigation stack and removes it again. The shown flag
 * keeps invoke and dismiss paired, so the page is pushed at most once between dismissals and
 * popped only when pushed. The flag is set true only when navigation reports success.
 */
package com.amazon.apay.smartwallet.wifots.bottomsheet;

import android.os.Bundle;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The wallet opened from the wallet tab: the wallet page over the current screen, closed again
 * when the tab is left, and kept when the tab is tapped again.
 */
public class SmartWalletWifotsBottomSheet {
    static final String WALLET_URL = "https://www.amazon.in/amazonpay/home?ref_=apay_wifots_bottomsheet";
    /**
     * True only after a push reports onSuccess. An error or a dismiss clears it.
     */
    private boolean shown;

    public void invoke() {
        // Makes repeated invokes, including reselecting the tab, leave an already shown page in
        // place.
        if (shown) {
            return;
        }
        ShopKitProvider.getService(NavigationService.class).push(
                new MShopWebFragmentGenerator(NavigationParameters.get(WALLET_URL)), NavigationStackInfo.CURRENT,
                new NavigationOrigin(SmartWalletWifotsBottomSheet.class), new NavigationStateChangeResultHandler() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        shown = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        shown = false;
                    }
                });
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        // Cleared before the pop, so a second dismiss does nothing.
        shown = false;
        ShopKitProvider.getService(NavigationService.class).pop(NavigationStackInfo.CURRENT, null);
    }

    public void onReselected() {
        // Reselecting the tab while the page is shown hits the early return in invoke; otherwise
        // it opens the page again.
        invoke();
    }
}
