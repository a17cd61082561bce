/*
 * Answers the visual-search service's questions about the icon-update experiment by asking the
 * weblab controller, with C as the default treatment.
 */
package com.amazon.vsearch;

import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.vsearch.mshoplib.api.A9VSService;

/**
 * Registered for A9VSService in the service registry.
 */
public class A9VSServiceImpl implements A9VSService {
    static final String ICON_UPDATE_WEBLAB = "VS_LENS_MEAS_ANDROID_ICON_UPDATE_1011199";

    @Override
    public void triggerIconUpdateWeblab() {
        // Records a trigger for the experiment and discards the treatment it returns.
        RedstoneWeblabController.getInstance().getWeblab(ICON_UPDATE_WEBLAB, "C").getTreatmentAndRecordTrigger();
    }

    @Override
    public String getIconUpdateTreatment() {
        // Returns the assigned treatment and, unlike the method above, does not call
        // getTreatmentAndRecordTrigger.
        return RedstoneWeblabController.getInstance().getWeblab(ICON_UPDATE_WEBLAB, "C").getTreatmentAssignment();
    }
}
