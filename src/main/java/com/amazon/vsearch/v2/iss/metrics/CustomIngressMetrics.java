/*
 * Singleton variant of IngressMetrics whose three display-logging overrides build the same
 * formatted page action but send it through logPMETOnlyMetric instead of logMetric, leaving every
 * other method inherited. Its instance is kept in its own static field, separate from the one
 * IngressMetrics.getInstance fills, so the two getInstance methods return different objects.
 * clearInstance resets only this field, so the next getInstance builds a fresh instance.
 */
package com.amazon.vsearch.v2.iss.metrics;

import android.content.Context;

public class CustomIngressMetrics extends IngressMetrics
{
    private static CustomIngressMetrics mCustomIngressMetricsInstance;

    private CustomIngressMetrics(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used; later calls return the cached instance whatever
     * context they pass.
     */
    public static CustomIngressMetrics getInstance(Context context) {
        if (mCustomIngressMetricsInstance == null) {
            mCustomIngressMetricsInstance = new CustomIngressMetrics(context);
        }
        return mCustomIngressMetricsInstance;
    }

    @Override
    public void logCameraIngressCameraDisplayed(String inFocus) {
        logPMETOnlyMetric(String.format(
                IngressMetrics.PageAction.CAMERAINGRESS_CAMERAINGRESS_CAMERADISPLAYED, inFocus),
                IngressMetrics.SubPageType.CAMERAINGRESS);
    }

    @Override
    public void logCameraIngressStyleDisplayed(String inFocus) {
        logPMETOnlyMetric(String.format(
                IngressMetrics.PageAction.CAMERAINGRESS_CAMERAINGRESS_STYLEDISPLAYED, inFocus),
                IngressMetrics.SubPageType.CAMERAINGRESS);
    }

    @Override
    public void logCameraIngressProductSearchDisplayed(String inFocus) {
        logPMETOnlyMetric(String.format(
                IngressMetrics.PageAction.CAMERAINGRESS_CAMERAINGRESS_PRODUCTSEARCHDISPLAYED, inFocus),
                IngressMetrics.SubPageType.CAMERAINGRESS);
    }

    public static void clearInstance() {
        mCustomIngressMetricsInstance = null;
    }
}
