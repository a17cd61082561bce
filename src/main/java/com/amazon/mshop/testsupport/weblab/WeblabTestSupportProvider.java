package com.amazon.mshop.testsupport.weblab;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Treatments forced for testing the app, which take precedence over allocations.
 */
public class WeblabTestSupportProvider {

    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();

    /** The forced treatment of the weblab, or null. */
    public String getTreatment(String weblabName) {
        return OVERRIDES.get(weblabName);
    }

    /** Forces the treatment of the weblab; null lifts the override. */
    public static void setTreatment(String weblabName, String treatment) {
        if (treatment == null) {
            OVERRIDES.remove(weblabName);
        } else {
            OVERRIDES.put(weblabName, treatment);
        }
    }
}
