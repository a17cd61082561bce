package com.amazon.mobile.ssnap.exceptions;

/**
 * No feature is registered under the name.
 */
public class FeatureNotFoundException extends Exception {
    public FeatureNotFoundException(String featureName) {
        super("No feature registered as " + featureName);
    }
}
