package com.amazon.mShop.contextualActions.utilities.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.ClickStreamMetricsEvent;
import com.amazon.client.metrics.thirdparty.DataPoint;
import com.amazon.client.metrics.thirdparty.DataPointType;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsException;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.client.metrics.thirdparty.clickstream.UsageInfo;
import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.internationalization.service.localization.locale.LanguageTag;
import com.amazon.mShop.android.lib.R;
import com.amazon.mShop.metrics.dcm.DcmUtil;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.DirectedIdProvider;
import com.amazon.mShop.util.Util;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds clickstream events for ref markers and posts them through MinervaClickstreamLoggerUtil on
 * a background thread.
 */
public class ClickstreamLogUtil {
    public static ClickstreamLogUtil sInstance = null;
    private static final String SERVICE_NAME = "AmazonAppAndroid";
    private static final String MSHOP_PREFIX = "msp_";
    private static final String METHOD_NAME = "FindOnAmazonExtension";
    private static final String PINCH_TO_ZOOM_METHOD_NAME = "PinchToZoomExtension";
    private static final String MARKETPLACE_PIVOT = "locale";
    private static final String APPVERSION_PIVOT = "appVersion";
    private static final String LOB_KEY = "LineOfBusiness";
    private static final String LOB_VALUE = "1:appfirst";
    private static final String REFMARKER_DATA_POINT_NAME = "ref-override";
    private static final String UNKNOWN_APP_VERSION = "Unknown";
    private static final String TEAM_NAME = "AppFirst";
    private static final String SITE_VARIANT = "Android App";
    private static final String SIGNIN_SUFFIX = "_si";
    private static final String SIGNOUT_SUFFIX = "_so";
    protected static final String HIT_TYPE_PAGE_TOUCH = "pageTouch";
    protected static final String HIT_TYPE_DATA_ONLY = "dataOnly";
    protected static final String PAGE_TYPE = METHOD_NAME;
    protected static final String PINCH_TO_ZOOM_PAGE_TYPE = PINCH_TO_ZOOM_METHOD_NAME;
    protected static final String PAGE_TYPE_DATA_ONLY = METHOD_NAME + "-DataOnly";
    protected static final String PINCH_TO_ZOOM_PAGE_TYPE_DATA_ONLY = PINCH_TO_ZOOM_METHOD_NAME + "-DataOnly";

    private static final String TAG = ClickstreamLogUtil.class.getSimpleName();
    private final MetricsFactory mMetricsFactory;

    public enum ClickstreamLoggerFeatures {
        PINCH_TO_ZOOM, FIND_ON_AMAZON
    }

    /**
     * One thread runs submitted events in order. Daemon threads, named "ClickstreamLogUtil-0",
     * "-1" and so on, do not keep the process alive for pending events.
     */
    private ExecutorService sMetricsLoggingService = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
            .setNameFormat("ClickstreamLogUtil-%d").setDaemon(true).build());

    /**
     * ExecutorService to handle logging metrics.
     *
     * @return the single-thread executor used for metrics logging
     */
    public ExecutorService getMetricsLoggingExecutorService() {
        return sMetricsLoggingService;
    }

    /**
     * Lazily created and not synchronized. The constructor is public, so other instances can
     * exist, each with its own executor.
     */
    public static ClickstreamLogUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ClickstreamLogUtil();
        }
        return sInstance;
    }

    public ClickstreamLogUtil() {
        mMetricsFactory = DcmUtil.getDcmMetricsFactory();
    }

    /**
     * A public method that handles logging metrics to appropriate backing
     * metric service.
     *
     * @param uri         The ref marker to log.
     * @param pageTouch Flag to check if it is a page touch or not
     */
    public void logRefMarker(String uri, boolean pageTouch) {
        // Make sure uri is not null.
        if (uri == null) {
            Log.e(TAG, "refMarker cannot be null");
            return;
        }

        // A marker "abc" becomes "msp_" + platform prefix + "abc", then the same with "_si" or
        // "_so" appended.
        final String updatedColor = appendPlatformPrefix(uri);
        // Sign-in state is read on the caller's thread at call time, not when the task runs.
        final String updatedColorWithSignInState = appendSignInState(updatedColor);

        // Each call posts two events: the prefixed marker with the caller's pageTouch, then the
        // sign-in variant, always as data only.
        sMetricsLoggingService.submit(new Runnable() {
            public void run() {
                recordRefMarker(updatedColor, pageTouch);
                recordRefMarker(updatedColorWithSignInState, false);
            }
        });
    }

    /**
     * A public method that handles logging metrics to appropriate backing
     * metric service. Overloading this method to get the Feature passed in as part
     * of the metrics event
     *
     * @param uri         The ref marker to log.
     * @param pageTouch   Flag to check if it is a page touch or not
     * @param feature     The type of Feature - PinchToZoom,FindOnAmazon etc
     */
    public void logRefMarker(String uri, boolean pageTouch, final ClickstreamLoggerFeatures feature) {
        // Make sure uri is not null.
        if (uri == null) {
            // A null marker is rejected here. An empty one still posts events, but addDataPoint
            // adds no ref-override to them.
            Log.e(TAG, "refMarker cannot be null");
            return;
        }

        final String updatedColor = appendPlatformPrefix(uri);
        final String updatedColorWithSignInState = appendSignInState(updatedColor);

        // feature must be non-null: switching on a null enum throws NullPointerException, and that
        // happens on the executor thread.
        sMetricsLoggingService.submit(new Runnable() {
            public void run() {
                recordRefMarker(updatedColor, pageTouch, feature);
                recordRefMarker(updatedColorWithSignInState, false, feature);
            }
        });
    }

    /**
     *
     * A package-private method that handles logging the metrics to Clickstream.
     *
     * @param uri         The ref marker to log.
     * @param pageTouch Flag to check if it is a page touch or not
     */
    void recordRefMarker(String uri, boolean pageTouch) {
        ClickStreamMetricsEvent datapointsEvent = createClickStreamMetricEvent(uri, pageTouch);
        // Post the clickstream event to Minerva
        MinervaClickstreamLoggerUtil.getInstance().logClickStreamEvent(datapointsEvent, uri, pageTouch);
    }

    /**
     * A package-private method that handles logging the metrics to Clickstream. Overloading
     * this method to get the Feature passed in as part of the metrics event
     *
     * @param uri          The ref marker to log.
     * @param pageTouch    Flag to check if it is a page touch or not
     * @param feature      The Feature name under consideration
     */
    void recordRefMarker(String uri, boolean pageTouch, final ClickstreamLoggerFeatures feature) {
        ClickStreamMetricsEvent datapointsEvent = createClickStreamMetricEvent(uri, pageTouch, feature);
        // Null means the feature has no event mapping, as with FIND_ON_AMAZON, so nothing is
        // posted.
        if (datapointsEvent != null) {
            // Post the clickstream event to Minerva
            MinervaClickstreamLoggerUtil.getInstance().logClickStreamEvent(datapointsEvent, uri, pageTouch, feature);
        }
    }

    /**
     * DataPoints - ref-override; Pivots - appVersion, locale
     *
     * @param uri         The ref marker to log.
     * @param pageTouch Flag to check if it is a page touch or not
     * @return DatapointsEvent
     */
    ClickStreamMetricsEvent createClickStreamMetricEvent(String uri, boolean pageTouch) {
        // Unlike the feature overload, this always returns an event, using the
        // FindOnAmazonExtension method name.
        ClickStreamMetricsEvent datapointsEvent = mMetricsFactory.createClickStreamMetricEvent(SERVICE_NAME,
                METHOD_NAME);
        setNonAnonymousIds(datapointsEvent);
        setUsageInfo(datapointsEvent, pageTouch);
        addDataPoint(datapointsEvent, uri);
        addPivots(datapointsEvent);
        addLOB(datapointsEvent);
        setUserAgent(datapointsEvent);
        Log.d(TAG, "Metrics recorded to Clickstream: " + datapointsEvent.getAsDataPoints());
        return datapointsEvent;
    }


    /**
     * Create a new DCM ClickStreamMetricsEvent for Clickstream logging. Overloading
     * this method to get the Feature passed in as part of the metrics event
     *
     * @param uri          The ref marker to log.
     * @param pageTouch    Flag to check if it is a page touch or not
     * @param feature      The Feature name under consideration
     * @return the event, or null if the feature is not supported
     */
    ClickStreamMetricsEvent createClickStreamMetricEvent(String uri, boolean pageTouch, final ClickstreamLoggerFeatures feature) {

        ClickStreamMetricsEvent datapointsEvent = null;
        // Only PINCH_TO_ZOOM builds an event. Every other feature returns null before the factory
        // is called.
        switch(feature) {
            case PINCH_TO_ZOOM:
                datapointsEvent = mMetricsFactory.createClickStreamMetricEvent(SERVICE_NAME,
                        PINCH_TO_ZOOM_METHOD_NAME);
                setNonAnonymousIds(datapointsEvent);
                setUsageInfo(datapointsEvent, pageTouch, feature);
                addDataPoint(datapointsEvent, uri);
                addPivots(datapointsEvent);
                addLOB(datapointsEvent);
                setUserAgent(datapointsEvent);
                Log.d(TAG, "Metrics recorded to Clickstream: " + datapointsEvent.getAsDataPoints());
                break;
            default:
                return null;

        }
        return datapointsEvent;
    }



    private String appendPlatformPrefix(String uri) {
        StringBuilder logUri = new StringBuilder();
        logUri.append(MSHOP_PREFIX);

        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        String platform = context.getResources().getString(R.string.config_app_chrome_platform_prefix);
        logUri.append(platform);
        logUri.append(uri);
        return logUri.toString();
    }

    private String appendSignInState(String uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(uri);
        if (User.getUser() != null) {
            // User has signed in
            sb.append(SIGNIN_SUFFIX);
        } else {
            sb.append(SIGNOUT_SUFFIX);
        }
        return sb.toString();
    }

    /**
     * Set all the anonymous Ids associated with a metrics event, to be
     * non-anonymous
     *
     * @param event Datapoints event.
     */
    private void setNonAnonymousIds(ClickStreamMetricsEvent event) {
        final String sessionId = CookieBridge.getCurrentSessionId();
        final String directedId = DirectedIdProvider.getCachedDirectedId(AndroidPlatform.getInstance()
                .getApplicationContext());

        try {
            // Ids are set only for a non-empty directed id. Otherwise the event keeps the
            // factory's anonymous defaults. The session id may still be null here.
            if (!Util.isEmpty(directedId)) {
                event.setNonAnonymousCustomerId(directedId);
                event.setNonAnonymousSessionId(sessionId);
                event.setAnonymous(false);
            }
        } catch (NoSuchMethodError e) {
            // The metrics library in use may not provide these methods
            Log.e(TAG, "Methods not supported", e);
        }
    }

    /**
     * Set Clickstream UsageInfo object.
     *
     * @param event       The Clickstream event to which the UsageInfo needs to be
     *                    set.
     * @param pageTouch Flag to check if it is a page touch or not
     */
    private void setUsageInfo(ClickStreamMetricsEvent event, boolean pageTouch) {
        // With pageTouch true the result is "FindOnAmazonExtension"/"pageTouch". With false it is
        // "FindOnAmazonExtension-DataOnly"/"dataOnly".
        String pageType = pageTouch ? PAGE_TYPE : PAGE_TYPE_DATA_ONLY;
        String hitType = pageTouch ? HIT_TYPE_PAGE_TOUCH : HIT_TYPE_DATA_ONLY;

        UsageInfo usageInfo = new UsageInfo(pageType, hitType, TEAM_NAME, SITE_VARIANT);
        // The Prime flag is set only for a signed-in user. It is left unset when signed out.
        if (User.getUser() != null) {
            usageInfo.setIsPrimeCustomer(User.getUser().isPrime());
        }
        event.setUsageInfo(usageInfo);
    }

    /**
     * Set Clickstream UsageInfo object. Overloading this method to get the Feature
     * passed in as part of the metrics event
     *
     * @param event         The Clickstream event to which the UsageInfo needs to
     *                      be set.
     * @param pageTouch     Flag to check if it is a page touch or not
     * @param feature       The Feature name under consideration
     */
    private void setUsageInfo(ClickStreamMetricsEvent event, boolean pageTouch, final ClickstreamLoggerFeatures feature) {
        // Other features leave the event without UsageInfo. In practice only PINCH_TO_ZOOM reaches
        // here.
        switch(feature) {
            case PINCH_TO_ZOOM:
                String pageType = pageTouch ? PINCH_TO_ZOOM_PAGE_TYPE : PINCH_TO_ZOOM_PAGE_TYPE_DATA_ONLY;
                String hitType = pageTouch ? HIT_TYPE_PAGE_TOUCH : HIT_TYPE_DATA_ONLY;
                UsageInfo usageInfo = new UsageInfo(pageType, hitType, TEAM_NAME, SITE_VARIANT);
                if (User.getUser() != null) {
                    usageInfo.setIsPrimeCustomer(User.getUser().isPrime());
                }
                event.setUsageInfo(usageInfo);
            // PINCH_TO_ZOOM falls through into default, which only breaks, so nothing more runs.
            default:
                break;

        }

    }

    /**
     * Add the data point to Clickstream metrics. Errors from a metrics library
     * that lacks the needed field or method are logged and ignored.
     *
     * @param event Data points event.
     * @param uri      The ref marker to log.
     */
    private void addDataPoint(ClickStreamMetricsEvent event, String uri) {
        // A null or empty marker adds no data point. Otherwise it is recorded as a count of 1 of
        // type CK under "ref-override".
        if (!Util.isEmpty(uri)) {
            DataPoint refMarker = new DataPoint(REFMARKER_DATA_POINT_NAME, uri, 1,
                    DataPointType.CK);
            try {
                event.addDataPoint(refMarker);
            } catch (NoSuchFieldError ex) {
                Log.e(TAG, "Missing DataPoint error", ex);
            } catch (MetricsException ex) {
                Log.e(TAG, "app chrome metric error", ex);
            }
        }
    }

    /**
     * Adds locale and app version pivots to MetricEvent
     *
     * @param event the event to add the pivots to
     */
    private void addPivots(MetricEvent event) {
        // The "locale" pivot comes from the current application locale, not from the marketplace.
        String locale = LanguageTag.toLocaleString(ShopKitProvider.getService(Localization.class)
                .getCurrentApplicationLocale());
        event.addString(MARKETPLACE_PIVOT, locale);
        event.addString(APPVERSION_PIVOT, getApplicationVersion());
    }

    /**
     * Adds LOB pivot key and value to MetricEvent
     *
     * @param event the event to add the pivot to
     */
    private void addLOB(MetricEvent event) {
        event.addString(LOB_KEY, LOB_VALUE);
    }

    private String getApplicationVersion() {
        try {
            final ApplicationInformation applicationInformation = ShopKitProvider
                    .getService(ApplicationInformation.class);
            return applicationInformation.getVersionName();
        } catch (Exception ex) {
            return UNKNOWN_APP_VERSION;
        }
    }

    private void setUserAgent(ClickStreamMetricsEvent event) {
        event.setClickstreamUserAgent(DcmUtil.getUserAgent());
    }

}
