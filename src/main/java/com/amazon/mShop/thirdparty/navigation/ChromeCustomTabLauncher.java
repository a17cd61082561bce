/*
 * Opens a web page in a custom tab of Chrome or another browser that supports custom tabs, or in
 * the default external browser when the request asks for that fallback, and reports progress to an
 * InAppBrowserNavigationCallback. launchChromeCustomTab() picks a browser package and binds its
 * custom tabs service. Once a session exists, or binding is refused, it starts
 * CCTLauncherActivity, which calls back into the launcher to fire the custom tab intent. Two
 * static slots pass the live launcher across components: CCTLauncherActivity.customTabLauncher for
 * that activity and ActivityLifeCycleListener for stop and pause events. The future returned to
 * the caller completes when that activity is destroyed.
 */
package com.amazon.mShop.thirdparty.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mShop.mash.navigation.MShopMASHNavigationDelegate;
import com.amazon.mShop.mash.plugin.MShopMASHFileAccessController;
import com.amazon.mShop.thirdparty.navigation.api.BrowserType;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationCallback;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationError;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationRequest;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.inappbrowser.metrics.InAppBrowserMetric;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.loggingframework.MASHLogger;
import com.amazon.mobile.mash.transition.TransitionType;
import com.amazon.mobile.mash.util.MASHPreferences;
import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Class to launch Chrome Custom Tab
 */
@Keep
public class ChromeCustomTabLauncher {
    private static final String TAG = ChromeCustomTabLauncher.class.getSimpleName();
    private InAppBrowserNavigationRequest mInAppBrowserNavigationRequest;
    private InAppBrowserNavigationCallback mInAppBrowserNavigationCallback;
    private CustomTabsSession mCustomTabsSession;
    /**
     * Completed by sessionFinished when CCTLauncherActivity is destroyed, or completed
     * exceptionally when launchChromeCustomTab() catches a synchronous failure.
     */
    private final CompletableFuture<Void> onFinished;
    /**
     * Package chosen by getBrowserPackageName and bound to; it pins the custom tab intent to that
     * browser and is included in error logs.
     */
    private String mCustomTabPackageName;
    /**
     * Static, so each constructor replaces it; the static nested CCTLauncherActivity reads it too,
     * so its metrics go to the recorder of the most recently constructed launcher.
     */
    private static InAppBrowserMetricRecorder mInAppBrowserMetricRecorder;
    private static final String MLF_LOGGING_TAG = "InAppBrowser";
    private static final String CHROME_PACKAGE_NAME = "com.android.chrome";

    /**
     * These three flags make the shown, navigation-started and navigation-finished callbacks fire
     * at most once per launcher; later events of the same kind are dropped.
     */
    private boolean mIsFirstPageLoad = true;
    private boolean mIsTabShownFirstTime = true;
    private boolean mIsFirstPageStart = true;
    /**
     * Bare scheme URL used only to ask the package manager which apps handle web links.
     */
    static final String DEFAULT_BROWSER_QUERY_URL = "http://";
    /**
     * Compared against query parameter names after they are lowercased, so "targetUrl" and
     * "TARGETURL" both match.
     */
    private static final String TARGET_URL = "targeturl";

    /**
     * Only attached when a session is created from a bound service; with a null session no events
     * arrive here, and onCurrentActivityStopped may report the show instead.
     */
    CustomTabsCallback mCustomTabsCallback = new CustomTabsCallback() {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            switch (navigationEvent) {
                case TAB_SHOWN:
                    if (mIsTabShownFirstTime) {
                        mIsTabShownFirstTime = false;
                        mInAppBrowserNavigationCallback.onInAppBrowserShown(extras);
                    }
                    break;
                case TAB_HIDDEN:
                    break;
                case NAVIGATION_STARTED:
                    if (mIsFirstPageStart) {
                        mIsFirstPageStart = false;
                        mInAppBrowserNavigationCallback.onPageStarted(extras);
                    }
                    break;
                case NAVIGATION_FINISHED:
                    // Only the first finished page load is reported
                    if (mIsFirstPageLoad) {
                        mIsFirstPageLoad = false;
                        mInAppBrowserNavigationCallback.onPageFinished(extras);
                    }
                    break;
                case NAVIGATION_FAILED:
                    // The page failed to load
                    mInAppBrowserNavigationCallback.onPageLoadError(extras);
                    logErrorToNexus("CCTPageLoadError", null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * When bindCustomTabsService returns true, the launch continues from
     * onCustomTabsServiceConnected rather than from launchChromeCustomTabsWithServiceConnection.
     */
    CustomTabsServiceConnection mCustomTabsServiceConnection =
            new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName,
                        CustomTabsClient customTabsClient) {
                    // The session ties mCustomTabsCallback to this browser, and the connected
                    // component's package becomes the package the tab is pinned to.
                    launchChromeCustomTab(
                            customTabsClient.newSession(mCustomTabsCallback),
                            componentName.getPackageName()
                    );
                }

                // Nothing is released here; unbinding happens in onCurrentActivityStopped or after
                // a failed launch.
                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };

    public ChromeCustomTabLauncher(InAppBrowserNavigationRequest inAppBrowserNavigationRequest,
            InAppBrowserNavigationCallback inAppBrowserNavigationCallback) {
        mInAppBrowserNavigationRequest = inAppBrowserNavigationRequest;
        mInAppBrowserNavigationCallback = inAppBrowserNavigationCallback;
        mInAppBrowserMetricRecorder = new InAppBrowserMetricRecorder(BrowserType.CCT, inAppBrowserNavigationRequest);
        onFinished = new CompletableFuture<>();
    }

    /**
     * Entry point; records the time elapsed since the request's navigation start, then selects and
     * binds a browser. For example, an unsupported fallback type throws IllegalStateException,
     * which is caught here, sent to onError with code 999 and completes the future exceptionally.
     */
    CompletableFuture<Void> launchChromeCustomTab() {
        try {
            mInAppBrowserMetricRecorder.recordTimerMetric(
                InAppBrowserMetric.PageNavigationRequested, System.currentTimeMillis() - mInAppBrowserNavigationRequest.getNavigationStartTime());
            launchChromeCustomTabsWithServiceConnection();
        }
        catch (Exception e) {
            logErrorToNexus("launchChromeCustomTab", e);
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(999, e));
            onFinished.completeExceptionally(e);
        }
        return onFinished;
    }

    /**
     * Reached from the service connection, or directly with a null session when binding is
     * refused. The static customTabLauncher must be set before startActivity because the activity
     * cannot receive this object through its intent; onCreate finishes at once if it is null.
     */
    void launchChromeCustomTab(CustomTabsSession session, String customTabPackageName) {
        try {
            mCustomTabsSession = session;
            mCustomTabPackageName = customTabPackageName;
            CCTLauncherActivity.customTabLauncher = this;
            Intent cctLauncherIntent = new Intent(
                    mInAppBrowserNavigationRequest.getContext(), CCTLauncherActivity.class
            );
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            if (!(mInAppBrowserNavigationRequest.getContext() instanceof Activity)) {
                cctLauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mInAppBrowserNavigationRequest.getContext().startActivity(cctLauncherIntent);
        }
        catch (ActivityNotFoundException e) {
            // Error paths clear both static slots so no later activity or lifecycle event reaches
            // this launcher; a missing activity gives code 1, anything else code 999 plus an error
            // log.
            CCTLauncherActivity.customTabLauncher = null;
            ActivityLifeCycleListener.resetActivityLifecycleCallback();
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(1, e));
        }
        catch (Exception e) {
            CCTLauncherActivity.customTabLauncher = null;
            ActivityLifeCycleListener.resetActivityLifecycleCallback();
            logErrorToNexus("launchChromeCustomTab", e);
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(999, e));
        }
    }

    /**
     * Run by CCTLauncherActivity with itself as host. mCustomTabsSession may be null, in which
     * case the Builder makes a plain custom tab with no callbacks.
     */
    void launchChromeCustomTab(Activity activity) {
        try {
            CustomTabsIntent customTabsIntent =
                    new CustomTabsIntent.Builder(mCustomTabsSession).build();
            Context context = mInAppBrowserNavigationRequest.getContext();

            if (!(context instanceof Activity)) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            customTabsIntent.intent.putExtra(
                    Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://com.amazon.mobile.shopping")
            );
            // Pins the intent to the browser chosen earlier, so the URL is not handed to a
            // different app.
            customTabsIntent.intent.setPackage(mCustomTabPackageName);
            //Register for particular activity life cycle event callbacks
            ActivityLifeCycleListener.registerForActivityLifecycleCallback(this);

            // Launched from the host activity rather than the request context; the preference
            // update runs only if this call did not throw.
            customTabsIntent.launchUrl(
                    activity,
                    Uri.parse(mInAppBrowserNavigationRequest.getTargetUrl())
            );
            updateExternalWeblinkOpened(context, "CCT");
        }
        catch (ActivityNotFoundException e) {
            // Finishing the host activity leads to its onDestroy, which completes the future
            // through sessionFinished because customTabLauncher is still set; the bound service is
            // released as well.
            activity.finish();
            ActivityLifeCycleListener.resetActivityLifecycleCallback();
            unbindCustomTabsService();
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(1, e));
        }
        catch (Exception e) {
            activity.finish();
            ActivityLifeCycleListener.resetActivityLifecycleCallback();
            unbindCustomTabsService();
            logErrorToNexus("launchChromeCustomTab", e);
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(999, e));
        }
    }

    private void updateExternalWeblinkOpened(Context context, String source) {
        MASHPreferences.updateExternalWeblinkOpened(context, source);
    }

    /**
     * Unbinding a connection that was never bound, as on the null-session path, throws, so
     * failures are only logged at debug level.
     */
    private void unbindCustomTabsService() {
        try {
            mInAppBrowserNavigationRequest.getContext().unbindService(mCustomTabsServiceConnection);
        } catch (Exception ex) {
            Log.d(TAG, "Error while unbinding service" + ex);
        }
    }

    void launchChromeCustomTabsWithServiceConnection() {
        // A null or empty package means no browser supports custom tabs, and the request's
        // fallback type decides what happens next.
        Context context = mInAppBrowserNavigationRequest.getContext();
        String customTabPackageName = getBrowserPackageName(context);
        if (!Strings.isNullOrEmpty(customTabPackageName)) {
            if (!CustomTabsClient.bindCustomTabsService(
                    context,
                    customTabPackageName,
                    mCustomTabsServiceConnection
            )) {
                // Launch without binding service
                launchChromeCustomTab(null, customTabPackageName);
            }
        }
        else {
            launchFallbackBrowserIfRequested();
        }
    }

    /**
     * A fallback of null or NONE gives onError code 1; EXTERNAL opens the default browser and,
     * under treatment T2, counts the fallback; any other type throws, which
     * launchChromeCustomTab() turns into code 999.
     */
    void launchFallbackBrowserIfRequested() {
        if (mInAppBrowserNavigationRequest.getFallbackBrowserType() == null
                || mInAppBrowserNavigationRequest.getFallbackBrowserType() == BrowserType.NONE) {
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(1, null));
        }
        else if (mInAppBrowserNavigationRequest.getFallbackBrowserType() == BrowserType.EXTERNAL) {
            if (cctPageVisibleFixEnabled()) {
                mInAppBrowserMetricRecorder.recordCounterMetric(InAppBrowserMetric.ExternalBrowserFallback);
            }
            launchExternalBrowser();
        }
        else {
            throw new IllegalStateException(
                    mInAppBrowserNavigationRequest.getFallbackBrowserType()
                            + " fallback is not supported"
            );
        }
    }

    /**
     * Resolves the single default handler for a web URL with MATCH_DEFAULT_ONLY and targets it by
     * explicit class name, so no chooser appears. If none resolves, onError gets code 2. This path
     * does not use CCTLauncherActivity, so only the lifecycle listener observes it.
     */
    void launchExternalBrowser() {
        Context context = mInAppBrowserNavigationRequest.getContext();

        Intent defaultIntent = new Intent();
        defaultIntent.setAction(Intent.ACTION_VIEW);
        defaultIntent.setData(Uri.parse(DEFAULT_BROWSER_QUERY_URL));
        ActivityInfo defaultActivityInfo = defaultIntent.resolveActivityInfo(
                context.getPackageManager(),
                PackageManager.MATCH_DEFAULT_ONLY
        );
        if (defaultActivityInfo != null) {
            // Launch the target URL in the resolved default browser
            Uri defaultBrowserUri = Uri.parse(mInAppBrowserNavigationRequest.getTargetUrl());
            Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, defaultBrowserUri);

            launchBrowserIntent.setClassName(
                    defaultActivityInfo.packageName,
                    defaultActivityInfo.name
            );

            if (!(context instanceof Activity)) {
                launchBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLifeCycleListener.registerForActivityLifecycleCallback(this);
            context.startActivity(launchBrowserIntent);

            updateExternalWeblinkOpened(context, "ExternalBrowser");
        }
        else {
            mInAppBrowserNavigationCallback.onError(new InAppBrowserNavigationError(2, null));
        }
    }

    /**
     * Reads the treatment with "C" as the default; only "T2" enables the synthesized tab-shown
     * event and the fallback counter. Each call queries the service again.
     */
    private boolean cctPageVisibleFixEnabled() {
        WeblabService weblabClient = ShopKitProvider.getService(WeblabService.class);
        String treatment = weblabClient.getTreatmentWithTrigger("AWR_MASH_ANDROID_1170021", "C");
        return "T2".equals(treatment);
    }

    /**
     * Every field goes through addToMap, so missing values appear as "NULL" instead of being left
     * out. Logging failures are swallowed so reporting an error never breaks the error path that
     * called it.
     */
    private void logErrorToNexus(String event, Exception e) {
        try {
            Map<String, String> inAppBrowserEventMap = new HashMap<>();
            if (e != null) {
                addToMap(inAppBrowserEventMap, "ExceptionName", e.getClass().getSimpleName());
                addToMap(inAppBrowserEventMap, "StackTrace", Arrays.toString(e.getStackTrace()));
            }
            addToMap(inAppBrowserEventMap, "targetUrl", mInAppBrowserNavigationRequest.getTargetUrl());
            addToMap(inAppBrowserEventMap, "caller", mInAppBrowserNavigationRequest.getCallerIdentifier());
            addToMap(inAppBrowserEventMap, "launchType", mInAppBrowserNavigationRequest.getLaunchType());
            addToMap(inAppBrowserEventMap, "customTabSessionPresent", mCustomTabsSession != null);
            addToMap(inAppBrowserEventMap, "cctPackageName", mCustomTabPackageName);

            MASHLogger.getInstance().recordLog(
                    event,
                    MLF_LOGGING_TAG,
                    MLFLogger.MLFLogLevel.NON_CRITICAL,
                    inAppBrowserEventMap
            );
        } catch (Exception exception) {
            Log.d(TAG, "logToNexus: Fail to log", exception);
        }
    }

    /**
     * null becomes the literal string "NULL"; anything else uses toString, so the session flag
     * becomes "true" or "false".
     */
    private void addToMap(Map<String, String> map, String key, Object val) {
        if (val != null) {
            map.put(key, val.toString());
        } else {
            map.put(key, "NULL");
        }
    }


    /**
     * Holds at most one launcher in a static field, and registering replaces the previous one. The
     * first activity stop after registration is forwarded and then clears the slot, while every
     * pause before that is forwarded.
     */
    @Keep
    public static final class ActivityLifeCycleListener extends
            NoOpActivityLifecycleCallbacks {
        private static ChromeCustomTabLauncher sCustomTabLauncher;

        static void registerForActivityLifecycleCallback(
                ChromeCustomTabLauncher customTabLauncher
        ) {
            //To track activity life cycle events
            sCustomTabLauncher = customTabLauncher;
        }

        static void resetActivityLifecycleCallback() {
            sCustomTabLauncher = null;
        }

        @Override
        public void onActivityStopped(final Activity activity) {
            // Any activity's stop triggers this, not only a particular one.
            if (sCustomTabLauncher != null) {
                sCustomTabLauncher.onCurrentActivityStopped();
                // To unregister for further events
                sCustomTabLauncher = null;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (sCustomTabLauncher != null) {
                sCustomTabLauncher.onCurrentActivityPaused();
            }
        }
    }

    /**
     * Runs once per registration. Under T2 it passes 5, the value of CustomTabsCallback.TAB_SHOWN,
     * through mCustomTabsCallback, so the first-time guard prevents a double report if the real
     * event already came. Otherwise the show is reported here only without a session, since with
     * one the callback reports it.
     */
    void onCurrentActivityStopped() {
        String sessionInfo = mCustomTabsSession != null ? "Session" : "NoSession";
        if (cctPageVisibleFixEnabled()) {
            mCustomTabsCallback.onNavigationEvent(5, null);
        }
        else if (mCustomTabsSession == null) {
            mInAppBrowserNavigationCallback.onInAppBrowserShown(null);
        }
        // sessionInfo was read before the session is cleared below, so the metric reflects whether
        // callbacks were available.
        mInAppBrowserMetricRecorder.recordLatencyMetric(
                InAppBrowserMetric.CurrentActivityStopped, sessionInfo,System.currentTimeMillis() - mInAppBrowserNavigationRequest.getNavigationStartTime());
        try {
            mCustomTabsSession = null;
            mInAppBrowserNavigationRequest.getContext().unbindService(mCustomTabsServiceConnection);
        } catch (Exception ex) {
            Log.d(TAG, "Error while unbinding service" + ex);
        }
    }

    /**
     * Only records elapsed time since navigation start, tagged by session presence; it can run
     * several times per launch.
     */
    void onCurrentActivityPaused() {
        String sessionInfo = mCustomTabsSession != null ? "Session" : "NoSession";
        mInAppBrowserMetricRecorder.recordLatencyMetric(
                InAppBrowserMetric.CurrentActivityPaused, sessionInfo, System.currentTimeMillis() - mInAppBrowserNavigationRequest.getNavigationStartTime());
    }

    /**
     * Completing an already completed CompletableFuture has no effect, so repeated calls do
     * nothing.
     */
    void sessionFinished() {
        onFinished.complete(null);
    }

    String getBrowserPackageName(final Context context) {
        // Try the default browser first, then Chrome, then any other browser supporting custom tabs
        String packageName =
                CustomTabsClient.getPackageName(context, Collections.<String>emptyList());
        if (packageName != null) {
            Log.d(TAG, "Default browser used, packageName: " + packageName);
            return packageName;
        }

        List<String> chromePackages = new ArrayList<>();
        chromePackages.add(CHROME_PACKAGE_NAME);
        packageName =
                CustomTabsClient.getPackageName(context, chromePackages, true);
        if (packageName != null) {
            Log.d(TAG, "Chrome browser used, packageName: " + packageName);
            return packageName;
        }

        // Collects every app that handles a web URL; a package can appear more than once without
        // changing the result.
        final Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DEFAULT_BROWSER_QUERY_URL));
        final List<ResolveInfo> resolvedActivityList =
                context.getPackageManager()
                        .queryIntentActivities(activityIntent,
                                PackageManager.MATCH_ALL);

        // packageName is still null here, so a null list means no browser was found.
        if (resolvedActivityList == null) {
            return packageName;
        }
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (final ResolveInfo resolveInfo : resolvedActivityList) {
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                final String otherEligiblePackage = resolveInfo.activityInfo.packageName;
                if (otherEligiblePackage != null) {
                    packagesSupportingCustomTabs.add(otherEligiblePackage);
                }
            }
        }

        if (!packagesSupportingCustomTabs.isEmpty()) {
            // Returns the first listed package with a custom tabs service, or null; the log line
            // runs in either case.
            packageName = CustomTabsClient.getPackageName(
                    context,
                    packagesSupportingCustomTabs,
                    true);
            Log.d(TAG, "Other browser used, packageName: " + packageName);
        }

        // Can be null; the caller treats null or empty as no usable browser.
        return packageName;
    }

    /**
     * Hosts the custom tab launch. onCreate fires the tab; the first onResume only sets a flag,
     * and the next onResume, when the activity is resumed again after the tab, finishes it;
     * onDestroy then completes the launcher's future. A VIEW intent delivered while it is alive
     * closes it and may redirect inside the app.
     */
    public static class CCTLauncherActivity extends Activity {
        private static final String CLOSE_CCT_INTENT_ACTION = "android.intent.action.VIEW";
        /**
         * Label for close metrics; stays "NoTarget" unless a close intent carries a targeturl.
         */
        private String mRedirectPageIdentifier = "NoTarget";
        /**
         * Set by the launcher before starting this activity and cleared in onDestroy; a second
         * launch overwrites it.
         */
        public static ChromeCustomTabLauncher customTabLauncher;
        /**
         * Despite its name, true means the first resume has already happened.
         */
        protected boolean mIsFirstResume = false;
        protected boolean mIsCloseIntent = false;
        /**
         * Set right after finish() returns in closeCCT; onDestroy records ModalCloseFailed when a
         * close was started but this flag was never set.
         */
        protected boolean mDidCCTCloseSuccessfully = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without a handed-over launcher there is nothing to launch, so the activity closes at
            // once.
            if (customTabLauncher == null) {
                finish();
                return;
            }
            customTabLauncher.launchChromeCustomTab(this);
        }

        @Override
        protected void onResume() {
            // Example: onCreate, then onResume sets the flag; the tab covers the activity;
            // resuming again finds the flag true and calls finish(). super.onResume still runs
            // after finish().
            if (mIsFirstResume) {
                finish();
            }
            mIsFirstResume = true;
            super.onResume();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (customTabLauncher != null) {
                customTabLauncher.sessionFinished();
            }
            // Clearing after sessionFinished releases the handoff so a later start of this
            // activity does not reuse this launcher.
            customTabLauncher = null;
            if (mIsCloseIntent && !mDidCCTCloseSuccessfully) {
                mInAppBrowserMetricRecorder.recordIABCloseMetric(InAppBrowserMetric.ModalCloseFailed, mRedirectPageIdentifier);
            }
        }

        @Override
        protected void onNewIntent(Intent newIntent) {
            super.onNewIntent(newIntent);
            // A VIEW intent is treated as a request to close; keys are lowercased so the targeturl
            // lookup ignores case. The close happens before any redirect, and both timer metrics
            // share the same start time.
            if (newIntent != null && CLOSE_CCT_INTENT_ACTION.equalsIgnoreCase(newIntent.getAction())) {
                long startTime = System.currentTimeMillis();
                Map<String, String> queryParameterMap = new HashMap<>();
                for (final String key : newIntent.getData().getQueryParameterNames()) {
                    String val = newIntent.getData().getQueryParameter(key);
                    queryParameterMap.put(key.toLowerCase(Locale.ROOT), val);
                }
                String redirectUrl = queryParameterMap.get(TARGET_URL);

                if (redirectUrl != null) {
                    mRedirectPageIdentifier = InAppBrowserMetricRecorder.getIdentifier(redirectUrl);
                }

                closeCCT(startTime);

                if (redirectUrl != null) {
                    redirectUrlIfAllowed(redirectUrl, startTime);
                }
            } else {
                // Any other new intent restarts the flow: the resume flag is reset so the next
                // resume counts as the first again, and the tab is relaunched with the stored
                // session.
                mIsFirstResume = false;
                customTabLauncher.launchChromeCustomTab(this);
            }
        }

        /**
         * The trigger metric is recorded before finish() and the closed time after it; the success
         * flag set between them is what onDestroy checks.
         */
        private void closeCCT(long startTime) {
            mInAppBrowserMetricRecorder.recordIABCloseMetric(InAppBrowserMetric.ModalCloseTriggered, mRedirectPageIdentifier);
            mIsCloseIntent = true;
            finish();
            mDidCCTCloseSuccessfully = true;
            mInAppBrowserMetricRecorder.recordIABTimerMetric(InAppBrowserMetric.ModalClosed, System.currentTimeMillis() - startTime, mRedirectPageIdentifier);
        }

        /**
         * Redirects only to URLs the file access controller allows after closing, opening the page
         * forward from this finishing activity with a slide transition. A thrown exception and a
         * refused URL both record RedirectionAfterCloseFailed, under different log event names.
         */
        private void redirectUrlIfAllowed(String redirectUrl, long startTime) {
            if (MShopMASHFileAccessController.getInstance().isRedirectUrlAllowedAfterClosingInAppBrowser(redirectUrl)) {
                MShopMASHNavigationDelegate delegate = new MShopMASHNavigationDelegate();
                MShopWebFragmentGenerator MASH = new MShopWebFragmentGenerator(NavigationParameters.get(redirectUrl));
                try {
                    delegate.forward(MASH, this, NavigationParameters.get(redirectUrl), TransitionType.SLIDE);
                    mInAppBrowserMetricRecorder.recordIABTimerMetric(InAppBrowserMetric.ModalClosedAndRedirected, System.currentTimeMillis() - startTime, mRedirectPageIdentifier);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to redirect", e);
                    mInAppBrowserMetricRecorder.recordIABCloseMetric(InAppBrowserMetric.RedirectionAfterCloseFailed, mRedirectPageIdentifier);
                    logErrorToMLF("RedirectAfterCloseFailed_Exception", redirectUrl, e);
                }
            } else {
                Log.e(TAG, "Redirect URL is not allowlisted after closing InAppBrowser");
                mInAppBrowserMetricRecorder.recordIABCloseMetric(InAppBrowserMetric.RedirectionAfterCloseFailed, mRedirectPageIdentifier);
                logErrorToMLF("RedirectAfterCloseFailed_URLNotAllowed", redirectUrl, null);
            }
        }

        /**
         * Same shape as logErrorToNexus but keyed on the redirect URL; a null URL is stored as
         * null, not "NULL". Logging failures are swallowed.
         */
        protected void logErrorToMLF(String event, String redirectUrl, Exception e) {
            try {
                Map<String, String> MLFMap = new HashMap<>();
                if (e != null) {
                    MLFMap.put("ExceptionName", e.getClass().getSimpleName());
                    MLFMap.put("StackTrace", Arrays.toString(e.getStackTrace()));
                }
                MLFMap.put("redirectUrl", redirectUrl);

                MASHLogger.getInstance().recordLog(
                        event,
                        MLF_LOGGING_TAG,
                        MLFLogger.MLFLogLevel.NON_CRITICAL,
                        MLFMap
                );
            } catch (Exception exception) {
                Log.d(TAG, "logToNexus: Fail to log", exception);
            }
        }
    }

    /**
     * Returns the request's target URL exactly as stored, without parsing.
     */
    public String getUrl() {
        return mInAppBrowserNavigationRequest.getTargetUrl();
    }
}
