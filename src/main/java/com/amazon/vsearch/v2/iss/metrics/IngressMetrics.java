/*
 * Turns camera-ingress UI events and native metric maps into A9VSMetricEvent objects and hands
 * them to an A9VSMetricsHelper created once per instance from the context. Each public log method
 * fills a PageAction format string with its inFocus prefix and passes it, with the CameraIngress
 * sub page type, to a protected helper. The helpers differ in the PMET-only flag, timer handling
 * or extra key-value pairs, and subclasses call them to change how events are routed. getInstance
 * caches a single instance in a static field.
 */
package com.amazon.vsearch.v2.iss.metrics;

import android.content.Context;
import android.text.TextUtils;

import com.a9.metrics.A9VSMetricEvent;
import com.a9.vs.mobile.library.impl.jni.MapOfStringToDouble;
import com.a9.vs.mobile.library.impl.jni.MapOfStringToUInt;
import com.a9.vs.mobile.library.impl.jni.VectorOfString;
import com.amazon.vsearch.metrics.MetricsProvider;
import com.amazon.vsearch.modes.metrics.A9VSMetricsHelper;

import java.util.HashMap;
import java.util.Map;

public class IngressMetrics {

    private final A9VSMetricsHelper mA9VSMetricsHelper;
    private static IngressMetrics mInstance;

    protected IngressMetrics(Context context) {
        mA9VSMetricsHelper = A9VSMetricsHelper.init(context, new MetricsProvider());
    }

    /**
     * Only the first call's context is used; later calls return the cached object even when given
     * a different context.
     */
    public static IngressMetrics getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new IngressMetrics(context);
        }

        return mInstance;
    }

    /**
     * Logs that the camera option is displayed
     */
    public void logCameraIngressCameraDisplayed(String inFocus) {
        // With inFocus "ISSInFocus" the page action becomes "ISSInFocusCameraDisplayed"; a null
        // inFocus is formatted as the text "null".
        logMetric(String.format(PageAction.CAMERAINGRESS_CAMERAINGRESS_CAMERADISPLAYED, inFocus), SubPageType.CAMERAINGRESS);
    }

    /**
     * Logs if customer selects Style Snap option
     */
    public void logCameraIngressStyleSelected(String inFocus) {
        logMetric(String.format(PageAction.CAMERAINGRESS_CAMERAINGRESS_STYLESELECTED, inFocus), SubPageType.CAMERAINGRESS);
    }

    /**
     * Logs if customer selects Product Search option
     */
    public void logCameraIngressProductSearchSelected(String inFocus) {
        logMetric(String.format(PageAction.CAMERAINGRESS_CAMERAINGRESS_PRODUCTSEARCHSELECTED, inFocus), SubPageType.CAMERAINGRESS);
    }

    /**
     * Logs if Style Snap option is displayed
     */
    public void logCameraIngressStyleDisplayed(String inFocus) {
        logMetric(String.format(PageAction.CAMERAINGRESS_CAMERAINGRESS_STYLEDISPLAYED, inFocus), SubPageType.CAMERAINGRESS);
    }

    /**
     * Logs if Product Search option is displayed
     */
    public void logCameraIngressProductSearchDisplayed(String inFocus) {
        logMetric(String.format(PageAction.CAMERAINGRESS_CAMERAINGRESS_PRODUCTSEARCHDISPLAYED, inFocus), SubPageType.CAMERAINGRESS);
    }

    /**
     * Logs that the Style Snap gallery picker is displayed
     */
    public void logCameraIngressStyleGalleryPickerDisplayed(String inFocus) {
        logMetric(String.format(PageAction.CAMERAINGRESS_CAMERAINGRESS_STYLEGALLERYPICKERDISPLAYED, inFocus), SubPageType.CAMERAINGRESS);
    }

    /**
     * Logs one event per map entry, using the entry key as page action and contentType as sub page
     * type, with the value as a string under mshop_entity_count for the integer map or
     * mshop_entity_value for the double map. For example, an integer entry with key K and value 3
     * logs page action K with {mshop_entity_count="3"}. Each loop reads keys by index up to its
     * map's size, so it relies on the key vector holding at least that many entries.
     */
    public void logCppMetric(MapOfStringToUInt uintMetrics, MapOfStringToDouble doubleMetrics, String contentType) {
        String pageActionKey;
        String metrics;
        Map<String, String> pmetKeyValuePairs;

        VectorOfString vectorOfKeys = MapOfStringToUInt.getKeysForIntMap(uintMetrics);
        for (int i = 0; i < uintMetrics.size(); i++) {
            pageActionKey = vectorOfKeys.get(i);
            metrics = Long.toString(uintMetrics.get(pageActionKey));
            // A new map per entry, so each event carries only its own value.
            pmetKeyValuePairs = new HashMap<>();
            pmetKeyValuePairs.put("mshop_entity_count", metrics);
            // The empty ref marker means no deeplink ref marker is set on these events.
            logMetricWithArgs(pageActionKey, contentType, pmetKeyValuePairs, "");
        }

        vectorOfKeys = MapOfStringToDouble.getKeysForDoubleMap(doubleMetrics);
        for (int i = 0; i < doubleMetrics.size(); i++) {
            pageActionKey = vectorOfKeys.get(i);
            metrics = Double.toString(doubleMetrics.get(pageActionKey));
            pmetKeyValuePairs = new HashMap<>();
            pmetKeyValuePairs.put("mshop_entity_value", metrics);
            logMetricWithArgs(pageActionKey, contentType, pmetKeyValuePairs, "");
        }
    }

    protected void logMetric(String pageAction, String subPageType) {
        // Passing false means the event is not PMET-only, unlike logPMETOnlyMetric.
        A9VSMetricEvent metricEvent = mA9VSMetricsHelper.getA9VSMetricEvent(pageAction, subPageType, false);
        mA9VSMetricsHelper.logMetric(metricEvent);
    }

    protected void logPMETOnlyMetric(String pageAction, String subPageType) {
        A9VSMetricEvent metricEvent = mA9VSMetricsHelper.getA9VSMetricEvent(pageAction, subPageType, /*PMETOnly*/true);
        mA9VSMetricsHelper.logMetric(metricEvent);
    }

    protected void logTimerMetric(String metricName, double timeTaken) {
        A9VSMetricEvent metricEvent = mA9VSMetricsHelper.getA9VSMetricEvent(metricName, "",/*PMETOnly*/true);
        // The helper receives the current time in milliseconds minus timeTaken; for example, a
        // timeTaken holding a timestamp 2000 ms in the past yields 2000. The event's sub page type
        // is empty.
        mA9VSMetricsHelper.logTimerMetricToPMET(metricEvent, System.currentTimeMillis() - timeTaken);
    }

    protected void logMetricWithArgs(String pageAction, String subPageType, Map<String, String> pmetKeyValuePairs, String refMarker) {
        // Does nothing when the helper is null.
        if (mA9VSMetricsHelper != null) {
            A9VSMetricEvent cppMetricEvent = mA9VSMetricsHelper.getA9VSMetricEvent(pageAction, subPageType, false);
            // Null or empty ref markers are skipped, leaving the event's ref marker unset.
            if (!TextUtils.isEmpty(refMarker)) {
                cppMetricEvent.setDeeplinkRefmarker(refMarker);
            }
            // A null or empty map falls back to the plain logMetric overload, so no key-value
            // pairs are attached.
            if (pmetKeyValuePairs != null && pmetKeyValuePairs.size() > 0) {
                mA9VSMetricsHelper.logMetric(cppMetricEvent, pmetKeyValuePairs);
            } else {
                mA9VSMetricsHelper.logMetric(cppMetricEvent);
            }
        }
    }

    /**
     * Each constant is a format string whose %s is replaced by the inFocus prefix passed to the
     * matching log method.
     */
    public class PageAction {
        // CameraIngress
        final static String CAMERAINGRESS_CAMERAINGRESS_CAMERADISPLAYED = "%sCameraDisplayed";
        final static String CAMERAINGRESS_CAMERAINGRESS_STYLESELECTED = "%sStyleSelected";
        final static String CAMERAINGRESS_CAMERAINGRESS_PRODUCTSEARCHSELECTED = "%sProductSearchSelected";
        final static String CAMERAINGRESS_CAMERAINGRESS_STYLEDISPLAYED = "%sStyleDisplayed";
        final static String CAMERAINGRESS_CAMERAINGRESS_PRODUCTSEARCHDISPLAYED = "%sProductSearchDisplayed";
        final static String CAMERAINGRESS_CAMERAINGRESS_STYLEGALLERYPICKERDISPLAYED = "%sStyleGalleryPickerDisplayed";
    }

    public class SubPageType {
        // Pagenames
        final static String CAMERAINGRESS = "CameraIngress";
    }

    public class CameraIngress {
        public static final String CAMERAINGRESS_ISSINFOCUS = "ISSInFocus";
    }
}
