/*
 * Handles an incoming link URI as an activity with no UI: onCreate rewrites the URI, may hand it
 * to another app or a custom handler and stop, and otherwise starts a client-side DeepLinkWorkflow
 * whose future result is handled on a single-thread executor. A successful result opens
 * PublicUrlActivity in the app or opens a browser. A failed result falls back to the browser, and
 * both paths emit telemetry and finish the activity. clientSideTelemetry, deeplinkId and
 * emailLinkDeepLink are set in performClientSideDeepLinking and read later by the callbacks and
 * onStop. On Android 9 and below, a weblab can install a reflective ActivityManager proxy that
 * onDestroy removes again.
 */
package com.amazon.mShop.httpUrlDeepLink;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Consumer;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.mShop.AB.ABDeepLinkUrlValidator;
import com.amazon.mShop.AB.ABRoutingStrategy;
import com.amazon.mShop.AB.utils.ABUriUtility;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.amazon.pay.AmazonPayDeepLinkUrlValidator;
import com.amazon.mShop.amazon.pay.AmazonPayRoutingStrategy;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.config.DeeplinkConfig;
import com.amazon.mShop.config.DeeplinkConfigProvider;
import com.amazon.mShop.deeplink.DeepLink;
import com.amazon.mShop.deeplink.DeepLinkBounceBackReason;
import com.amazon.mShop.deeplink.DeepLinkBounceBackType;
import com.amazon.mShop.deeplink.DeepLinkOutcome;
import com.amazon.mShop.deeplink.DeepLinkResult;
import com.amazon.mShop.deeplink.DeepLinkWeblabs;
import com.amazon.mShop.deeplink.DeepLinkWorkflow;
import com.amazon.mShop.deeplink.EmailLinkDeepLink;
import com.amazon.mShop.deeplink.metrics.DeepLinkMLSEventEmitter;
import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;
import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetryEmitter;
import com.amazon.mShop.deeplink.metrics.minervaMetrics.DeepLinkAmazonPayAppEventMetric;
import com.amazon.mShop.deeplink.metrics.minervaMetrics.DeepLinkEventMetric;
import com.amazon.mShop.deeplink.metrics.minervaMetrics.DeepLinkHashTableFileSizeEventMetric;
import com.amazon.mShop.deeplink.metrics.minervaMetrics.DeepLinkInitiatedEventMetric;
import com.amazon.mShop.deeplink.metrics.minervaMetrics.DeepLinkSourceEventMetric;
import com.amazon.mShop.deeplink.postprocessor.DeepLinkPostprocessor;
import com.amazon.mShop.deeplink.preprocessor.DeepLinkPreprocessor;
import com.amazon.mShop.deeplink.strategy.DeepLinkRequestFactory;
import com.amazon.mShop.deeplink.util.AndroidUtils;
import com.amazon.mShop.deeplink.util.URIUtils;
import com.amazon.mShop.deeplinkMetricUtils.Stopwatch;
import com.amazon.mShop.httpUrlDeepLink.api.LaunchType;
import com.amazon.mShop.httpUrlDeepLink.extensions.DeepLinkingFunctionExtender;
import com.amazon.mShop.httpUrlDeepLink.extensions.DeepLinkingFunctionExtenderFactory;
import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.net.NetworkAccessManager;
import com.amazon.mShop.net.NetworkAccessPolicy;
import com.amazon.mShop.net.NetworkAccessPolicyProvider;
import com.amazon.mShop.startup.latency.UserStartupTimeDetector;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.NonDisplayed;
import com.amazon.platform.navigation.util.useraction.LaunchTypeProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Reports LaunchType.DEEPLINK as its launch type and supplies a network policy that allows only
 * the link-generation path and NetworkAccessManager's default list.
 */
public class DeepLinkingActivity extends AmazonActivity implements NonDisplayed, LaunchTypeProvider, NetworkAccessPolicyProvider {
    private static final String TAG = DeepLinkingActivity.class.getSimpleName();

    private static final String URI_CREATION_ERROR = "Failed to create java.net.URI Error";
    /**
     * Manifest metadata flag read through AndroidUtils.getConfigFlag with a default of false; its
     * value reaches the workflow as showDeepLinkIfNoMatch.
     */
    private static final String DEEPLINK_CATCH_ALL_METADATA_KEY = "com.amazon.mShop.deeplink.showDeepLinkIfNoMatch";

    private static final String CRASH_INVESTIGATION_TAG = "Crash_Investigation";

    /**
     * Created for each link in performClientSideDeepLinking; every path in onCreate that returns
     * before that call leaves it null, so the telemetry and finish helpers must only run after it
     * is set.
     */
    private DeepLinkTelemetry clientSideTelemetry = null;
    /**
     * Set only once the workflow has started; onStop cancels it, onResume checks isCancelled, and
     * onFailure uses isCancelled to tell a cancellation apart from a real failure.
     */
    private ListenableFuture<DeepLinkResult> clientSideDeepLinkResultFuture;
    private EmailLinkDeepLink emailLinkDeepLink = null;
    /**
     * Fresh random UUID per link, shared by the MLS emitter, the telemetry object and the
     * postprocessor that attaches it to launched URIs.
     */
    private String deeplinkId = "";
    private boolean isStartupLoggerEnabled = false;
    /**
     * Startup latency events, each started and ended around one step; each stays null when the
     * startup logger is disabled, so the matching end() calls are skipped.
     */
    private EventLogger.Event performClientEvent = null;
    private EventLogger.Event performLegacyEvent = null;
    private EventLogger.Event ClientGetResultEvent = null;
    private EventLogger.Event ClientOnSuccessEvent = null;
    private EventLogger.Event fetchConfigEvent = null;

    private AmazonPayRoutingStrategy amazonPayRoutingStrategy;
    private ABDeepLinkUrlValidator abDeepLinkUrlValidator;
    private ABRoutingStrategy abRoutingStrategy;
    private DeepLinkingFunctionExtender extender;


    /**
     * Saved by doHookActivityManager so that unHookActivityManager can put the original
     * IActivityManager back; activityManagerHooked turns true only after the proxy is in place.
     */
    private Field activityManagerSingletonInstance = null;
    private Object iActivityManagerSingleton = null;
    private Object iActivityManager = null;
    private boolean activityManagerHooked = false;

    private WeblabService weblabService;
    public DeepLinkingActivity() {
        weblabService = ShopKitProvider.getService(WeblabService.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The hook is installed before super.onCreate, so framework calls made from that point on
        // go through the proxy.
        UserStartupTimeDetector.getInstance().processFirstActivityCreated(this, savedInstanceState);
        Log.i(CRASH_INVESTIGATION_TAG, TAG + " onCreate is called.");
        // Paired with signalDeepLinkCompletion in onDestroy.
        DeepLinkingModule.getInstance().startDeepLink();
        // Created first so that the durations measured through the telemetry object include the
        // routing checks below.
        Stopwatch stopwatch = new Stopwatch(this);
        hookActivityManagerToPreventCrash();
        super.onCreate(savedInstanceState);

        //To check for null safety
        final Uri originalUri = URIUtils.parseUri(getIntent().getData());
        // When URIUtils.parseUri yields null, the activity finishes at once, before any telemetry
        // exists.
        if (originalUri == null) {
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " finish is called because Uri is null.");
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " status before executing finish: isDestroyed " + isDestroyed()
                    + ", isFinishing " + isFinishing());
            finish();
            return;
        }

        Log.i(CRASH_INVESTIGATION_TAG, "DeepLink Uri is " + originalUri.toString());

        // Set up AB deep link validation and routing
        abDeepLinkUrlValidator = new ABDeepLinkUrlValidator(getApplicationContext());
        abRoutingStrategy = new ABRoutingStrategy(abDeepLinkUrlValidator, getApplicationContext());


        if (isAmrutVersionCheckWeblabOn()) {
            extender = DeepLinkingFunctionExtenderFactory.getDeepLinkingFunctionExtender();
        }

        amazonPayRoutingStrategy = new AmazonPayRoutingStrategy(new AmazonPayDeepLinkUrlValidator(getApplicationContext()), getApplicationContext());

        final Uri uri;
        // uri is the converted form used for routing and for the workflow; originalUri is kept for
        // the AB and shopping-app checks, the custom handlers and the Pay path.
        if (abDeepLinkUrlValidator.isABSpecificUrlIdentifierPresent(originalUri)) {
            uri = ABUriUtility.getBusinessUriConverted(originalUri);
        } else {
            uri = originalUri;
        }


        try {
            // isReRoutedToAB can throw URISyntaxException; when it returns true, the link goes to
            // PublicUrlActivity with a null override, so the activity's own referrer is forwarded.
            if (abDeepLinkUrlValidator.isReRoutedToAB(uri)) {
                new AppLaunchHandler(DeepLinkingActivity.this, null).accept(uri);
                Log.i(CRASH_INVESTIGATION_TAG, TAG + " finish is called because re-route to AB is required.");
                Log.i(CRASH_INVESTIGATION_TAG, TAG + " status before executing finish: isDestroyed " + isDestroyed()
                        + ", isFinishing " + isFinishing());
                finish();
                return;

            }

        } catch (URISyntaxException e) {
            //Client side log
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.DEEPLINKING, URI_CREATION_ERROR);
            // A URI that java.net.URI cannot parse is counted as a metric and dropped without
            // telemetry or a browser fallback.
            Log.e(TAG, "Failed to create java.net URI " + e.getMessage());
            finish();
            return;

        }

        // Short-circuit order means reRouteToABApp is only tried when a re-route is required; if
        // it returns false, handling continues here.
        if (abRoutingStrategy.isABReRouteRequired(originalUri) && abRoutingStrategy.reRouteToABApp(uri)) {
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " finish is called because re-route to AB App is required.");
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " status before executing finish: isDestroyed " + isDestroyed()
                    + ", isFinishing " + isFinishing());
            finish();
            return;
        }

        //To find out if it is a non business specific link and AB app is present
        abDeepLinkUrlValidator.evaluateIsABAppAndNonBusinessUri(originalUri);

        //Route the event to Mshop if API >30 and both Amazon Business App and Mshop App present on Android device.
        if (Build.VERSION.SDK_INT > 30 && abRoutingStrategy.isNonBusinessLinkAndMShopAppPresent(originalUri) && abRoutingStrategy.reRouteToMShopApp(originalUri)) {
            // Finishes without telemetry once the link has been handed to the shopping app.
            finish();
            return;
        }


        // The same weblab picks one of two exclusive paths: the extender when it is on, the Pay
        // routing otherwise. extender was assigned under the earlier check on this weblab, so both
        // checks must agree for it to be non-null here.
        if (isAmrutVersionCheckWeblabOn()) {
            if (extender.didPerformCustomDeepLink(this, originalUri)) {
                // Returns without finishing this activity or emitting telemetry.
                return;
            }
        } else if (evaluateAndPerformAmazonPayDeepLinking(originalUri)) {
            return;
        }

        // performClientEvent only covers the synchronous setup, because the workflow result
        // arrives later on another thread.
        isStartupLoggerEnabled = isStartupLoggerEnabled();
        if (isStartupLoggerEnabled) performClientEvent = ShopKitProvider.getService(StartupLatencyLogger.class).start("PerformClientSideDeepLinking");
        Log.i(CRASH_INVESTIGATION_TAG, "Client side DeepLinking is called.");
        performClientSideDeepLinking(uri, stopwatch);
        if (performClientEvent != null) performClientEvent.end();
    }

    /**
     * Skips the hook for treatments "C" and "T1" and for any SDK above 28; for example, treatment
     * "T2" on API 28 installs the hook, while "T2" on API 29 does not.
     */
    void hookActivityManagerToPreventCrash() {
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        String treatment = weblabService.getTreatmentAndCacheForAppStartWithTrigger("MSHOP_DEEPLINKING_HOOK_AVOID_CRASH_716993", "C");
        if ("C".equals(treatment) || "T1".equals(treatment)) {
            return;
        }

        // Only hook on Android 9 and below
        if (Build.VERSION.SDK_INT > 28) {
            return;
        }
        doHookActivityManager();
    }

    /*
     Replaces the IActivityManager instance held by ActivityManager's singleton with a proxy
     that catches IllegalArgumentException thrown by reportSizeConfigurations.
     */
    void doHookActivityManager() {
        try {
            Class activityMangerClass = ActivityManager.class;

            // Reads hidden platform fields by reflection; if any lookup fails, the catch block
            // reports it to CrashDetectionHelper and activityManagerHooked stays false.
            Field singletonField = activityMangerClass.getDeclaredField("IActivityManagerSingleton");
            singletonField.setAccessible(true);
            iActivityManagerSingleton = singletonField.get(null);

            if (iActivityManagerSingleton == null) {
                Log.i(TAG, "iActivityManagerSingleton == null");
                return;
            }

            // mInstance is looked up on the superclass of the singleton object's runtime class,
            // not on the runtime class itself.
            Class singletonCls = iActivityManagerSingleton.getClass().getSuperclass();
            if (singletonCls == null) {
                Log.i(TAG, "singletonCls == null");
                return;
            }
            activityManagerSingletonInstance = singletonCls.getDeclaredField("mInstance");
            activityManagerSingletonInstance.setAccessible(true);
            // The original instance is kept so the proxy can delegate to it and the unhook can
            // restore it.
            iActivityManager = activityManagerSingletonInstance.get(iActivityManagerSingleton);
            Class<?> iActivityManagerClass = Class.forName("android.app.IActivityManager");

            Class[] interfaces = new Class[]{iActivityManagerClass};
            // The proxy implements only the IActivityManager interface and forwards to the saved
            // original through IActivityManagerProxy.
            Object proxyInstance = Proxy.newProxyInstance(iActivityManagerClass.getClassLoader(), interfaces,
                    new IActivityManagerProxy(iActivityManager));
            activityManagerSingletonInstance.set(iActivityManagerSingleton, proxyInstance);
            // Set after the swap succeeds, so the unhook never writes back a value when the swap
            // failed part-way.
            activityManagerHooked = true;

        } catch (Throwable t) {
            Log.e(TAG, "hook ActivityManager failed with throwable: ", t);
            if (CrashDetectionHelper.getInstance() != null) {
                CrashDetectionHelper.getInstance().caughtException(new RuntimeException("hook ActivityManager failed", t));
            }
        }
    }

    /**
     * Forwards every call to the wrapped manager and unwraps InvocationTargetException so callers
     * see the original exception. For reportSizeConfigurations only, an IllegalArgumentException
     * is logged and reported instead of being thrown.
     */
    private static class IActivityManagerProxy implements InvocationHandler {
        private Object mIActivityManager;
        public IActivityManagerProxy(Object iam){
            mIActivityManager = iam;
        }
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable{
            Object res;
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    res = method.invoke(mIActivityManager, args);
                } catch (InvocationTargetException ite) {
                    Throwable e = ite.getCause();
                    if (!(e instanceof IllegalArgumentException)) {
                        // Any other cause from reportSizeConfigurations is rethrown unchanged.
                        throw e;
                    }
                    Log.e(TAG, "reportSizeConfigurations exception: ", e);
                    if (CrashDetectionHelper.getInstance() != null) {
                        CrashDetectionHelper.getInstance().caughtException(new RuntimeException("caught exception of IllegalArgumentException by proxy", e));
                    }
                    // The call then returns normally with a null result instead of propagating the
                    // exception.
                    res = null;
                }
            } else {
                try {
                    res = method.invoke(mIActivityManager, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return res;
        }
    }

    private void performClientSideDeepLinking(Uri uri, Stopwatch stopwatch) {
        // Debug path: for this exact path, a toast shows the config file name and version, and the
        // activity finishes with no workflow and no telemetry.
        if ("/_deeplink_client_config_debug_info".equals(uri.getPath())) {
            showDebugInfo();
            finishActivity();
            return;
        }

        deeplinkId = UUID.randomUUID().toString();
        clientSideTelemetry = new DeepLinkTelemetry(stopwatch, Lists.<DeepLinkTelemetryEmitter>newArrayList(
                new DeepLinkMLSEventEmitter(deeplinkId)),
                deeplinkId);

        // AB-app-only case: the deeplinkId is added to the URI, the browser opens, and telemetry
        // is emitted. The workflow never starts, so clientSideDeepLinkResultFuture stays null and
        // onStop does nothing.
        if (abDeepLinkUrlValidator.isABAppAndUriShouldOpenInBrowser(abRoutingStrategy)) {
            clientSideTelemetry.startDurationMetric(DeepLinkTelemetry.DurationMetric.UrlLaunchLatency);
            Uri newUri = DeepLinkPostprocessor.addDeepLinkId(uri, deeplinkId, clientSideTelemetry);
            clientSideTelemetry.trace(this, String.format("Opening in browser as only AB app is present and it doesn't support the uri: %s", newUri));
            DeepLinkBounceBackType deepLinkBounceBackType = new BrowserLaunchHandler(this).apply(newUri);
            clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.UrlLaunchLatency);
            clientSideTelemetry.setOpenedBrowser(deepLinkBounceBackType);
            recordTelemetryAndFinishActivity();
            return;
        }

        // Repeats the weblab split from onCreate; either early return leaves the activity
        // unfinished and the telemetry unemitted. The Pay check only runs when the Pay weblab is
        // enabled.
        if (isAmrutVersionCheckWeblabOn()) {
            if (extender.didHandleRedirectToBrowser(this, uri)) {
                return;
            }
        } else {
            if ((amazonPayRoutingStrategy.isAmazonPayDeepLinkWeblabEnabled()) &&
                    amazonPayRoutingStrategy.isAmazonPayAppAndUriShouldOpenInBrowser(uri)) {
                return;
            }
        }

        // Counted only for links that reach the workflow, not for those handed off or dropped
        // above.
        new DeepLinkInitiatedEventMetric().recordCounterMetricAndEmit();

        if (isStartupLoggerEnabled) fetchConfigEvent = ShopKitProvider.getService(StartupLatencyLogger.class).start("FetchDeepLinkConfig");
        DeeplinkConfigProvider deeplinkConfigProvider = DeeplinkConfigProvider.getInstance();
        if (fetchConfigEvent != null) fetchConfigEvent.end();
        emailLinkDeepLink = new EmailLinkDeepLink();
        DeepLinkPreprocessor deepLinkPreprocessor = new DeepLinkPreprocessor(emailLinkDeepLink, DeepLinkingActivity.this);

        // True when the preload associate tag is non-empty; TextUtils.isEmpty treats both null and
        // "" as empty, which gives false.
        final boolean isClientPreloaded =
                ! TextUtils.isEmpty(ShopKitProvider.getService(ApplicationInformation.class).getPreloadAssociateTag());
        final boolean showDeepLinkIfNoMatch =
                AndroidUtils.getConfigFlag(this, DEEPLINK_CATCH_ALL_METADATA_KEY, false);


        clientSideTelemetry.setClientPreloaded(isClientPreloaded);
        clientSideTelemetry.setRequestUrl(uri);
        // StartupLatency ends here, once all setup before the workflow is done.
        clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.StartupLatency);
        // The rescue strategy stays on unless the disabling weblab treatment is active.
        boolean isStrategyEnableForDeepLinkWf = ! DeepLinkWeblabs.IsDisableRescueStrategyWeblabTreatment();



        final DeepLinkWorkflow deepLinkWorkflow =  new DeepLinkWorkflow(uri, getReferrer(), deeplinkConfigProvider,
                deepLinkPreprocessor, new DeepLinkRequestFactory((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)), showDeepLinkIfNoMatch, isStrategyEnableForDeepLinkWf, clientSideTelemetry, isStartupLoggerEnabled);

        // ClientGetResultEvent times only the call that returns the future, not the work needed to
        // complete it.
        if (isStartupLoggerEnabled) ClientGetResultEvent = ShopKitProvider.getService(StartupLatencyLogger.class).start("DeepLinkWorkflowGetResult");
        clientSideDeepLinkResultFuture = deepLinkWorkflow.getDeepLinkResult();

        DeepLinkingStartupBroadcaster.fireDeepLinkingStartupExecuted(uri.toString());

        // A fresh single-thread pool is made for each link, and the callbacks run on its thread
        // rather than the main thread.
        final ListeningExecutorService deeplinkingWorkflowExecutorService = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(1));
        if (ClientGetResultEvent != null) ClientGetResultEvent.end();
        Futures.addCallback(clientSideDeepLinkResultFuture, new FutureCallback<DeepLinkResult>() {

            @Override
            public void onSuccess(DeepLinkResult deepLinkResult) {
                // shutdown lets the running callback finish and then lets the pool's thread end,
                // so each link leaves no thread behind.
                deeplinkingWorkflowExecutorService.shutdown();
                if (isStartupLoggerEnabled) ClientOnSuccessEvent = ShopKitProvider.getService(StartupLatencyLogger.class).start("ClientSideDeepLinkingOnSuccess");
                clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.StrategyLatency);
                handleClientSideDeepLinkResult(deepLinkResult);
                recordTelemetryAndFinishActivity();
                if (ClientOnSuccessEvent != null) ClientOnSuccessEvent.end();
            }

            @Override
            public void onFailure(Throwable throwable) {
                deeplinkingWorkflowExecutorService.shutdown();

                clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.StrategyLatency);
                // A cancelled future means onStop has already recorded telemetry and finished the
                // activity, so returning here avoids doing both twice.
                if (clientSideDeepLinkResultFuture.isCancelled()) {
                    return;
                }

                handleFailedClientSideDeepLinkResult(throwable, uri);
                recordTelemetryAndFinishActivity();
            }

        }, deeplinkingWorkflowExecutorService);
    }

    /**
     * Attaches the email-link data, post-processes the result with deeplinkId, and then
     * dispatches: SHOW_DEEPLINK opens in the app, while NO_DEEPLINK and any other outcome open the
     * browser, the latter after a trace.
     */
    public void handleClientSideDeepLinkResult(final DeepLinkResult deepLinkResult) {
        deepLinkResult.setEmailLinkDeepLink(emailLinkDeepLink);

        final DeepLinkResult postprocessedResult =
                DeepLinkPostprocessor.processDeepLinkResult(deepLinkResult, deeplinkId, clientSideTelemetry);

        final DeepLinkOutcome deepLinkOutcome = postprocessedResult.getOutcome();
        clientSideTelemetry.trace(this, String.format("DeepLink outcome: %s", deepLinkOutcome.toString()));

        switch (deepLinkOutcome) {
            case SHOW_DEEPLINK:
                openInApp(postprocessedResult);
                break;
            case NO_DEEPLINK:
                openInBrowser(postprocessedResult);
                break;
            default:
                clientSideTelemetry.trace(this, String.format("Unexpected DeepLinkResult outcome: %s. Result URI: %s",
                        deepLinkOutcome.name(), postprocessedResult.getDeeplink().getUri()));
                openInBrowser(postprocessedResult);
                break;
        }
        // Stopped after the launch so that TotalLatency includes UrlLaunchLatency.
        clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.TotalLatency);
    }

    private void stopTotalLatencyDurationMetrics() {
        clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.TotalLatency);
    }

    /**
     * Turns a failed future into a noDeepLink result with CLIENT_RESULT_FUTURE_FAILURE and the
     * throwable's message, then follows the same browser path as a NO_DEEPLINK outcome.
     */
    private void handleFailedClientSideDeepLinkResult(final Throwable throwable, final Uri uri) {
        clientSideTelemetry.trace(this,
                String.format("Exception when handling deeplinking of Uri (%s): %s", uri.toString(), throwable.toString()));

        DeepLinkResult deepLinkResult =
                DeepLinkResult.noDeepLink(new DeepLink(uri, null), DeepLinkBounceBackReason.CLIENT_RESULT_FUTURE_FAILURE, throwable.getMessage());
        deepLinkResult.setEmailLinkDeepLink(emailLinkDeepLink);

        openInBrowser(DeepLinkPostprocessor.processDeepLinkResult(deepLinkResult, deeplinkId, clientSideTelemetry));
        stopTotalLatencyDurationMetrics();
    }

    /**
     * Each emitter is tried twice and a second failure is only logged, so one failing metric does
     * not stop the later ones or the finish. Under the extender weblab, the Pay metric is replaced
     * by extender.recordCustomMetric.
     */
    private void recordTelemetryAndFinishActivity() {

        //Emit clientSideTelemetry
        try {
            clientSideTelemetry.emit();
        } catch (Exception ex) {
            DebugUtil.Log.w(TAG, "Failed to push clientSideTelemetry, possible inconsistent state");
            try {
                clientSideTelemetry.emit();
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Failed to push backup clientSideTelemetry");
            }
        }

        //Emit deepLinkEventMetric
        try {
            new DeepLinkEventMetric().recordAndEmit(clientSideTelemetry);
        } catch (Exception ex) {
            DebugUtil.Log.w(TAG, "Failed to push deepLinkEventMetric, possible inconsistent state");
            try {
                new DeepLinkEventMetric().recordAndEmit(clientSideTelemetry);
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Failed to push backup deepLinkEventMetric");
            }
        }

        //Emit deepLinkSourceEventMetric
        try {
            new DeepLinkSourceEventMetric().recordAndEmit(clientSideTelemetry);
        } catch (Exception ex) {
            DebugUtil.Log.w(TAG, "Failed to push deepLinkSourceEventMetric, possible inconsistent state");
            try {
                new DeepLinkSourceEventMetric().recordAndEmit(clientSideTelemetry);
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Failed to push backup deepLinkSourceEventMetric");
            }
        }

        //Emit hashTableFileSizeEventMetric
        try {
            new DeepLinkHashTableFileSizeEventMetric().recordAndEmit(clientSideTelemetry);
        } catch (Exception ex) {
            DebugUtil.Log.w(TAG, "Failed to push hashTableFileSizeEventMetric, possible inconsistent state");
            try {
                new DeepLinkHashTableFileSizeEventMetric().recordAndEmit(clientSideTelemetry);
            } catch (Exception e) {
                DebugUtil.Log.w(TAG, "Failed to push backup hashTableFileSizeEventMetric");
            }
        }

        //Emit DeepLinkAmazonPayAppEventMetric
        if (isAmrutVersionCheckWeblabOn()) {
            extender.recordCustomMetric(clientSideTelemetry);
        } else {
            try {
                new DeepLinkAmazonPayAppEventMetric().recordAndEmit(clientSideTelemetry, amazonPayRoutingStrategy.fetchAmazonPayDeepLinkWeblabTreatment());
            } catch (Exception ex) {
                DebugUtil.Log.w(TAG, "Failed to push deepLinkAmazonPayAppEventMetric, possible inconsistent state");
                try {
                    new DeepLinkAmazonPayAppEventMetric().recordAndEmit(clientSideTelemetry, amazonPayRoutingStrategy.fetchAmazonPayDeepLinkWeblabTreatment());
                } catch (Exception e) {
                    DebugUtil.Log.w(TAG, "Failed to push backup deepLinkAmazonPayAppEventMetric");
                }
            }
        }
        // Runs last, after every emit attempt.
        finishActivity();
    }

    /*
     Removes the whole task when this activity is the task root, otherwise just finishes it.
     */
    private void finishActivity() {
        // As the task root, finishAndRemoveTask also drops the task from the recent-tasks list;
        // otherwise a plain finish returns to the activity below.
        if (isTaskRoot()) {
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " finishAndRemoveTask is called from finishActivity.");
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " status before executing finishAndRemoveTask: isDestroyed " + isDestroyed()
                    + ", isFinishing " + isFinishing());
            finishAndRemoveTask();
        } else {
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " finish is called from finishActivity.");
            Log.i(CRASH_INVESTIGATION_TAG, TAG + " status before executing finish: isDestroyed " + isDestroyed()
                    + ", isFinishing " + isFinishing());
            finish();
        }
    }

    private void openInBrowser(DeepLinkResult deepLinkResult) {
        // UrlLaunchLatency covers only the broadcast and the browser launch; the bounce-back type
        // that BrowserLaunchHandler returns is stored with the result.
        clientSideTelemetry.startDurationMetric(DeepLinkTelemetry.DurationMetric.UrlLaunchLatency);

        final Uri uri = deepLinkResult.getDeeplink().getUri();
        clientSideTelemetry.trace(this, String.format("Opening DeepLink Uri in browser (%s)", uri));

        DeepLinkingStartupBroadcaster.fireNoDeepLinkReceived();

        DeepLinkBounceBackType deepLinkBounceBackType = new BrowserLaunchHandler(this).apply(uri);

        clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.UrlLaunchLatency);
        clientSideTelemetry.setDeepLinkResult(deepLinkResult);
        clientSideTelemetry.setOpenedBrowser(deepLinkBounceBackType);
    }

    private void openInApp(DeepLinkResult deepLinkResult) {
        // Throws IllegalArgumentException for any other outcome; handleClientSideDeepLinkResult
        // only calls this for SHOW_DEEPLINK.
        Preconditions.checkArgument(deepLinkResult.getOutcome() == DeepLinkOutcome.SHOW_DEEPLINK);
        clientSideTelemetry.startDurationMetric(DeepLinkTelemetry.DurationMetric.UrlLaunchLatency);

        final Uri uri = deepLinkResult.getDeeplink().getUri();
        clientSideTelemetry.trace(this, String.format("Opening DeepLink Uri in app (%s)", uri));

        DeepLinkingStartupBroadcaster.fireShowDeepLinkReceived(String.valueOf(uri));

        // Passes the referrer override from telemetry; when it is null, AppLaunchHandler falls
        // back to this activity's referrer.
        new AppLaunchHandler(DeepLinkingActivity.this, clientSideTelemetry.getReferrerURLOverride()).accept(uri);

        clientSideTelemetry.stopDurationMetric(DeepLinkTelemetry.DurationMetric.UrlLaunchLatency);
        clientSideTelemetry.setDeepLinkResult(deepLinkResult);
    }


    @Override
    protected void onStop() {
        Log.i(CRASH_INVESTIGATION_TAG, getClass().getSimpleName() + " onStop is called.");
        super.onStop();

        if (clientSideDeepLinkResultFuture != null) {
            // Cancel the pending deep link; only record and finish if the cancellation took effect
            if (clientSideDeepLinkResultFuture.cancel(true)) {
                clientSideTelemetry.setDeepLinkCancelled(DeepLinkTelemetry.CancellationReason.USER_CHOICE);
                stopTotalLatencyDurationMetrics();
                recordTelemetryAndFinishActivity();
            }
        }

    }

    @Override
    protected void onResume() {
        Log.i(CRASH_INVESTIGATION_TAG, getClass().getSimpleName() + " onResume is called.");
        super.onResume();

        // When an activity whose link was cancelled resumes again, CleanupHandler finishes it, or
        // removes its task when it is the task root.
        if (clientSideDeepLinkResultFuture != null && clientSideDeepLinkResultFuture.isCancelled()) {
            new CleanupHandler(this).accept(null);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(CRASH_INVESTIGATION_TAG, getClass().getSimpleName() + " onDestroy is called.");
        super.onDestroy();
        // Pairs with startDeepLink in onCreate; the unhook follows so the original manager is back
        // once this activity is gone.
        DeepLinkingModule.getInstance().signalDeepLinkCompletion();
        unHookActivityManager();
    }

    private void unHookActivityManager() {
        // Restores the saved IActivityManager only when doHookActivityManager completed the swap.
        if (activityManagerHooked) {
            try {
                activityManagerSingletonInstance.set(iActivityManagerSingleton, iActivityManager);
            } catch (Throwable t){

            }
        }
    }
    @Override
    public String getLaunchType() {
        return LaunchType.DEEPLINK.toString();
    }

    private static final class DeepLinkingNetworkPolicy implements NetworkAccessPolicy {
        private static final Set<String> ALLOWED_PATHS = ImmutableSet.of("/deeplink/generate/v1");

        @Override
        public boolean isNetworkingAllowed(URI uri) {
            if (uri == null) {
                return false;
            } else {
                String uriString = uri.getPath();
                return ALLOWED_PATHS.contains(uriString) || NetworkAccessManager.DEFAULT_WHITELIST.contains(uriString);
            }
        }
    }

    /**
     * @return new {@link NetworkAccessPolicy} for deeplink activity.
     */
    @Override
    public NetworkAccessPolicy getNetworkAccessPolicy() {
        // The policy has no state, so a new instance on each call behaves the same as a shared
        // one.
        return new DeepLinkingNetworkPolicy();
    }
    /**
     * Starts PublicUrlActivity by class name with the given URI in a new task, clearing any
     * activities above an existing instance, with no animation, and forwards a referrer when one
     * is known.
     */
    public static class AppLaunchHandler implements Consumer<Uri> {

        private Activity activity;
        private Uri referrerURLOverride;

        public AppLaunchHandler(final Activity activity, final Uri referrerURLOverride) {
            this.activity = activity;
            this.referrerURLOverride = referrerURLOverride;
        }

        @Override
        public void accept(final Uri uri) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    activity,
                    "com.amazon.mShop.httpUrlDeepLink.PublicUrlActivity"));
            // setFlags replaces any earlier flags, and addFlags then adds the no-animation flag on
            // top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setData(uri);

            addReferrerToLaunchIntent(intent);

            Log.i(CRASH_INVESTIGATION_TAG, getClass().getSimpleName() + " startActivity is called to start PublicURLActivity.");
            activity.startActivity(intent);
            // Together with FLAG_ACTIVITY_NO_ANIMATION, a 0,0 transition suppresses the window
            // animation of the hand-off.
            activity.overridePendingTransition(0, 0);
        }

        private void addReferrerToLaunchIntent(final Intent intent) {
            Uri referrerUrl = referrerURLOverride != null ? referrerURLOverride : activity.getReferrer();
            if (referrerUrl != null) {
                intent.putExtra(Intent.EXTRA_REFERRER, referrerUrl);
            }
        }
    }

    /**
     * Applies the same task-root rule as finishActivity to any activity; the Void argument is not
     * read, so callers pass null.
     */
    public static class CleanupHandler implements Consumer<Void> {

        private Activity activity;

        public CleanupHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Void aVoid) {
            if (activity.isTaskRoot()) {
                Log.i(CRASH_INVESTIGATION_TAG, getClass().getSimpleName() + " finishAndRemoveTask is called from CleanupHandler.");
                activity.finishAndRemoveTask();
            } else {
                Log.i(CRASH_INVESTIGATION_TAG, getClass().getSimpleName() + " finish is called from CleanupHandler.");
                activity.finish();
            }
        }
    }

    /**
     * Returns true only when the Pay weblab is enabled and the Pay handler reports that it handled
     * the URI; true makes onCreate return without finishing.
     */
    private boolean evaluateAndPerformAmazonPayDeepLinking(Uri originalUri) {
        if (amazonPayRoutingStrategy.isAmazonPayDeepLinkWeblabEnabled()) {
            return amazonPayRoutingStrategy.handleAmazonPayAppDeepLinking(originalUri, this);
        } else {
            return false;
        }
    }

    /**
     * With no config available, it logs and shows no toast; the caller still finishes the
     * activity.
     */
    private void showDebugInfo() {
        DeeplinkConfig deeplinkConfig = DeeplinkConfigProvider.getInstance().getConfig();
        if (deeplinkConfig == null) {
            Log.e(TAG, "Could not read DeepLink client config from DeeplinkConfigProvider");
            return;
        }
        Toast.makeText(getApplicationContext(), String.format("File name: %s%nVersion: %s",
                "com.amazon.mshop.deeplink.v1", deeplinkConfig.getVersion()), Toast.LENGTH_LONG).show();
    }

    /**
     * Re-read on every call; only treatment "T1" counts as on, and extender is assigned in
     * onCreate only when this returns true.
     */
    boolean isAmrutVersionCheckWeblabOn() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("MSHOP_ANDROID_DL_AMRUT_CHECK_1234791", "C"));
    }

    /**
     * Returns true unconditionally, so every startup latency event in this class is started and
     * ended.
     */
    private boolean isStartupLoggerEnabled() {
        return true;
    }
}
