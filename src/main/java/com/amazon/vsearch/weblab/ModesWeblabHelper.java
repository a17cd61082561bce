package com.amazon.vsearch.weblab;

import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.modes.listeners.FeaturesProvider;

/**
 * The visual-search experiments that other screens ask about.
 */
public class ModesWeblabHelper implements FeaturesProvider {
    static final String STYLESNAP_WEBLAB = "A9VS_ANDROID_STYLESNAP_CTA_415952";
    static final String ISS_PROMPT_WEBLAB = "VSAR_CS_MIM_ANDROID_PROMPT_TEXT_704731";
    static final String TAP_TO_FOCUS_WEBLAB = "A9VS_CAMERA_TAP_TO_FOCUS_476104";

    private static boolean isActive(String weblab) {
        return !"C".equals(RedstoneWeblabController.getInstance().getWeblab(weblab, "C").getTreatmentAssignment());
    }

    /** StyleSnap photo search (shared pictures go to it). */
    @Override
    public boolean isStyleSnapEnabled() {
        return isActive(STYLESNAP_WEBLAB);
    }

    /** The camera prompt row of search entry. */
    public boolean isISSPromptEnabled() {
        return isActive(ISS_PROMPT_WEBLAB);
    }

    /** Tapping the camera preview focuses there. */
    @Override
    public boolean isTapToFocusEnabled() {
        return isActive(TAP_TO_FOCUS_WEBLAB);
    }

    /** Scan and pay is a Lens mode in the India store. */
    @Override
    public boolean isAmazonPayDefaultEnabledIN() {
        Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        return localization != null && "IN".equals(localization.getCurrentMarketplace().getDesignator());
    }

    /** Payment QR codes are read where scan and pay runs. */
    @Override
    public boolean isAmazonPayQRCodeEnabled() {
        return isAmazonPayDefaultEnabledIN();
    }
}
