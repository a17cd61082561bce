/*
 * Exposes native operations to the MiniTV page in the fragment's WebView as methods the page's
 * JavaScript calls by name. Bridge calls arrive on a WebView background thread. Several methods
 * therefore hand their work to the UI thread through runOnUiThread or WebView.post, while value
 * lookups answer directly on the calling thread. When the fragment has no activity, the lookups
 * report a MiniTVIllegalStateException to CrashDetectionHelper and return -1 or null. The
 * advertising id is fetched on a private single-thread executor and returned to the page later as
 * a custom DOM event, not as a return value.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.amazon.atvin.sambha.dagger.MiniTVComponentProvider;
import com.amazon.atvin.sambha.exceptions.MWebInMShopException;
import com.amazon.atvin.sambha.exceptions.MiniTVIllegalStateException;
import com.amazon.atvin.sambha.mwebinmshop.authentication.AuthModule;
import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.atvin.sambha.mwebinmshop.models.NetworkDetails;
import com.amazon.atvin.sambha.mwebinmshop.utils.BuildUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.DeviceInfoUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.NativePlayerUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.NetworkUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.ScreenUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.WebViewUtils;
import com.amazon.atvin.sambha.utils.AppUtils;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.core.services.deviceinformation.DeviceInformation;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.players.exo.viewmanager.ExoViewManager;
import com.amazon.device.minitvplayer.utils.DeviceUtils;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class MiniTVJavascriptBridge
{
    private static final String TAG = LogUtil.makeLogTag(MiniTVJavascriptBridge.class);
    private final MiniTVWebFragment miniTVWebFragment;
    private final MiniTVOrientationModule mOrientationModule;
    /**
     * The auth, device and build helpers are resolved from the component providers once, when the
     * bridge is constructed.
     */
    private AuthModule authModule = MiniTVComponentProvider.getMiniTVComponent().getAuthModule();
    private final DeviceUtils deviceUtils = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getDeviceUtils();
    private final BuildUtils buildUtils = MiniTVComponentProvider.getMiniTVComponent().getBuildUtils();
    private final Gson gson;
    /**
     * Single worker thread, so queued advertising-id requests run one at a time in submission
     * order, off both the bridge thread and the UI thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    public MiniTVJavascriptBridge(MiniTVOrientationModule orientationModule,
                                  MiniTVWebFragment miniTVWebFragment)
    {
        this.mOrientationModule = orientationModule;
        this.miniTVWebFragment = miniTVWebFragment;
        this.gson = new Gson();
    }

    /**
     * Runs on the UI thread. If the native player is enabled and an ExoViewManager exists, its
     * rendering player is destroyed and the rendering layout removed before ModalService closes
     * the modal. With no activity the call is logged and dropped.
     */
    @JavascriptInterface
    public void dismissModal()
    {
        LogUtil.logd(TAG, "Dismiss Modal Called");
        final Activity activity = miniTVWebFragment.getActivity();
        if (activity == null) {
            LogUtil.loge(TAG, "Dismiss Modal rejected, activity not present");
            return;
        }
        activity.runOnUiThread(() -> {
            if (NativePlayerUtils.isNativePlayerEnabled()) {
                if (miniTVWebFragment != null) {
                    ExoViewManager exoViewManager = miniTVWebFragment.exoViewManager;
                    if (exoViewManager != null) {
                        exoViewManager.getRenderingPlayer().destroy();
                        miniTVWebFragment.addRemoveRenderingLayout(false);
                    }
                }
            }
            ShopKitProvider.getService(ModalService.class).dismissModal();
        });
    }

    /**
     * Delegates to the orientation module, whose processing is debounced and skipped entirely
     * while auto-rotate is off.
     */
    @JavascriptInterface
    public void handleOrientationChange()
    {
        LogUtil.logd(TAG, "Schedule Orientation Called");
        mOrientationModule.scheduleOrientationChangeProcessing();
    }

    @JavascriptInterface
    public boolean isNativePlayerEnabled()
    {
        return NativePlayerUtils.isNativePlayerEnabled();
    }

    /**
     * Does nothing in test-app builds; otherwise it applies setSecure to the fragment's current
     * activity from the calling bridge thread.
     */
    @JavascriptInterface
    public void handleSecureFlagRequest(final boolean setSecure)
    {
        LogUtil.logd(TAG, "Setting Secure Flag to " + setSecure);
        if (!buildUtils.isTestApp()) {
            AppUtils.setSecureFlag(setSecure, miniTVWebFragment.getActivity());
        }
    }

    /**
     * Posted to the WebView's queue so the fragment's custom back handling runs on the UI thread.
     */
    @JavascriptInterface
    public void navigateBackInWebView()
    {
        miniTVWebFragment.getWebView().post(() -> {
            miniTVWebFragment.handleCustomBackPress();
        });
    }

    /**
     * Get device id.
     */
    @JavascriptInterface
    public String getDeviceId()
    {
        LogUtil.logd(TAG, "Get getDeviceId Called");
        // The DeviceInformation service is fetched from ShopKit on every call, and its pseudo
        // device id is returned unchanged.
        DeviceInformation deviceInformation =
            ShopKitProvider.getService(DeviceInformation.class);
        return deviceInformation.getPseudoDeviceID();
    }

    /**
     * Retrieves the network speed.
     * @return The downlink network bandwidth in kilobits per second (Kbps).
     *         If the parent activity is not present, it reports an error and returns -1.
     */
    @JavascriptInterface
    public int getNetworkSpeed()
    {
        LogUtil.logd(TAG, "Get Network Speed Called");
        int networkSpeed;

        if (miniTVWebFragment != null && miniTVWebFragment.getActivity() != null) {
            networkSpeed = NetworkUtils.getLinkDownstreamBandwidthKbps(miniTVWebFragment.getActivity());
        } else {
            // The report is skipped when CrashDetectionHelper has no instance, but -1 is still
            // returned, so the page must read -1 as unknown, not as zero bandwidth.
            if (CrashDetectionHelper.getInstance() != null) {
                CrashDetectionHelper.getInstance().caughtException(
                    new MiniTVIllegalStateException(MiniTVIllegalStateException.ILLEGAL_STATE_PARENT_ACTIVITY_NOT_PRESENT));
            }
            networkSpeed = -1;
        }
        return networkSpeed;
    }

    /**
     * Retrieves the network details and returns it as a JSON string.
     * @return The network details as a JSON string. If the parent activity is not present
     *         or there was an issue retrieving the network details, returns null.
     */
    @JavascriptInterface
    public String getNetworkDetails()
    {
        LogUtil.logd(TAG, "Get Network Details Called");
        // Stays null both when the activity is missing and when NetworkUtils yields no details, so
        // the page gets null in either case; only the missing-activity case is reported.
        String networkDetailsJson = null;

        if (miniTVWebFragment != null && miniTVWebFragment.getActivity() != null) {
            NetworkDetails networkDetails = NetworkUtils.getNetworkDetails(miniTVWebFragment.getActivity());
            if (Objects.nonNull(networkDetails)) {
                // Gson serialises the NetworkDetails fields into a JSON object string.
                networkDetailsJson = gson.toJson(networkDetails);
            }
        } else if (CrashDetectionHelper.getInstance() != null) {
            CrashDetectionHelper.getInstance().caughtException(
                new MiniTVIllegalStateException(MiniTVIllegalStateException.ILLEGAL_STATE_PARENT_ACTIVITY_NOT_PRESENT));
        }
        return networkDetailsJson;
    }

    /**
     * Gets total memory in KB of device.
     */
    @JavascriptInterface
    public int getTotalMemoryInKB()
    {
        LogUtil.logd(TAG, "Get Total Memory Called");
        int totalMemory;

        if (miniTVWebFragment != null && miniTVWebFragment.getActivity() != null) {
            totalMemory = DeviceInfoUtils.getTotalMemoryInKB(miniTVWebFragment.getActivity());
        } else {
            if (CrashDetectionHelper.getInstance() != null) {
                CrashDetectionHelper.getInstance().caughtException(
                    new MiniTVIllegalStateException(MiniTVIllegalStateException.ILLEGAL_STATE_PARENT_ACTIVITY_NOT_PRESENT));
            }
            // -1 marks the missing-activity case, as in getNetworkSpeed.
            totalMemory = -1;
        }
        return totalMemory;
    }

    /**
     * Get Advertising Id.
     */
    @JavascriptInterface
    public void sendAdvertisingId()
    {
        // The method returns at once. The lookup runs on the executor thread, and the page
        // receives the id later through the EMIT_ADVERTISING_ID event.
        executorService.submit(() -> {
            LogUtil.logd(TAG, "Get Advertising Id Called");

            // Both are needed: the context for the lookup and the activity to get back onto the UI
            // thread.
            if (Objects.nonNull(miniTVWebFragment) && Objects.nonNull(miniTVWebFragment.getContext()) && Objects.nonNull(miniTVWebFragment.getActivity())) {
                final String advertisingId = DeviceInfoUtils.getAdvertisingId(
                    miniTVWebFragment.getContext());

                // The event detail is a one-entry map keyed "advertisingId"; singletonMap also
                // accepts a null id.
                final Map<String, Object> advertisingIdMap = Collections.singletonMap("advertisingId", advertisingId);
                // WebView calls must be made on the UI thread, so the dispatch is posted there
                // from the executor.
                miniTVWebFragment.getActivity().runOnUiThread(() -> {
                    WebViewUtils.dispatchCustomEventWithDetail(miniTVWebFragment.getWebView(), "EMIT_ADVERTISING_ID", advertisingIdMap, null);
                });
            } else {
                // A missing fragment, context or activity is reported and no event is sent, so the
                // page gets no reply at all.
                if (CrashDetectionHelper.getInstance() != null) {
                    CrashDetectionHelper.getInstance().caughtException(
                        new MWebInMShopException(MWebInMShopException.ADVERTISING_ID_FETCH_EXCEPTION));
                }
            }
        });
    }

    @JavascriptInterface
    public void openShareIntent(final String shareData)
    {
        LogUtil.logd(TAG, "Open Share Intent Called");
        // A null shareData is reported as an invalid share request instead of being passed on.
        if (miniTVWebFragment != null && shareData != null) {
            AppUtils.openShareIntent(miniTVWebFragment, shareData);
        } else {
            CrashDetectionHelper.getInstance().caughtException(
                new MWebInMShopException(MWebInMShopException.INVALID_SHARE_REQUEST));
        }
    }

    @JavascriptInterface
    public void refresh()
    {
        LogUtil.logd(TAG, "refresh Invoked");
        // Reloads the current URL with the WebView's headers plus the access token. The token is
        // read when the posted task runs, so the latest value from AuthModule is sent.
        miniTVWebFragment.getWebView().post(() -> {
            final String currentUrl = miniTVWebFragment.getCurrentUrl();
            final Map<String, String> headers = getBasicHeaders();
            miniTVWebFragment.getWebView().loadUrl(currentUrl, headers, false);
        });
    }

    /**
     * extraHeaders is a JSON object of string pairs merged over the basic headers, so its keys
     * win; for example {"at":"x"} would replace the access token. With retryIfError the page is
     * reloaded with only the basic headers when parsing fails.
     */
    @JavascriptInterface
    public void refreshWithHeaders(final String extraHeaders, final boolean retryIfError)
    {
        LogUtil.logd(TAG, "refreshWithHeaders Invoked");
        miniTVWebFragment.getWebView().post(() -> {

            final String currentUrl = miniTVWebFragment.getCurrentUrl();
            final Map<String, String> headers = getBasicHeaders();
            try {
                // A null extraHeaders makes Gson return null, and putAll then throws
                // NullPointerException; malformed JSON throws JsonSyntaxException. Both happen
                // before headers is changed, so the retry below sends exactly the basic headers.
                headers.putAll(new Gson().fromJson(extraHeaders, new TypeToken<HashMap<String, String>>() {
                }.getType()));
                miniTVWebFragment.getWebView().loadUrl(currentUrl, headers, false);
            } catch (NullPointerException | JsonSyntaxException exception) {
                CrashDetectionHelper.getInstance().caughtException(exception);
                if (retryIfError) {
                    miniTVWebFragment.getWebView().loadUrl(currentUrl, headers, false);
                }
            }
        });
    }

    /**
     * Builds a new HashMap, so callers can add entries without touching the WebView's own header
     * map. The access token is put last under "at" and overrides any "at" already present.
     */
    private Map<String, String> getBasicHeaders()
    {
        final Map<String, String> headers = new HashMap<>();
        headers.putAll(miniTVWebFragment.getWebView().getHttpHeaders());
        headers.put("at", authModule.getAccessToken());
        return headers;
    }

    /**
     * This method is used to clear webview history
     */
    @JavascriptInterface
    public void clearHistory()
    {
        LogUtil.logd(TAG, "clearHistory Invoked");
        // Posted so that the WebView's history is cleared on the UI thread.
        miniTVWebFragment.getWebView().post(() -> {
            miniTVWebFragment.getWebView().clearHistory();
        });
    }

    /**
     * This method is used to change status bar color of the android device
     * @param webColor given by UX (Ex: #RRGGBB)
     * @param isTransparent whether status bar is "transparent" or not
     */
    @JavascriptInterface
    public void setStatusBarColor(String webColor, boolean isTransparent)
    {
        // With no activity the request is dropped silently; the colour string is passed to the
        // fragment without being parsed here.
        final Activity activity = miniTVWebFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                miniTVWebFragment.setStatusBarColor(webColor, isTransparent);
            });
        }
    }

    /**
     * This method is used to change display cutout mode for the android devices with notch
     * @param includeNotch whether the mode should be LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES or LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
     */
    @JavascriptInterface
    public void processNotch(boolean includeNotch)
    {
        if (miniTVWebFragment != null && miniTVWebFragment.getActivity() != null) {
            miniTVWebFragment.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked again on the UI thread because the activity may be gone or finishing
                    // by the time the posted task runs.
                    if (miniTVWebFragment != null && miniTVWebFragment.getActivity() != null  &&
                        !miniTVWebFragment.getActivity().isFinishing() &&
                        miniTVWebFragment.getActivity().getWindow() != null &&
                        miniTVWebFragment.getActivity().getWindow().getAttributes() != null) {
                        if (includeNotch) {
                            // Short-edges mode lets window content extend into the cutout area
                            // along the short screen edges.
                            miniTVWebFragment.getActivity().getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        } else {
                            miniTVWebFragment.getActivity().getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                        }
                        // The attributes object is changed in place and then handed back through
                        // setAttributes, which makes the window apply the new mode.
                        miniTVWebFragment.getActivity().getWindow().setAttributes(
                            miniTVWebFragment.getActivity().getWindow().getAttributes());
                    }
                }
            });
        }
    }

    /**
     * Code 1 locks to left landscape, 3 to right landscape and 0 to portrait; any other value, for
     * example 2 or -1, unlocks orientation. Unlike the orientation module's method of the same
     * name, this one does not update the full-screen flag.
     */
    @JavascriptInterface
    public void changeActivityOrientation(final int orientation)
    {
        if (miniTVWebFragment != null && miniTVWebFragment.getActivity() != null) {
            miniTVWebFragment.getActivity().runOnUiThread(() -> {
                if (orientation == 1) {
                    LogUtil.logd(TAG, "changeOrientation request to LeftLandscape");
                    ScreenUtils.lockToLeftLandscape(miniTVWebFragment.getActivity());
                } else if (orientation == 3) {
                    LogUtil.logd(TAG, "changeOrientation request to RightLandscape");
                    ScreenUtils.lockToRightLandscape(miniTVWebFragment.getActivity());
                } else if (orientation == 0) {
                    LogUtil.logd(TAG, "changeOrientation request to Portrait");
                    ScreenUtils.lockToPortrait(miniTVWebFragment.getActivity());
                } else {
                    LogUtil.logd(TAG, "changeOrientation request to unlockOrientation");
                    ScreenUtils.unlockOrientation(miniTVWebFragment.getActivity());
                }
            });
        } else {
            LogUtil.loge(TAG, "changeOrientation request rejected");
        }
    }

    /**
     * Retrieves the supported codecs by the device and returns them as a JSON string.
     *
     * @return A JSON string representing the supported codecs.
     */
    @JavascriptInterface
    public String getDeviceSupportedCodecs()
    {
        LogUtil.logd(TAG, "getDeviceSupportedCodecs Called");
        // The set is emitted in its iteration order as a JSON array of strings; an empty set
        // yields "[]".
        final Set<String> supportedCodecs = deviceUtils.getDeviceSupportedCodecs();
        JSONArray jsonArray = new JSONArray(supportedCodecs);
        return jsonArray.toString();
    }

    /**
     * Loads the URL into the fragment's helper background WebView, not the visible one, and does
     * nothing when no helper exists.
     */
    @JavascriptInterface
    public void loadUrl(final String url)
    {
        if (miniTVWebFragment.getHelperBackgroundWebView() != null) {
            miniTVWebFragment.getHelperBackgroundWebView().post(() -> {
                miniTVWebFragment.getHelperBackgroundWebView().loadUrl(url, false);
            });
        }
    }
}
