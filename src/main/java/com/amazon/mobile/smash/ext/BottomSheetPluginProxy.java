/*
 * Opens the location picker page as an overlay modal. callLocUXBottomSheet builds the page URL
 * from the HTML gateway URL, LOCUX_PATH and the given parameters, then calls the listener's
 * pre-operation. Next it hands ModalService a configuration that carries
 * listener::doPostBottomSheetOperation as the modal's callback. The modal is presented under
 * LOCUX_MODAL_ID with the replace strategy, so a second call takes the place of a sheet already
 * shown under that id.
 */
package com.amazon.mobile.smash.ext;

import android.app.Activity;
import android.net.Uri;

import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.OverlayModalLayout;
import com.amazon.mShop.modal.api.layout.OverlayModalParameters;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.web.MShopModalWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Map;

/**
 * Opens the store's bottom sheets from native code. The location (LocUX) bottom sheet is the
 * store's location picker page, given the customer's current location as parameters, shown over
 * the screen; the listener hears when it opens and after it closed.
 */
public final class BottomSheetPluginProxy {
    /**
     * Used both as the modal's id in presentModal and as the fragment generator's id, so the two
     * refer to one sheet.
     */
    public static final String LOCUX_MODAL_ID = "locux-bottomsheet";
    /**
     * Appended to the gateway URL as is, with no separator added, so the gateway URL must already
     * end in a slash.
     */
    static final String LOCUX_PATH = "glow/location-picker";

    private BottomSheetPluginProxy() {
    }

    public static void callLocUXBottomSheet(Activity activity, final AmazonBottomSheetCallbackListener listener,
                                            Map<String, String> parameters) {
        final Uri.Builder url = Uri.parse(ActivityUtils.getHTMLGatewayUrl(null) + LOCUX_PATH).buildUpon();
        // Entries with a null value are skipped, and appendQueryParameter encodes the rest:
        // {"zip": "98 109", "city": null} adds only "?zip=98%20109".
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getValue() != null) {
                url.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        // Runs before the modal is built or the modal service is called, so the listener hears of
        // the sheet first.
        listener.doPreBottomSheetOperation();
        final OverlayModalParameters modal = new OverlayModalParameters(
                new MShopModalWebFragmentGenerator(NavigationParameters.get(url.build().toString()), LOCUX_MODAL_ID),
                OverlayModalParameters.DimmedBackgroundType.DARK, true, true, false);
        ShopKitProvider.getService(ModalService.class).presentModal(LOCUX_MODAL_ID,
                new ModalConfiguration(OverlayModalLayout.class, modal, listener::doPostBottomSheetOperation,
                        ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_REPLACE),
                new NavigationOrigin(activity.getClass()));
    }
}
