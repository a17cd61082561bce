package com.amazon.vsearch.weblab;

import com.amazon.mShop.weblab.RedstoneWeblabController;

/**
 * The visual-search experiments that other screens ask about.
 */
public class ModesWeblabHelper {
    static final String STYLESNAP_WEBLAB = "A9VS_ANDROID_STYLESNAP_CTA_415952";
    static final String ISS_PROMPT_WEBLAB = "VSAR_CS_MIM_ANDROID_PROMPT_TEXT_704731";

    private static boolean isActive(String weblab) {
        return !"C".equals(RedstoneWeblabController.getInstance().getWeblab(weblab, "C").getTreatmentAssignment());
    }

    /** StyleSnap photo search (shared pictures go to it). */
    public boolean isStyleSnapEnabled() {
        return isActive(STYLESNAP_WEBLAB);
    }

    /** The camera prompt row of search entry. */
    public boolean isISSPromptEnabled() {
        return isActive(ISS_PROMPT_WEBLAB);
    }
}
