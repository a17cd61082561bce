package com.amazon.platform.navigation.utilities;

import com.amazon.platform.extension.weblab.Weblab;
import com.amazon.platform.extension.weblab.Weblabs;

/**
 * The navigation service's access to the platform weblabs (keys are the R.id values registered by
 * the weblab initializer).
 */
public class WeblabHelper {

    public Weblab getWeblab(int weblabId) {
        return Weblabs.getWeblab(weblabId);
    }

    /**
     * @return the number in a treatment such as "T3" (3), or 0 when the treatment has none
     */
    public int getWeblabTreatmentDigit(String treatment) {
        if (treatment == null) {
            return 0;
        }
        String digits = treatment.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
