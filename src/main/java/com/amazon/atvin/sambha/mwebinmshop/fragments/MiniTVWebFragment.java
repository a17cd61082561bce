/*
 * Hosts a web page in a modal web fragment and layers native views around it: an optional native
 * video player behind the page, then either an interactive video ads view or a hidden helper web
 * view, and an optional splash ad. onViewCreated builds these pieces and registers JavaScript
 * bridges on the page's web view. addRemoveRenderingLayout attaches them to the container when the
 * fragment is shown and detaches them when it is hidden. The page and native code talk through
 * named custom DOM events sent with WebViewUtils, and through bridges that call back into the
 * public methods here. Sign-in results, orientation changes and picture-in-picture transitions are
 * routed to the splash screen, the ads view manager, the player and the page.
 */
package com.amazon.atvin.sambha.mwebinmshop.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.constants.PictureInPictureMode;
import com.amazon.atvin.sambha.dagger.MiniTVComponentProvider;
import com.amazon.atvin.sambha.exceptions.MWebInMShopException;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.mwebinmshop.components.SplashScreen;
import com.amazon.atvin.sambha.mwebinmshop.components.StatusBar;
import com.amazon.atvin.sambha.mwebinmshop.core.IVABridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVAuthBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVChromeClient;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVHelperBackgroundWebViewClient;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVJavascriptBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVLoggerBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVOrientationModule;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVPlayerBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVWebViewClient;
import com.amazon.atvin.sambha.mwebinmshop.core.UserSignInStateChangeListener;
import com.amazon.atvin.sambha.mwebinmshop.iva.utils.IVAUtils;
import com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager.InteractiveVideoAdsViewManager;
import com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager.impl.InteractiveVideoAdsViewManagerImpl;
import com.amazon.atvin.sambha.mwebinmshop.utils.NativePlayerUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.SplashAdUtils;
import com.amazon.atvin.sambha.mwebinmshop.utils.WebViewUtils;
import com.amazon.atvin.sambha.utils.GlobalStorageUtils;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.exceptions.MiniTVPlayerBaseException;
import com.amazon.device.minitvplayer.players.exo.viewmanager.ExoViewManager;
import com.amazon.mShop.rendering.api.ActivityEventsHandler;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.web.MShopModalWebFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mobile.mash.MASHWebChromeClient;
import com.amazon.mobile.mash.api.NavigationParameters;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class MiniTVWebFragment extends MShopModalWebFragment implements ActivityEventsHandler {
    private static final String TAG = LogUtil.makeLogTag(MiniTVWebFragment.class);
    /**
     * Both the emitter and the client come from the shared component provider when the fragment is
     * constructed; they are passed on to the splash screen and used for the load latency metric.
     */
    private final KatalMetricEmitter mKatalMetricEmitter =
      MiniTVComponentProvider.getMiniTVComponent().getKatalMetricsEmitter();
    private final HttpClient httpClient =
      MiniTVComponentProvider.getMiniTVComponent().getHttpClient();
    private StatusBar statusBar;
    private final String mModelId;
    /**
     * When true, a successful sign-in goes to the superclass handling; otherwise only the auth
     * bridge is told. It is set through setIsRefreshOnSignInSuccess and cleared whenever sign-in
     * is cancelled.
     */
    private boolean isRefreshEnabledOnLoginSuccess = false;
    public ExoViewManager exoViewManager;
    /**
     * Container handed to onCreateView; every native layer is added to and removed from this
     * group, not from the fragment's own view.
     */
    public ViewGroup viewGroup;
    private InteractiveVideoAdsViewManager interactiveVideoAdsViewManager;
    /**
     * Set only when the native player is enabled; its index in the container is where the player
     * layout is inserted.
     */
    private View webViewLayout;
    private MiniTVOrientationModule miniTVOrientationModule;
    private SplashScreen splashScreen;
    /**
     * Guards addRemoveRenderingLayout; it becomes true only at the end of a successful
     * onViewCreated and is cleared in onDestroyView.
     */
    private boolean isViewCreated = false;
    /**
     * Once true, the splash layout is never re-added on later shows.
     */
    private boolean isSplashScreenCompleted = false;;
    /**
     * Keeps the container load latency to a single emission per fragment instance.
     */
    private boolean isContainerLoadLatencyMetricEmitted = false;
    private UserSignInStateChangeListener userSignInStateChangeListener;
    private MShopWebView helperBackgroundWebView;

    public MiniTVWebFragment(NavigationParameters params, String modelId) {
        setArguments(null, params);
        mModelId = modelId;
    }

    @Override
    public void userSuccessfullySignedIn() {
        // With refresh disabled, the page learns of the sign-in through the auth bridge listener
        // instead of a reload.
        if (isRefreshEnabledOnLoginSuccess) {
            super.userSuccessfullySignedIn();
        } else {
            if (userSignInStateChangeListener != null) {
                userSignInStateChangeListener.userSuccessfullySignedIn();
            }
        }
    }

    @Override
    public void userCancelledSignIn() {
        super.userCancelledSignIn();
        // Cancelling clears the refresh flag, so a later success only refreshes if the page
        // enables it again.
        isRefreshEnabledOnLoginSuccess = false;
        if (userSignInStateChangeListener != null) {
            userSignInStateChangeListener.userCancelledSignIn();
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept so the native layers can be placed as siblings of the web view inside the same
        // container.
        viewGroup = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity or web view nothing is built and isViewCreated stays false, so
        // layering calls do nothing; the missing parent is reported to the crash helper.
        if (getActivity() != null && getWebView() != null) {
            DebugUtil.Log.d(TAG, "onViewCreated");
            statusBar = new StatusBar();
            if (SplashAdUtils.isSplashAdsEnabled()) {
                // Created only when splash ads are enabled; every other use checks splashScreen
                // for null.
                splashScreen = new SplashScreen(this, httpClient, mKatalMetricEmitter);
            }
            miniTVOrientationModule = new MiniTVOrientationModule(this);
            if (NativePlayerUtils.isNativePlayerEnabled()) {
                webViewLayout = view;
                // Made transparent so the player layout inserted beneath the page shows through
                // it.
                getWebView().setBackgroundColor(Color.TRANSPARENT);
                exoViewManager = new ExoViewManager(getActivity(), miniTVOrientationModule);
                // Player events are forwarded to the page as custom DOM events carrying their
                // details, while player exceptions go to the crash helper.
                exoViewManager.initializePlayer(getActivity(), new GenericEventDispatcher() {
                    @Override
                    public void dispatch(String eventName, Map<String, Object> customDetails) {
                        WebViewUtils.dispatchCustomEventWithDetail(MiniTVWebFragment.this.getWebView(), eventName, customDetails, null);
                    }

                    @Override
                    public void dispatchException(MiniTVPlayerBaseException exception) {
                        CrashDetectionHelper.getInstance().caughtException(exception);
                    }

                });
                // Exposes the player controller to page script under the bridge's own name.
                getWebView().addJavascriptInterface(new MiniTVPlayerBridge(exoViewManager.getRenderingPlayer().getPlayerController(),
                  this, exoViewManager), MiniTVPlayerBridge.BRIDGE_NAME);
            }
            if (IVAUtils.isIVAEnabled()) {
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                // The shorter screen side times 0.5625 gives a 16:9 video height; for a 1080 by
                // 2400 display this is 1080 * 0.5625 = 607.5, truncated to 607.
                int videoPositionHeight = (int) (Math.min(screenHeight, screenWidth) * 0.5625);
                // The ads manager gets its own new web view for ad content and the page's web view
                // as a separate argument.
                interactiveVideoAdsViewManager = new InteractiveVideoAdsViewManagerImpl(
                        getActivity(),
                        getActivity(),
                        videoPositionHeight,
                        this,
                        MShopWebView.newInstance(getContext(), this, null),
                        mWebView);
                getWebView().addJavascriptInterface(new IVABridge(this, interactiveVideoAdsViewManager), IVABridge.BRIDGE_NAME);
            } else {
                // The helper background web view is made only when interactive video ads are off,
                // so at most one of the two exists.
                createHelperBackgroundWebView();
            }
            addRemoveRenderingLayout(true);
            userSignInStateChangeListener = new MiniTVAuthBridge(this);
            // A throwaway plain WebView supplies the platform's default user agent, which is
            // copied onto the page's web view before the throwaway is destroyed.
            WebView webView = new WebView(getContext());
            // Lets page video start playing without a user tap.
            getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
            getWebView().getSettings().setUserAgentString(webView.getSettings().getUserAgentString());
            webView.destroy();
            // Page script reaches these bridges by these names; the auth bridge object is the same
            // one that receives sign-in callbacks.
            getWebView().addJavascriptInterface(new MiniTVJavascriptBridge(miniTVOrientationModule, this), "miniTvJsBridge");
            getWebView().addJavascriptInterface(new MiniTVLoggerBridge(), "miniTvLoggerBridge");
            getWebView().addJavascriptInterface((MiniTVAuthBridge) userSignInStateChangeListener, "miniTvAuthBridge");
            isViewCreated = true;
        } else {
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(MWebInMShopException.PARENT_NOT_AVAILABLE));
        }
    }

    private void createHelperBackgroundWebView() {
        // Not loaded here; addRemoveRenderingLayout places it at the bottom of the container,
        // onDestroyView destroys it, and getHelperBackgroundWebView hands it to other code.
        helperBackgroundWebView = MShopWebView.newInstance(getContext(), this, null);
        MiniTVHelperBackgroundWebViewClient webViewClient = new MiniTVHelperBackgroundWebViewClient(this, helperBackgroundWebView, null);
        helperBackgroundWebView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onBackPressed() {
        handleCustomBackPress();
        return true;
    }

    /**
     * Checked in priority order: a visible splash ad is dismissed, native fullscreen asks the page
     * to exit, web history goes back, and otherwise the page receives LAST_PAGE_BACK_PRESS to
     * decide.
     */
    public void handleCustomBackPress() {
        if ((splashScreen != null) && (splashScreen.isSplashAdVisible())) {
            splashScreen.markSplashAdComplete();
        } else if (NativePlayerUtils.isNativePlayerEnabled() && miniTVOrientationModule.isInFullScreenMode()) {
            WebViewUtils.dispatchCustomEvent(mWebView, "EXIT_FULLSCREEN", null);
        } else if (getWebView().canGoBack()) {
            LogUtil.logd(TAG, "handleCustomBackPress->CanGoBack");
            getWebView().goBack();
        } else {
            LogUtil.logd(TAG, "handleCustomBackPress->DispatchCustomEvent");
            WebViewUtils.dispatchCustomEvent(getWebView(), "LAST_PAGE_BACK_PRESS", null);
        }
    }

    public void onOrientationChange(boolean isLandscape) {
        // Turning to landscape ends any splash ad, and the ads view follows each orientation
        // change.
        if (isLandscape && splashScreen != null) {
            splashScreen.markSplashAdComplete();
        }
        if (isLandscape && interactiveVideoAdsViewManager != null) {
            interactiveVideoAdsViewManager.switchToLandscape();
        }
        if (!isLandscape && interactiveVideoAdsViewManager != null) {
            interactiveVideoAdsViewManager.switchToPortrait();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logd(TAG, "onDestroyView Invoked");
        // The helper web view is destroyed with the view; resetting isViewCreated makes a later
        // onHidden skip the detach step.
        if (helperBackgroundWebView != null) {
            helperBackgroundWebView.destroy();
        }
        isViewCreated = false;
    }

    public void onMiniTVPageLoadFinished() {
        // A finished page load lets the splash screen continue its own completion flow.
        if (splashScreen != null) {
            splashScreen.onMiniTVPageLoadComplete();
        }
    }

    public void onMiniTVPageLoadFailed() {
        // A failed page load ends the splash ad at once so it does not cover the error.
        if (splashScreen != null) {
            splashScreen.markSplashAdComplete();
        }
    }

    private void removeSplashScreen() {
        if (splashScreen != null) {
            // Removing a view that is not a child of the group has no effect, so this is safe to
            // repeat.
            viewGroup.removeView(splashScreen.getSplashLayout());
        }
    }

    public void markSplashScreenComplete() {
        removeSplashScreen();
        // Setting this flag stops addRemoveRenderingLayout from attaching the splash layout again
        // on the next show.
        isSplashScreenCompleted = true;
    }

    /**
     * Synchronized and idempotent: each add first checks indexOfChild, since adding a view that
     * already has a parent would throw. The player goes under the web view, the helper web view
     * goes to index 0 at the very bottom, and the splash and ads layouts are appended on top.
     */
    public synchronized void addRemoveRenderingLayout(boolean isAddView) {
        if(!isViewCreated || viewGroup == null){
            return;
        }
        if(isAddView) {
            // For example, with the web view layout at index 0 the player layout is inserted at 0
            // and the web view moves to index 1, drawing above it.
            int index = viewGroup.indexOfChild(webViewLayout);
            if (exoViewManager != null && viewGroup.indexOfChild(exoViewManager.getRenderingLayout()) == -1) {
                viewGroup.addView(exoViewManager.getRenderingLayout(), index);
            }
            if(helperBackgroundWebView != null && viewGroup.indexOfChild(helperBackgroundWebView) == -1) {
                viewGroup.addView(helperBackgroundWebView, 0);
            }
            if (splashScreen != null && !isSplashScreenCompleted &&
                    viewGroup.indexOfChild(splashScreen.getSplashLayout()) == -1) {
                viewGroup.addView(splashScreen.getSplashLayout());
            }
            if(interactiveVideoAdsViewManager != null && interactiveVideoAdsViewManager.getRenderingLayout() != null
                    && viewGroup.indexOfChild(interactiveVideoAdsViewManager.getRenderingLayout()) == -1) {
                viewGroup.addView(interactiveVideoAdsViewManager.getRenderingLayout());
            }
        } else {
            if(exoViewManager != null) {
                viewGroup.removeView(exoViewManager.getRenderingLayout());
            }
            if(helperBackgroundWebView != null) {
                viewGroup.removeView(helperBackgroundWebView);
            }
            removeSplashScreen();
            if(interactiveVideoAdsViewManager != null && interactiveVideoAdsViewManager.getRenderingLayout() != null) {
                viewGroup.removeView(interactiveVideoAdsViewManager.getRenderingLayout());
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        LogUtil.logd(TAG, String.format("onShown with ViewCreated status as %b", isViewCreated));
        addRemoveRenderingLayout(true);
        // Tells the page it became visible with the detail isVisible set to true.
        if (Objects.nonNull(getWebView())) {
            WebViewUtils.dispatchCustomEventWithDetail(getWebView(), "NATIVE_VISIBILITY_CHANGE", getVisibilityChangeDataMap(true), null);
        }
        if (miniTVOrientationModule != null) {
            // Orientation tracking restarts here and is paused again in onHidden and onPause.
            miniTVOrientationModule.resume();
        }
        if (statusBar != null) {
            statusBar.setColor(getActivity());
        }

        if (getActivity() != null && !isContainerLoadLatencyMetricEmitted) {
            // Latency runs from the start time kept in global storage to this first show; it is
            // recorded only once, and only when an activity is present.
            long mwebInMshopContainerLoadLatency = System.currentTimeMillis() - GlobalStorageUtils.getMwebInMshopStartTime();
            mKatalMetricEmitter.recordLatency(getActivity(), "MWEB_IN_MSHOP_CONTAINER_LOAD_LATENCY", mwebInMshopContainerLoadLatency);
            isContainerLoadLatencyMetricEmitted = true;
        }
    }

    @Override
    protected MShopWebViewClient createWebViewClient() {
        // Stored in the inherited field as well as returned, so superclass code uses the same
        // client.
        mWebViewClient = new MiniTVWebViewClient(getMASHCordovaInterface(), getWebView());
        return mWebViewClient;
    }

    private Map<String, Object> getVisibilityChangeDataMap(boolean isVisible) {
        // Builds the immutable event detail, for example {"isVisible": false} when hidden.
        return Collections.singletonMap("isVisible", isVisible);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is paused only when the activity stops while in picture-in-picture mode.
        if (Objects.nonNull(getActivity()) && getActivity().isInPictureInPictureMode() && Objects.nonNull(exoViewManager)) {
            exoViewManager.getRenderingPlayer().getPlayerController().pause(getActivity());
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        LogUtil.logd(TAG, String.format("onHidden with ViewCreated status as %b and isVisible as %b", isViewCreated, isVisible()));
        // Detaches the native layers only if the view was set up and not yet destroyed.
        if(isViewCreated) {
            addRemoveRenderingLayout(false);
        }
        if (Objects.nonNull(getWebView())) {
            WebViewUtils.dispatchCustomEventWithDetail(getWebView(), "NATIVE_VISIBILITY_CHANGE", getVisibilityChangeDataMap(false), null);
        }

        if (miniTVOrientationModule != null) {
            miniTVOrientationModule.pause();
        }
        if (statusBar != null) {
            statusBar.resetColor(getActivity());
        }
    }

    @Override
    public boolean onUserLeaveHint() {
        // Leaving the app asks the page for picture-in-picture; the page decides whether to enter
        // it.
        ActivityEventsHandler.super.onUserLeaveHint();
        enablePictureInPictureMode();
        return true;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The activity's mode change drives either the enter or the exit path below.
        if (isInPictureInPictureMode) {
            onEnterPictureInPictureMode();
        } else {
            exitPictureInPictureMode();
        }
    }

    @Override
    protected MASHWebChromeClient createWebChromeClient() {
        // Falls back to the superclass chrome client when the activity or web view is not
        // available.
        if (getActivity() != null && getWebView() != null) {
            mChromeClient = new MiniTVChromeClient(this, getWebView(), getActivity(), miniTVOrientationModule);
        } else {
            mChromeClient = super.createWebChromeClient();
        }
        return mChromeClient;
    }

    public void setIsRefreshOnSignInSuccess(boolean isEnabled) {
        isRefreshEnabledOnLoginSuccess = isEnabled;
    }

    public void setStatusBarColor(String color, boolean isLtrStatusBarText) {
        // Ignored until onViewCreated has created the status bar.
        if (statusBar != null) {
            statusBar.setColor(getActivity(), color, isLtrStatusBarText);
        }
    }

    public MShopWebView getHelperBackgroundWebView() {
        return helperBackgroundWebView;
    }

    /**
     * Resizes the native player to the portrait view when the screen is not rotated.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only when the screen is unrotated, a WindowManager is available and a native player
        // exists; the portrait view uses the shorter display side as width with a 0.5625 ratio,
        // e.g. 1080 for 1080 by 2400.
        if (miniTVOrientationModule.getCurrentScreenRotation() == Surface.ROTATION_0 &&
          getContext().getSystemService(getContext().WINDOW_SERVICE) != null &&
          (getContext().getSystemService(getContext().WINDOW_SERVICE) instanceof WindowManager) &&
          exoViewManager != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            exoViewManager.changePortraitView(getActivity(), 0, 0,
              Math.min(width, height), 0.5625);
        }
    }

    public void exitPictureInPictureMode() {
        // Shows the web view again, restores the player from picture-in-picture, then tells the
        // page the mode is NOT_ACTIVE.
        getWebView().setVisibility(View.VISIBLE);
        if (Objects.nonNull(exoViewManager)) {
            exoViewManager.getRenderingPlayer().getPlayerController().exitPictureInPictureMode(getActivity());
        }
        Map map = Collections.singletonMap("mode", PictureInPictureMode.NOT_ACTIVE.toString());
        WebViewUtils.dispatchCustomEventWithDetail(getWebView(), "PICTURE_IN_PICTURE_MODE_CHANGE", map, null);
    }

    public void enablePictureInPictureMode() {
        // Only a request to the page; entering the mode happens elsewhere.
        WebViewUtils.dispatchCustomEvent(mWebView, "REQUEST_PICTURE_IN_PICTURE_MODE", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Objects.nonNull(miniTVOrientationModule)) {
            // Stops orientation tracking while paused; onShown resumes it.
            miniTVOrientationModule.pause();
        }
    }

    public void onEnterPictureInPictureMode() {
        // Calls the superclass onResume directly, so this class's portrait resize is skipped while
        // in picture-in-picture. The screen is kept on, orientation tracking paused, the player
        // resized for the small window, and the page told the mode is OUT_OF_APP.
        super.onResume();
        viewGroup.setKeepScreenOn(true);
        miniTVOrientationModule.pause();
        if (Objects.nonNull(exoViewManager)) {
            exoViewManager.getRenderingPlayer().getPlayerController().resizePlayerWindowForPictureInPictureMode(exoViewManager);
        }
        Map map = Collections.singletonMap("mode", PictureInPictureMode.OUT_OF_APP.toString());
        WebViewUtils.dispatchCustomEventWithDetail(mWebView, "PICTURE_IN_PICTURE_MODE_CHANGE", map, null);
    }

}
