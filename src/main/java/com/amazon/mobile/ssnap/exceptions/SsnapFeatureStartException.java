/*
 * A checked exception for a failed start whose message names the feature.
 */
package com.amazon.mobile.ssnap.exceptions;

import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.internal.core.Core;

/**
 * A feature's application did not start.
 */
public class SsnapFeatureStartException extends Exception {
    public SsnapFeatureStartException(String message, Core core, Feature feature) {
        // The feature's name is used first, then the core's; when both are null the message ends
        // in "(feature null)".
        super(message + " (feature " + (feature != null ? feature.getFeatureName() : core != null ? core.getFeatureName() : null) + ")");
    }
}
