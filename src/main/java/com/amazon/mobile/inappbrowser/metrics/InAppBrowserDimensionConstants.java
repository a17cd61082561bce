/*
 * Holds only the Keys enum of dimension names for in-app browser metrics; the private constructor
 * keeps the outer class from being instantiated.
 */
package com.amazon.mobile.inappbrowser.metrics;

/**
 * Dimension names of the in-app browser metrics.
 */
public final class InAppBrowserDimensionConstants {
    private InAppBrowserDimensionConstants() {
    }

    public enum Keys {
        BrowserType,
        LaunchType,
        CallerPageIdentifier,
        ThirdPartyPageIdentifier,
        CCTLaunchApproach,
        IsFirstPageLoad,
        ErrorType,
        RedirectPageIdentifier
    }
}
