/*
 * React Native module that lets a screen mark itself secure by storing secure and
 * auto-disable-screenshot settings on an SSNAP fragment and toggling the window's FLAG_SECURE.
 * updateSecureSettings targets the fragment hosted by the current activity.
 * updateSecureSettingsForView looks the fragment up by view ID when the weblab returns treatment
 * T2, and otherwise falls back to the current-activity path. Usage, success and exception counters
 * go to the SSNAP_SECURE metric group.
 */
package com.amazon.mobile.ssnap.modules;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.metrics.MetricsDcmWrapper;
import com.amazon.mShop.rendering.api.FragmentContainer;
import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.amazon.mobile.ssnap.weblab.SsnapWeblab;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.ref.WeakReference;

public class SecureModule extends BaseSsnapNativeModule {

    private final static String MODULE_NAME = "Secure";
    private final NativeModuleUtils mNativeModuleUtils;
    private final static String METRIC_GROUP = "SSNAP_SECURE";

    public SecureModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mNativeModuleUtils = NativeModuleUtils.sharedInstance();
    }

    @ReactMethod
    public void updateSecureSettings(final boolean secure, final boolean autoDisableScreenshot, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        try {
            logDcmMetric("updateSecureSettings_usage");
            Activity topActivity = getCurrentActivity();

            // Two checks must pass: the activity must be a FragmentContainer, and its fragment
            // must be an SsnapFragmentImpl with a window. Otherwise the promise is rejected with a
            // message naming the failed check, and no success counter is logged.
            if (topActivity instanceof FragmentContainer) {
                final Window window = topActivity.getWindow();
                Fragment fragment = ((FragmentContainer)topActivity).getFragment();

                if (fragment instanceof SsnapFragmentImpl && window != null) {
                    final SsnapFragmentImpl ssnapFragment = (SsnapFragmentImpl) fragment;

                    // The settings are stored on the fragment whether or not it is on top. Only
                    // the top fragment changes the window flag right away.
                    ssnapFragment.getSecureSettings().setSecure(secure);
                    ssnapFragment.getSecureSettings().setAutoDisableScreenshot(autoDisableScreenshot);

                    if (ssnapFragment.isTopFragment()) {
                        // Window flags are changed on the UI thread. The promise below resolves
                        // without waiting for this posted change to run.
                        topActivity.runOnUiThread(() -> {
                            if (secure) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                            } else {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        });
                    }
                    promise.resolve("Secure Settings updated");
                    logDcmMetric("updateSecureSettings_success");
                } else {
                    promise.reject("ERROR", new Exception("Not SSNAP Fragment"));
                }
            } else {
                promise.reject("ERROR", new Exception("Not FragmentContainer"));
            }

        } catch (Exception e) {
            // Any exception during the lookup or the updates rejects the promise with that
            // exception and logs the exception counter.
            promise.reject(e);
            logDcmMetric("updateSecureSettings_exception");
        }
    }

    @ReactMethod
    public void updateSecureSettingsForView(final String viewId, final boolean secure, final boolean autoDisableScreenshot, final Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        // Only treatment T2 uses viewId. Any other treatment ignores it and applies the settings
        // to the current activity's fragment, and that path records the API-called metric a second
        // time.
        if ("T2".equals(SsnapWeblab.SSNAP_EXPOSE_FRAGMENTBYVIEWID.getTreatmentAndRecordTrigger())) {
            final WeakReference<SsnapFragmentImpl> weakReference = getCore().getFragmentByViewId(viewId);

            // A null reference or a collected fragment means no fragment is available for viewId,
            // and the call rejects with that ID.
            final SsnapFragmentImpl ssnapFragment = weakReference != null ? weakReference.get() : null;
            if (ssnapFragment != null) {
                ssnapFragment.getSecureSettings().setSecure(secure);
                ssnapFragment.getSecureSettings().setAutoDisableScreenshot(autoDisableScreenshot);
                // Here the fragment applies its own flags, so this module does no top-fragment
                // check and posts nothing to the UI thread.
                ssnapFragment.updateSecureFlags();
                promise.resolve("Secure Settings updated");
            } else {
                promise.reject("Error", String.format("Cannot find SsnapFragment for id %s", viewId));
            }
        } else {
            updateSecureSettings(secure, autoDisableScreenshot, promise);
        }
    }

    /**
     * Each call sends one event holding a single counter of 1 under the given name.
     */
    private void logDcmMetric(String name) {
        MetricEvent metricEvent = MetricsDcmWrapper.getInstance().createMetricEvent(METRIC_GROUP);
        metricEvent.addCounter(name, 1);
        MetricsDcmWrapper.getInstance().logMetricEvent(metricEvent);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
