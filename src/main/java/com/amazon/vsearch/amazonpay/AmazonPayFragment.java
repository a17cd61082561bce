/*
 * Runs a camera code scanner as a fragment: it shows a camera preview, runs a continuous camera
 * search whose final result is handed to a navigation facade, and also decodes images picked from
 * the gallery, first with a native detector and then with an image search as fallback. onCreate
 * builds the lens manager and both searches, onCreateView inflates one of two layouts chosen by a
 * weblab, and onResume starts the preview, whose ready callback starts scanning; onPause and
 * onDestroyView stop it. Static state, namely the decode latch, resolution flag, flash flag, flash
 * icons and camera controller, is shared by every instance and by the static helpers. The first
 * decoded result wins through the decode latch, which only onResume clears. The torch is turned on
 * by the user, by the light sensor, by dark-scene events or by a dark frame in enableAutoFlash.
 */
package com.amazon.vsearch.amazonpay;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Objects.isNull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.a9.mobile.api.auth.ClientAccountInfo;
import com.amazon.internationalization.service.localization.locale.LanguageTag;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.rendering.MShopBaseFragment;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.qrscanner.amazonpay.ApayQRDetectorFacade;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeHelper;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeListener;
import com.amazon.vsearch.amazonpay.core.execution.BackgroundExecution;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.experiment.QuickPayUI;
import com.amazon.vsearch.amazonpay.core.instrumentation.models.MetricEvent;
import com.amazon.vsearch.amazonpay.core.weblabs.WeblabResolver;
import com.amazon.vsearch.amazonpay.facades.AmazonPayNavigationFacade;
import com.amazon.vsearch.amazonpay.facades.DigitalScan;
import com.amazon.vsearch.amazonpay.helpers.AmazonPayFrameProcessor;
import com.amazon.vsearch.amazonpay.helpers.QuickPayBottomSheetHelper;
import com.amazon.vsearch.amazonpay.helpers.SsnapDispatchedEventsHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.ssnap.SSNAPPopToRootEventHandler;
import com.amazon.vsearch.amazonpay.ssnap.SSNAPSetPeekHeightEventHandler;
import com.amazon.vsearch.amazonpay.util.IdentityUtils;
import com.amazon.vsearch.amazonpay.util.ImageUtil;
import com.amazon.vsearch.amazonpay.util.UrlRedirectionUtil;
import com.amazon.vsearch.config.SecretData;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.encrypted.MarketplaceData;
import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.api.camera.CameraController;
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener;
import com.amazon.vsearch.lens.api.config.Credentials;
import com.amazon.vsearch.lens.api.config.HostInfo;
import com.amazon.vsearch.lens.api.config.ROI;
import com.amazon.vsearch.lens.api.config.TrackingInfo;
import com.amazon.vsearch.lens.api.error.LensError;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearch;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput;
import com.amazon.vsearch.lens.api.result.LensResult;
import com.amazon.vsearch.lens.api.result.RawQRcodeResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.core.LensManagerBuilder;
import com.amazon.vsearch.lens.mshop.features.camerasearch.dialog.MaterialBottomDialog;
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;
import com.amazon.vsearch.lens.mshop.utils.MShopDependencyWrapperImpl;
import com.amazon.vsearch.util.VibratorUtil;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Fragment hosting the Amazon Pay QR scanner.
 */
public class AmazonPayFragment extends MShopBaseFragment implements BitmapDecodeListener {

    /**
     * Value in dp, not pixels: callers multiply it by the display density, so on a density 2.0
     * screen the drawer opens at 600 px.
     */
    public static final int RECENTS_DRAWER_OPEN_HEIGHT=300;
    /**
     * Equal to the open height, so with the initial layout a collapsed drawer shows its full
     * height until setDrawerOpenHeightByPixelOffset makes the drawer taller.
     */
    public static final int RECENTS_DRAWER_PEEK_HEIGHT=300;
    /**
     * Degrees of arrow rotation at a full slide; onSlide scales it by slideOffset, so an offset of
     * 0.5 turns the handle 90 degrees and 1.0 turns it 180.
     */
    private static final int DRAWER_ARROW_ROTATE_ANGLE = 180;

    /**
     * Also the default ref marker returned by determineRefMarker when no allowed deep-link marker
     * applies.
     */
    private final String TAG = AmazonPayFragment.class.getSimpleName();

    private View mAmazonPayDrawer;
    private BottomSheetBehavior mAmazonPayRecentDrawerBehavior;

    private MASHNavigationDelegate mNavigationDelegate;

    /**
     * Launch-option key under which initializeRNView passes the page address to the child feature
     * fragment.
     */
    private final String RN_VIEW_KEY="url";
    private Dispatcher.Listener mPopToRootListener;
    private Dispatcher.Listener mPeekHeightListener;
    /**
     * Back stack name given to the child fragment transaction in initializeRNView.
     */
    private final String FRAGMENT_BACK_STACK="second";
    /**
     * Static so the static turnFlashOn can swap icons; onDestroyView clears both only while they
     * still belong to this fragment's view tree.
     */
    private static View mFlashIconOn;
    private static View mFlashIconOff;
    private View amazonPayBaseFragmentView;
    private View mCameraPreviewContainer;
    /**
     * Public and static so static helpers can reach the torch and zoom; it is set by
     * showCameraPreview and nulled by endCameraPreview, and both flash methods return early while
     * it is null.
     */
    public static CameraController mCameraController;
    private LensManager mLensManager;
    private ImageSearch imageSearch;
    /**
     * Shared across instances: set by setResolutionInProgress and cleared by resumeScanning, and
     * startScanning refuses to start the camera search while it is true.
     */
    private static final AtomicBoolean isResolutionInProgress = new AtomicBoolean(false);
    /**
     * Mirrors the torch state; turnFlashOff returns early while it is false, and the auto-flash
     * paths skip turning the torch on while it is true.
     */
    public static final AtomicBoolean isFlashOn = new AtomicBoolean(false);
    /**
     * One-shot latch: the first onDecode sets it and ignores every later result, and it also
     * suppresses the gallery failure dialog; onResume clears it so a code can be decoded again
     * after returning.
     */
    private static final AtomicBoolean isQRCodeDecoded = new AtomicBoolean(false);
    //flag set by onPreBitmapProcessing() and reset by onPostBitmapProcessing() so only one image is processed at a time
    private static boolean imageSearchInProgress = false;
    //to check whether user has navigated out of scanner or not. On app resume, if value == true ,will restart the QM metrics
    private static final AtomicBoolean appInBackground = new AtomicBoolean(false);

    /**
     * Built in onCreate and used by the show-QR and pay-to-contact buttons; onDecode makes its own
     * facade instead.
     */
    private AmazonPayNavigationFacade amazonPayNavigationFacade;

    /**
     * Five minutes, that is 300000 ms, used as the lens network timeout and as the timeout of both
     * the camera search and the image search.
     */
    private static final long SCANNER_TIMEOUT = TimeUnit.MINUTES.toMillis(5);
    /**
     * Four seconds, that is 4000 ms: the delay before showUploadErrorDialog checks whether a
     * gallery image has been decoded.
     */
    private static final long UploadFromGalleryZxingTimeout = TimeUnit.SECONDS.toMillis(4);

    /**
     * Cleared in onPause and onDestroyView so that a paused or torn-down scanner is not treated as
     * scanning.
     */
    private AtomicBoolean isScanInProgress = new AtomicBoolean(false);
    /**
     * Set once initCameraSearchInstance has built both searches; the preview-ready callback
     * rebuilds them only while this is still false.
     */
    private AtomicBoolean isCameraSearchReady = new AtomicBoolean(false);
    /**
     * Set by the preview-ready callback and cleared in onPause; onResume starts a preview only
     * while it is false, so two previews are not started.
     */
    private AtomicBoolean isCameraPreviewOn = new AtomicBoolean(false);

    /**
     * The light sensor listener is registered at normal rate in initLightSensor, re-registered at
     * fastest rate in onResume, and unregistered in onPause.
     */
    private Sensor lightSensor;
    private SensorManager sensorManager;
    private SensorEventListener lightSensorEventListener;
    private ImageView mAmazonPayViewBorder;
    private View mGuidanceView;
    private CameraSearch mCameraSearch;

    /**
     * Shared by the lens manager builder and each showCameraPreview call; defaultZoom is read from
     * it before the manager is built.
     */
    private CameraViewConfiguration mCameraViewConfiguration;
    /**
     * Kept so that showBottomSheetAuthenticityDialog can return early while a dialog is already
     * showing, instead of stacking a second one.
     */
    private MaterialBottomDialog authenticityDialog;
    private float defaultZoom;
    /**
     * Captured in onCreate before initLensSDK and initLightSensor, which both read it;
     * getTrackingInfo also reads it while the lens manager is being built.
     */
    private Context context;
    private MShopDependencyWrapper mMShopDependencyWrapper;
    private ImageView mBackIcon;


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The remaining steps run even for a signed-out user; only a sign-in flow is started, and
        // creation is not stopped.
        super.onCreate(savedInstanceState);

        if (!SSOUtil.hasAmazonAccount()) {
            Log.d(TAG, "Request unsigned user to sign in");
            SSOUtil.getCurrentIdentityType().handleSSOLogin(getActivity());
        }
        // Navigation Facade class used to handle navigation states
        amazonPayNavigationFacade = new AmazonPayNavigationFacade(this);
        // Must be assigned before initLensSDK, whose builder and tracking info read it, and before
        // initLightSensor, which looks up the sensor service through it.
        context = getContext();

        // The lens manager must exist before initCameraSearchInstance, because both searches are
        // obtained from its builders.
        initLensSDK();

        initCameraSearchInstance();
        initializeHelpers();

        Logger.PMET.logScanPayQRSessionStartCount();
        Logger.NEXUS.logScanPayQRSessionStartCount();

        // Portrait is forced here, so the scan-window geometry computed in renderOldUX from the
        // display size stays valid.
        if(Objects.nonNull(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Prepares the native detector early; onDecodeSuccess also calls this before each gallery
        // decode.
        AmazonPayFrameProcessor.initializeWechatWrapper();
        initLightSensor();
        // The deep-link map is read from the host activity's intent; if it has no refMarker key
        // the value is null and is still passed to both loggers.
        if(getActivity().getIntent().hasExtra("DeepLinkEntryParams")) {
            Map<String, String> hashMap = (Map<String, String>) getActivity().getIntent().getSerializableExtra("DeepLinkEntryParams");
            String refMarker = hashMap.get("refMarker");
            Logger.NEXUS.ScannerPageLaunch(refMarker);
            Logger.PMET.logScanPayScannerPageLaunch(refMarker);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The torch is switched off before leaving, so it is not left on; the back result itself
        // comes from the superclass.
        HeartbeatMetrics.BACK_BUTTON_PRESS.emit();
        turnFlashOff();
        Logger.NEXUS.LogBackButtonClickDurationAfterScannerSessionLoad("ScanPay");
        Logger.PMET.logScanPayBackButtonClickDurationAfterSessionStart("ScanPay");

        return super.onBackPressed();
    }

    private void initLightSensor() {
        // With TYPE_LIGHT, values[0] is the ambient illuminance in lux; the listener can turn the
        // torch on but never turns it off.
        sensorManager = ContextCompat.getSystemService(context, SensorManager.class);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        lightSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // A reading of 2.5 lux turns the torch on and 3.1 lux changes nothing; before a
                // preview exists the controller is null, so turnFlashOn returns without acting.
                if (event.values[0] <= 3) {
                    turnFlashOn();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Registered here at normal rate; onResume registers again at fastest rate after onPause
        // has unregistered it.
        sensorManager.registerListener(lightSensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate is set before the layout is built; neither render path reads it.
        setNavigationDelegate(ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate());
        // Both branches must assign amazonPayBaseFragmentView and the two flash icons, because the
        // lines below and initFlash dereference them without checks.
        if(WeblabResolver.UX_REDESIGN.isActive()) {
            renderNewUX(inflater, container, savedInstanceState);
        } else {
            renderOldUX(inflater, container, savedInstanceState);
        }

        // Both layouts must contain this placeholder; showCameraPreview later casts it to
        // ViewGroup and attaches the preview to it.
        mCameraPreviewContainer = amazonPayBaseFragmentView.findViewById(
                R.id.camera_x_preview_placeholder);
        mCameraPreviewContainer.setVisibility(VISIBLE);

        // Looked up in the shared root, so both layouts must contain a back button with this id or
        // setBackButton fails.
        mBackIcon = amazonPayBaseFragmentView.findViewById(R.id.a9vs_amazon_pay_back_button);
        setBackButton();
        // Requires the flash icons assigned by the render method; it leaves the off icon visible
        // as the starting state.
        initFlash();
        // A failure while setting up the drawer is reported and logged, and the fragment still
        // returns its view without a working drawer.
        try {
            initializeBottomSheetViewAsync(amazonPayBaseFragmentView);
        } catch(Exception e) {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(
                    getClass().getSimpleName(),
                    "BOTTOM_SHEET"
            ).emit();
            Log.e(TAG, "Error in bottom sheet setup: " + e);
        }

        // Failures in the child fragment transaction are caught and reported, so the background
        // task does not throw.
        BackgroundExecution.handler().perform(() -> {
            try {
                // Runs on the background handler so that creating the child feature fragment does
                // not delay the first render; its errors are reported under the same
                // "BOTTOM_SHEET" label.
                initializeRNView();
            } catch(Exception e) {
                HeartbeatMetrics.ERROR.addAuxiliaryFields(
                        getClass().getSimpleName(),
                        "BOTTOM_SHEET"
                ).emit();
                Logger.NEXUS.OnCreateViewBackgroundThreadError();
                Log.e(TAG, "Error in onCreateView background thread: " + e);
            }

        });

        // View.post queues this on the UI thread once the view is attached, so these metrics mark
        // the first render rather than inflation, and the detection timer starts from that point.
        amazonPayBaseFragmentView.post(() -> {
            QuickPayUI.UI_LOAD_METRIC.emit();
            HeartbeatMetrics.UI_RENDERING_TIME.emit();
            Logger.NEXUS.emitScannerLaunchToUIRenderTime();
            // Marker created for measuring latency from UI Load to QR Code detection
            Logger.NEXUS.startUILoadToQRDetectionTimer();
        });

        // Started only after the root view exists, since the util is handed that view.
        new UrlRedirectionUtil().prefetchEAP(amazonPayBaseFragmentView);
        return amazonPayBaseFragmentView;
    }

    private void initializeHelpers() {
        // Provides the help-page interface used by the help button in the new layout.
        mMShopDependencyWrapper = new MShopDependencyWrapperImpl();
    }


    private void renderNewUX(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as onCreateView must return the root view for the fragment
        // to attach it.
        amazonPayBaseFragmentView = inflater.inflate(R.layout.amazonpay_fragment, container, false);
        // The status bar is made transparent so the camera preview shows behind it in this layout.
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);

        mFlashIconOn = (View) amazonPayBaseFragmentView.findViewById(R.id.flash_torch_icon_on);
        mFlashIconOff = (View) amazonPayBaseFragmentView.findViewById(R.id.flash_torch_icon_off);

        // These buttons exist only in the new layout, so they are wired only on this path.
        initShowMyQr();
        initPayToContact();
        setUpHelpButton();
        renderCashbackRewardsMessaging();
        QuickPayUI.SCANNER_UX_LOAD.emit();
    }

    private void renderCashbackRewardsMessaging() {
        TextView cashBackRewardMessage = (TextView) amazonPayBaseFragmentView.findViewById(R.id.cashback_reward_message_layout);
        // INVISIBLE rather than GONE keeps the message's space in the layout, so the surrounding
        // controls do not shift when the weblab is off.
        if(WeblabResolver.UX_CASHBACK_REWARD_MESSAGE.isActive()) {
            cashBackRewardMessage.setVisibility(VISIBLE);
        } else {
            cashBackRewardMessage.setVisibility(INVISIBLE);
        }
    }

    private void renderOldUX(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The legacy layout positions its scan window by hand from the display size instead of
        // relying on the layout alone.
        amazonPayBaseFragmentView = inflater.inflate(R.layout.amazonpay_mode, container, false);

        final AmazonPayView amazonPayView = (AmazonPayView) amazonPayBaseFragmentView
                .findViewById(R.id.a9vs_modes_amazonpay_view);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The scan window is a square 57% of the display width: a 1080 px wide display gives
        // 615.6, truncated to 615 px for the view, its border and the overlay.
        final int amazonPayViewWidth = (int) (display.getWidth() * 0.57f);

        amazonPayView.getLayoutParams().width = amazonPayViewWidth;
        amazonPayView.getLayoutParams().height = amazonPayViewWidth;
        mAmazonPayViewBorder = (ImageView) amazonPayBaseFragmentView
                .findViewById(R.id.a9vs_modes_amazonpay_view_border);
        mAmazonPayViewBorder.getLayoutParams().width = amazonPayViewWidth;
        mAmazonPayViewBorder.getLayoutParams().height = amazonPayViewWidth;

        final View boundingBox = amazonPayBaseFragmentView.findViewById(R.id.a9vs_modes_amazonpay_bounding_box);
        // The bounding box is shifted down by 13% of the display height, so on a 2340 px tall
        // screen it moves about 304 px.
        boundingBox.setTranslationY(display.getHeight() * 0.13f);

        ScannerOverlay scannerOverlay = (ScannerOverlay) amazonPayBaseFragmentView
                .findViewById(R.id.a9vs_modes_scanner_overlay);
        scannerOverlay.getLayoutParams().width = amazonPayViewWidth;
        scannerOverlay.getLayoutParams().height = amazonPayViewWidth;

        // The guidance text sits 5 px below the square: with the figures above it moves to 304.2 +
        // 615 + 5 = 924.2 px.
        mGuidanceView = amazonPayBaseFragmentView.findViewById(R.id.amazonpay_guidance_id);
        //Set the translation
        mGuidanceView.setTranslationY(boundingBox.getTranslationY()+amazonPayViewWidth+5);

        // The old layout uses different ids for the flash icons than the new one, but both paths
        // fill the same static fields.
        mFlashIconOn = (View) amazonPayBaseFragmentView
                .findViewById(R.id.amazonpay_flash_on);
        mFlashIconOff = (View) amazonPayBaseFragmentView
                .findViewById(R.id.amazonpay_flash_off);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new handler is subscribed on every start and removed on stop, so a closed scanner's
        // handlers get no events.
        subscribeToSSNAPEventListener();
        subScribeToSSNAPHeightAdjustmentEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listeners removed are the ones created by the latest onStart, since each start
        // replaces both fields before subscribing.
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        dispatcher.unsubscribeFromEvent("event_popToRoot", mPopToRootListener);
        dispatcher.unsubscribeFromEvent("setNativeViewHeight", mPeekHeightListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the latch so a code can be decoded again after returning from a redirection or
        // the gallery.
        isQRCodeDecoded.set(false);
        // Only clears the resolution flag; scanning itself is started by the preview-ready
        // callback or by a drawer state change.
        this.resumeScanning();
        // The flag was cleared in onPause, so a preview is normally started on each resume; the
        // check only prevents a second one when it is already on.
        if(!isCameraPreviewOn.get()) {
            showCameraPreview();
        }
        // Frame-processor helpers are reinitialised on each resume, before frames arrive from the
        // new preview.
        initFrameProcessor();
        // Re-registered because onPause unregisters it; the fastest rate lets the auto-flash react
        // quickly to darkness.
        sensorManager.registerListener(lightSensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);

        // The gallery button listener is set again on each resume, always against the current root
        // view.
        setDigtalScanButton();
        Logger.PMET.logScanPayCameraPreviewLatency();
        Logger.NEXUS.logScanPayCameraPreviewLatency();
        Logger.PMET.logScanPayAutoFlashLatencyTimerStart();
        Logger.NEXUS.logScanPayAutoFlashLatencyTimerStart();
        Logger.PMET.logScanPayFirstFrameReceivedLatencyTimerStart();
        Logger.NEXUS.logScanPayFirstFrameReceivedLatencyTimerStart();
        Logger.NEXUS.StartTimerToDetermineBackButtonClickDurationAfterScannerSessionLoad();
        Logger.PMET.logScanPayBackButtonDurationTimerStart();
        // appInBackground is set only in onPause, so these measurements restart only when the
        // scanner comes back from the background, not on its first resume.
        if(appInBackground.get()) {
            appInBackground.set(false);
            List.of(
                    HeartbeatMetrics.FIRST_FRAME,
                    HeartbeatMetrics.USER_REDIRECTION,
                    HeartbeatMetrics.BACK_BUTTON_PRESS,
                    HeartbeatMetrics.SCAN_FROM_GALLERY_CLICK
            ).forEach(MetricEvent::startMeasurement);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The torch must be turned off before endCameraPreview nulls the controller, because
        // turnFlashOff returns early when the controller is null.
        turnFlashOff();
        isScanInProgress.set(false);
        // Stopping the preview here is what makes onResume start a new one, since
        // isCameraPreviewOn is cleared next.
        endCameraPreview();
        isCameraPreviewOn.set(false);
        sensorManager.unregisterListener(lightSensorEventListener);
        // Read in onResume to decide whether the heartbeat measurements need restarting.
        appInBackground.set(true);
    }

    @Override
    public void onDestroyView() {
        isScanInProgress.set(false);
        endCameraPreview();
        // Because the icon fields are static, a newer instance may already have replaced them;
        // they are nulled only if the icon with that id in this view tree is the same object.
        if (mFlashIconOn != null && amazonPayBaseFragmentView.findViewById(mFlashIconOn.getId()) == mFlashIconOn) {
            mFlashIconOn = null;
            mFlashIconOff = null;
        }
        super.onDestroyView();
    }

    public void setNavigationDelegate(MASHNavigationDelegate delegate) {
        mNavigationDelegate = delegate;
    }

    /**
     * Creates a new instance of this view that is defined by this fragment.
     *
     * @param args The arguments associated with fragment
     * @return A new instance of the Amazon Pay fragment.
     */
    public static Fragment newInstance(final Bundle args) {
        // Arguments are set here, and determineRefMarker later reads DeepLinkEntryParams from
        // them.
        final AmazonPayFragment amazonPayFragment = new AmazonPayFragment();
        amazonPayFragment.setArguments(args);
        return amazonPayFragment;
    }

    public static void resumeScanning() {
        // Static, so code without a fragment reference can release the resolution lock; it does
        // not restart the camera search itself.
        resetResolutionInProgress();
    }

    private void initLensSDK() {
        mCameraViewConfiguration = new CameraViewConfiguration();
        // The default zoom level is recorded from the configuration before the manager is built.
        defaultZoom = mCameraViewConfiguration.getZoomLevel();

        // Bound to this fragment's lifecycle; credentials and host come from marketplace secret
        // data, and tracking info reads context, so context must already be set.
        mLensManager = new LensManagerBuilder().context(context).bindToLifecycle(this)
                .cameraConfig(mCameraViewConfiguration)
                .credentials(getCredentials())
                .hostInfo(getHostInfo())
                .trackingInfo(getTrackingInfo())
                .networkTimeout(SCANNER_TIMEOUT)
                .build();
    }

    private void showCameraPreview() {
        // The controller is assigned at once, but the lambda runs only once the preview has
        // started, and only then is scanning started.
        mCameraController = mLensManager.showCameraPreviewOn((ViewGroup) mCameraPreviewContainer,
                mCameraViewConfiguration, this, () -> {
                    // Sets the flag that onResume and onPause use to avoid starting a second
                    // preview.
                    isCameraPreviewOn.set(true);
                    // Initialising once camera starts
                    if(!isCameraSearchReady.get()) {
                        // Normally false only if the onCreate build did not complete, so the
                        // searches are built here on first use.
                        initCameraSearchInstance();
                    }
                    // startScanning still does nothing while a decoded code is being resolved.
                    this.startScanning();
                    return Unit.INSTANCE;
                });
    }

    private void endCameraPreview() {
        // Nulling the controller next makes turnFlashOn and turnFlashOff return early until a new
        // preview is shown.
        mLensManager.stopCameraPreview();
        mCameraController = null;
    }

    private void initCameraSearchInstance() {
        // Only final results, errors and dark scenes act here; the other callbacks are left empty
        // on purpose.
        CameraSearchEventListener cameraSearchEventListener = new CameraSearchEventListener() {

            @Override
            public void onIntermediateResult(@NotNull LensResult lensResult) {

            }

            @Override
            public void onFinalResult(@NotNull LensResult lensResult) {
                try{
                    // Passes the camera result to onDecode as "ActiveScan"; any exception is
                    // caught, so it is not thrown back into the lens SDK's callback.
                    onDecode(lensResult, "ActiveScan");
                } catch (Exception e) {
                    HeartbeatMetrics.ERROR.addAuxiliaryFields(
                            getClass().getSimpleName()
                    ).emit();
                    Log.d(TAG, "Error in onFinalResult " + e);
                }
            }

            @Override
            public void onCameraSearchDetectIntent(@NotNull String s) {

            }

            @Override
            public void onCameraSearchFailWithError(@NotNull LensError lensError) {
                // A failed camera search is logged to both metric channels; scanning is not
                // restarted here.
                Logger.PMET.logCameraSearchInstanceFailure();
                Logger.NEXUS.logCameraSearchInstanceFailure();
            }

            @Override
            public void onCameraSearchFailWithTimeOut() {

            }

            @Override
            public void onCameraSearchCancelled(@NotNull LensError lensError) {

            }

            @Override
            public void onCameraSearchReceiveDarkScene() {
                // Checked here and again in turnFlashOn's caller paths; the torch work is posted
                // to the UI thread because it changes the icons' visibility.
                if(!isFlashOn.get()) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            turnFlashOn();
                        }
                    });
                }
            }

            @Override
            public void onCameraSearchReceiveBoringScene() {

            }
        };

        // The extra frame processor gets this fragment so that frame data can reach back into it;
        // its other three inputs are passed as null.
        AmazonPayFrameProcessor amazonPayFrameProcessor = new AmazonPayFrameProcessor(this, null, null, null);

        // The continuous camera search uses the two smile-code services, hides interest points and
        // runs every frame through the extra processor.
        mCameraSearch = mLensManager.obtainCameraSearchBuilder()
                .useSearchServices(SearchServiceType.SMILECODE_RAW, SearchServiceType.SMILECODE)
                .bindToLifecycle(this)
                .timeout(SCANNER_TIMEOUT)
                .eventListener(cameraSearchEventListener)
                .shouldShowInterestPoints(false)
                .useAdditionalFrameProcessor(amazonPayFrameProcessor)
                .build();

        // Marked ready before the image search is built; the flag tells the preview callback that
        // the camera search exists.
        isCameraSearchReady.set(true);

        // The image search decodes gallery bitmaps as the fallback when the native detector finds
        // nothing, and both of its callbacks clear imageSearchInProgress.
        imageSearch = mLensManager.obtainImageSearchBuilder()
                .useImageSearchServices(SearchServiceType.QRCODE, SearchServiceType.DATAMATRIX,
                        SearchServiceType.SMILECODE_RAW)
                .resultCallback(lensResult -> {
                    // This path logs itself as the image-search decode, as distinct from the
                    // native-detector path in onDecodeSuccess.
                    Logger.NEXUS.logScanPayDigitalImageDecodedUsingZxing();
                    Logger.PMET.logScanPayDigitalImageDecoded();
                    HeartbeatMetrics.SCAN_FROM_GALLERY_DETECTED.addAuxiliaryFields(
                            "ZXING").emit();
                    // The decode latch is taken before the in-progress flag is cleared, so a later
                    // pick cannot navigate a second time.
                    onDecode(lensResult, "DigitalScan");
                    onPostBitmapProcessing();
                    return Unit.INSTANCE;
                })
                .errorCallback(lensError -> {
                    // Shows the failure dialog only if no code has been decoded yet; the flag is
                    // then cleared so another image can be picked.
                    onDigitalScanDecodeFailure();
                    onPostBitmapProcessing();
                    return Unit.INSTANCE;
                })
                .timeout(SCANNER_TIMEOUT)
                .build();
    }

    public synchronized void onDecode(LensResult rawResult, String ingressType) {
        // Together with synchronized, this check-then-set lets only the first result navigate;
        // results from the camera and the gallery paths race on the same static latch.
        if (!isQRCodeDecoded.get()) {
            isQRCodeDecoded.set(true);
            // A 200 ms vibration confirms the detection to the user.
            VibratorUtil.getInstance(VSearchApp.getInstance().getContext()).vibratePhone(200);
            HeartbeatMetrics.CODE_DETECTION.addAuxiliaryFields(
                    rawResult.getResponsibleSearchServiceType().toString(),
                    ingressType
            ).emit();
            // Starts the resolution measurement; the timers below measure from detection to
            // redirection.
            HeartbeatMetrics.CODE_RESOLUTION.startMeasurement();
            Logger.PMET.logScanPayQrDecodeLatency();
            Logger.NEXUS.logScanPayQrDecodeLatency();
            // Starting the timer for redirection latency
            Logger.NEXUS.logScanPayRedirectionLatencyTimerStart();
            Logger.PMET.logScanPayRedirectionLatencyTimerStart();
            Logger.PMET.logScanAndPayScanCodeResolutionStart();
            //Start timer time taken for scanCode resolution
            Logger.NEXUS.StartTimerAfterScanCodeDetection();

            try {
                // A new facade is made for each decode, so the navigation does not depend on the
                // one built in onCreate.
                AmazonPayNavigationFacade amazonPayNavigationFacade = new AmazonPayNavigationFacade(this);
                // The ref marker comes from the fragment arguments, see determineRefMarker.
                String refMarker = determineRefMarker(getArguments());
                amazonPayNavigationFacade
                        .onDecode(rawResult.getRawResult(), refMarker, ingressType,
                                rawResult.getResponsibleSearchServiceType());

            } catch (Exception e) {
                // A navigation failure is reported, but the latch stays set, so no other code is
                // handled until onResume.
                HeartbeatMetrics
                        .ERROR.addAuxiliaryFields(
                                getClass().getSimpleName()
                        ).emit();
                e.printStackTrace();
            }
        }
    }

    private String determineRefMarker(@Nullable Bundle args) {
        // The value "upiCircle" is returned only when the weblab is active, the arguments are
        // non-null, and the deep-link map has refMarker exactly equal to it.
        if(WeblabResolver.UPI_CIRCLE_REDIRECTION.isActive() && args != null) {
            // Reads from the fragment arguments, whereas onCreate reads the same key from the
            // activity intent.
            Map<String, String> hashMap = (Map<String, String>) args.getSerializable("DeepLinkEntryParams");
            if(hashMap == null) {
                return TAG;
            }
            String refMarker = hashMap.get("refMarker");
            // A refMarker of "home" or null returns TAG, that is "AmazonPayFragment"; only
            // "upiCircle" passes through.
            return "upiCircle".equals(refMarker) ? refMarker : TAG;
        }
        return TAG;
    }


    // Mutex setter
    public void setResolutionInProgress() {
        // While this is set, startScanning does nothing, so neither a drawer fold nor the dialog
        // button restarts scanning.
        isResolutionInProgress.set(true);
    }

    // Mutex resetter
    public static void resetResolutionInProgress() {
        isResolutionInProgress.set(false);
    }

    public boolean isResolutionInProgress() {
        // Reads the shared static flag, so every instance sees the same answer.
        return isResolutionInProgress.get();
    }

    private TrackingInfo getTrackingInfo() {

        String appVersion;
        String clientKey;
        try {
            // If the package lookup throws, clientKey is never assigned, so both fields fall back
            // to null below.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            clientKey = IdentityUtils.stitchingId();
        } catch (PackageManager.NameNotFoundException e) {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(
                    getClass().getSimpleName()
            ).emit();
            appVersion = null;
            clientKey = null;
        }

        // The argument order of TrackingInfo matters: client key, manufacturer, model label, app
        // version, session id, customer id, OS release, then two fixed "1.0" values.
        return new TrackingInfo(clientKey, Build.MANUFACTURER, "Android - "+ Build.MODEL,
                appVersion, CookieBridge.getCurrentSessionId(), getCustomerDirectedId(), Build.VERSION.RELEASE,
                "1.0", "1.0");
    }


    private static SecretData getSecretData() {
        // Falls back to the default entry when there is no marketplace, its domain is empty, or
        // the domain has no entry in the map.
        final Marketplace currentMarketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        if (currentMarketplace == null || TextUtils.isEmpty(currentMarketplace.getDomain())
                || !MarketplaceData.data.containsKey(currentMarketplace.getDomain())) {
            return MarketplaceData.defaultValue;
        }

        // The lookup cannot return a missing entry here, because containsKey was checked above.
        return MarketplaceData.data.get(currentMarketplace.getDomain());
    }

    private String getCustomerDirectedId() {
        // Asks SSO for the current account using the application context, so it does not depend on
        // this fragment being attached.
        return SSOUtil.getCurrentAccount((Context) Platform.Factory.getInstance().getApplicationContext());
    }

    private Credentials getCredentials() {
        final ClientAccountInfo clientAccountInfo = getClientAccountInfo();
        // The argument order differs from ClientAccountInfo's constructor (username, application,
        // secret); Credentials takes username, secret, application.
        return new Credentials(clientAccountInfo.getUsername(), clientAccountInfo.getSecret(), clientAccountInfo.getApplication());
    }

    private ClientAccountInfo getClientAccountInfo() {
        final SecretData secretData = getSecretData();
        return new ClientAccountInfo(secretData.getUsername(), secretData.getApplication(), secretData.getSecret());
    }

    private HostInfo getHostInfo() {
        // Pairs the current application locale string with the server address chosen for the
        // current marketplace.
        return new HostInfo(getCurrentLocaleString(), getA9VSServerUrl());
    }

    private String getCurrentLocaleString() {
        return LanguageTag.toLocaleString(ShopKitProvider.getService(Localization.class).getCurrentApplicationLocale());
    }

    private static String getA9VSServerUrl() {
        final SecretData secretData = getSecretData();

        // Server address from the same marketplace entry used for the credentials.
        return secretData.getServerURL();
    }

    public static void enableAutoFlash(byte[] data) {
        // Returning on an empty array avoids dividing by zero below.
        if(data.length == 0) return;

        int totalPixelIntensities = 0;

        for(byte b: data) {
            // Masking with 0xff turns Java's signed byte into 0..255, so byte -56 (0xC8) counts as
            // 200 rather than -56.
            totalPixelIntensities += ((int) b) & 0xff;
        }

        // Integer division truncates: the bytes {10, 20, 30, 40} sum to 100 and average 25, and
        // {50, 51} average 50, both of which trigger the flash.
        int averagePixelIntensity = totalPixelIntensities/data.length;

        // The threshold is 50 on a 0..255 scale; nothing happens while the torch is already on.
        if(averagePixelIntensity <= 50 && !isFlashOn.get()) {
            Logger.NEXUS.logScanPayAutoFlashCount(averagePixelIntensity);
            Logger.PMET.logScanPayAutoFlashLatency();
            Logger.NEXUS.logScanPayAutoFlashLatency();
            HeartbeatMetrics.FLASH_ENABLED.addAuxiliaryFields("AUTO").emit();

            // Called off the UI thread from frame processing, so the icon and torch changes are
            // posted to the UI thread.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    turnFlashOn();
                }
            });
        }
    }

    private static void turnFlashOn() {
        try {
            // With no preview running there is no controller, so the call does nothing and the
            // flag stays false.
            if(isNull(mCameraController)) return;
            // The icons are swapped before the torch call, so if the torch call throws, the icons
            // show "on" while isFlashOn stays false.
            mFlashIconOff.setVisibility(GONE);
            mFlashIconOn.setVisibility(VISIBLE);
            mCameraController.turnFlashON();
            isFlashOn.set(true);
            if(!isFlashOn.get()) {
                Logger.PMET.logScanPayAutoFlashLatency();
                Logger.NEXUS.logScanPayAutoFlashLatency();
                HeartbeatMetrics.FLASH_ENABLED.addAuxiliaryFields("AUTO").emit();
            }
        } catch (Exception e) {
            // Exceptions from the torch or the views are reported with the "AUTO_FLASH" label even
            // when the user tapped the icon.
            HeartbeatMetrics
                    .ERROR.addAuxiliaryFields(
                            AmazonPayFragment.class.getSimpleName(), "AUTO_FLASH"
                    ).emit();
            Logger.PMET.logScanPayAutoFlashError();
            Logger.NEXUS.logAutoFlashError();
        }
    }

    private void turnFlashOff() {
        try {
            // Returns at once when the torch is already off or no preview exists; onPause relies
            // on this to run before the controller is nulled.
            if(!isFlashOn.get() || isNull(mCameraController)) return;
            mFlashIconOn.setVisibility(GONE);
            mFlashIconOff.setVisibility(VISIBLE);
            mCameraController.turnFlashOFF();
            // Clearing the flag lets auto-flash, the light sensor and dark-scene events turn the
            // torch on again.
            isFlashOn.set(false);
        } catch (Exception e) {
            HeartbeatMetrics
                    .ERROR.addAuxiliaryFields(
                            getClass().getSimpleName(), "AUTO_FLASH"
                    ).emit();
            Logger.PMET.logScanPayAutoFlashError();
            Logger.NEXUS.logAutoFlashError();
        }
    }

    private void initFlash() {
        // Flash Button OnClick Listener
        mFlashIconOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickPayUI.SCANNER_UX_FLASH.emit();
                HeartbeatMetrics.FLASH_ENABLED.addAuxiliaryFields("USER").emit();
                turnFlashOn();
            }
        });
        // Shown as the starting state; the on icon is expected to start hidden in the layout.
        mFlashIconOff.setVisibility(VISIBLE);

        //Turn off the flash when the user taps on the flash on button.
        mFlashIconOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnFlashOff();
            }
        });
    }


    /*
     * Zooms the camera 0.2 above the current zoom level
     */
    public void zoomCamera() {
        // The controller is dereferenced without a null check, so this must only be called while a
        // preview is running.
        Logger.NEXUS.logScanPayAutoZoomCount();
        Logger.PMET.logScanPayAutoZoomCount();
        // The current level is read on the calling thread and applied on the UI thread: a level of
        // 1.0 becomes 1.2.
        final float zoomLevel = mCameraController.getZoomLevel();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraController.zoom((float) (zoomLevel + 0.2));
            }
        });
    }

    private void setDigtalScanButton() {
        View digitalScanButton = amazonPayBaseFragmentView
                .findViewById(R.id.digital_scan_image_ingress);
        // The camera search is stopped before the picker opens, so a frame decoded meanwhile
        // cannot race the picked image.
        digitalScanButton.setOnClickListener(view -> {
            QuickPayUI.SCANNER_UX_GALLERY.emit();
            HeartbeatMetrics.SCAN_FROM_GALLERY_CLICK.emit();
            HeartbeatMetrics.SCAN_FROM_GALLERY_SELECTED.startMeasurement();
            Logger.PMET.logScanPayUploadFromGalleryClick();
            Logger.NEXUS.logScanPayUploadFromGalleryClick();
            Logger.PMET.logScanPayUploadFromGalleryLatencyTimerStart();
            Logger.NEXUS.logScanPayUploadFromGalleryLatencyTimerStart();
            //Scanning is stopped when the gallery is opened
            this.stopScanning();
            // The picked image comes back through onActivityResult, where request code 100 is
            // handled as the upload case.
            DigitalScan.readImage(this.getActivity());
            Logger.NEXUS.LogDigitalImageScanScanFromGalleryClicked();
            Logger.PMET.logScanPayLensModeDigitalImageScanClicked();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        try {
            // Request code 100 with RESULT_OK uploads the picked image; code 0 with
            // RESULT_CANCELED leaves the scanner; other codes go to the superclass.
            switch (requestCode) {
                case 100:
                    if (resultCode == Activity.RESULT_OK) {
                        // A null resultData here throws on getData; the catch below reports it
                        // under "DIGITAL_SCAN_IMAGE_UPLOAD".
                        doUpload(resultData.getData());
                        Logger.NEXUS.LogDigitalImageScanImageUploaded();
                        Logger.PMET.logScanPayLensModeDigitalImageScanImageUploaded();
                    }
                    break;
                case 0:
                    if(resultCode == Activity.RESULT_CANCELED) {
                        // Pops the scanner off the navigation stack, or finishes the activity if
                        // the pop fails.
                        removeScannerFromNavigationStack();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, resultData);
            }
        } catch (Exception e) {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(
                    getClass().getSimpleName(), "DIGITAL_SCAN_IMAGE_UPLOAD"
            ).emit();
            Log.d(TAG, "Exception in onActivityResult " + e);
            Logger.PMET.logScanPayLensDigitalImageScanUploadOnActivityResultError();
        }

    }

    private void doUpload(Uri imageUri) {
        // A null Uri is ignored: no decode is attempted and no dialog is shown.
        if (imageUri != null) {
            HeartbeatMetrics.SCAN_FROM_GALLERY_SELECTED.emit();
            HeartbeatMetrics.SCAN_FROM_GALLERY_DETECTED.startMeasurement();
            // The helper reports back through this fragment's BitmapDecodeListener methods,
            // onDecodeSuccess or onDecodeFailed.
            BitmapDecodeHelper bitmapDecodeHelper = new BitmapDecodeHelper(getContext(), this);
            bitmapDecodeHelper.decodeBitmap(imageUri);
        }
    }

    @Override
    public void onDecodeSuccess(ImageUtil.ImageDetails imageDetails) {
        //do not send multiple bitmap to wechat and zxing library
        if(imageSearchInProgress) {
            return;
        }
        // Set before decoding; every path below clears it again, except the image-search fallback,
        // whose callbacks clear it later.
        onPreBitmapProcessing();
        Bitmap bitmap = imageDetails.getBitmap();
        byte[] imageByteArray = imageDetails.getByteArray();
        try {
            AmazonPayFrameProcessor.initializeWechatWrapper();
            // An empty byte array skips both decoders and shows the failure dialog at once.
            if(imageByteArray.length > 0) {
                logPreBitmapDecodedMetrics();
                // The detector takes the height before the width; swapping them would misread the
                // buffer.
                List<String> result = ApayQRDetectorFacade.onDecode(imageByteArray, bitmap.getHeight(), bitmap.getWidth());
                if(result.size() > 0) {
                    HeartbeatMetrics.SCAN_FROM_GALLERY_DETECTED.addAuxiliaryFields("WE_CHAT").emit();
                    Logger.PMET.logScanPayUploadFromGalleryDecoded();
                    Logger.NEXUS.logScanPayUploadFromGalleryDecoded();
                    Logger.PMET.logScanPayUploadFromGalleryLatency();
                    Logger.NEXUS.logScanPayUploadFromGalleryLatency();
                    logPostBitmapDecodedMetrics();
                    // Only the first detected string is used; any further codes in the image are
                    // ignored.
                    onDecode(new RawQRcodeResult(result.get(0)), "DigitalScan");
                    onPostBitmapProcessing();
                    // Image memory is released only on this success path.
                    ImageUtil.releaseImageMemory(imageDetails);
                }
                else {
                    Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibraryFailed();
                    // The image search runs asynchronously, and its callbacks later decode or fail
                    // and clear the in-progress flag.
                    decodeDigitalScanImageUsingZXing(bitmap);
                    //To handle the situation when image is not decoded after 4 seconds.
                    showUploadErrorDialog();
                }
            } else {
                // Cleared first so that the user can pick another image after dismissing the
                // dialog.
                onPostBitmapProcessing();
                onDigitalScanDecodeFailure();
            }
        }
        catch (Exception e) {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(
                    getClass().getSimpleName(), "WECHAT_DECODE_ERROR"
            ).emit();
            Logger.PMET.logScanPayDigitalScanWeChatDecodeQRError();
            Log.d(TAG, "ApayQRDetectorFacade decode error" + e);
            // Any exception in either decoder clears the flag and shows the failure dialog, unless
            // a code was already decoded.
            onPostBitmapProcessing();
            onDigitalScanDecodeFailure();
        }
    }

    @Override
    public void onDecodeFailed() {
        // Goes through the same delayed check, so a bitmap that fails to load shows its dialog
        // after 4 s, not at once.
        showUploadErrorDialog();
    }

    private void showUploadErrorDialog() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // For example, if the image search decodes after 1 s the latch is set and this
                // does nothing; if it is still running at 4 s it is cancelled and the dialog is
                // shown.
                if (!isQRCodeDecoded.get()) {
                    imageSearch.cancel();
                    onDigitalScanDecodeFailure();
                }
            }
        };
        // A Handler made with no Looper argument binds to the calling thread's Looper, so this
        // must run on a thread with a Looper, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(runnable, UploadFromGalleryZxingTimeout);
    }

    private void decodeDigitalScanImageUsingZXing(Bitmap bitmap) {
        try{
            // The region of interest covers the whole bitmap: an 800 x 600 image gives ROI(0, 0,
            // 800, 600).
            ImageSearchInput.Bitmap input = new ImageSearchInput.Bitmap(
                    bitmap,
                    new ROI(0, 0, bitmap.getWidth(), bitmap.getHeight())
            );
            imageSearch.process(input);
            // The session id is taken from the image search after processing begins and is stored
            // in FseSessionId.
            FseSessionId.getInstance().set(imageSearch.getSessionID());
        } catch(Exception e) {
            // A failure here is reported and logged; the delayed check from showUploadErrorDialog
            // still runs.
            HeartbeatMetrics
                    .ERROR.addAuxiliaryFields(
                    getClass().getSimpleName(), "ZXING_DECODE_ERROR"
            ).emit();
            Log.d(TAG, "Digital Scan Image decode using ZXing error "+ e);
            Logger.PMET.logScanPayLensOnBitmapDecodedError();
        }
    }

    /*
    Place to reset required variables after bitmap processing
    */
    private void onPostBitmapProcessing() {
        // Clearing this lets onDecodeSuccess accept the next picked image.
        imageSearchInProgress = false;
    }

    /*
    Place to set required variables before bitmap processing
    */
    private void onPreBitmapProcessing() {
        // While this is set, onDecodeSuccess returns at once, so a second image is not decoded in
        // parallel.
        imageSearchInProgress = true;
    }

    private void showBottomSheetAuthenticityDialog(String digitalScanError) {
        try {
            // A dialog that is already visible is kept as it is, so repeated failures, such as an
            // error callback followed by the 4 s check, show only one dialog.
            if (authenticityDialog != null && authenticityDialog.isShowing()) {
                return;
            }
            MaterialBottomDialog.Builder builder = new MaterialBottomDialog.Builder(getContext());
            authenticityDialog = builder
                    .setMessage(digitalScanError)
                    .setPositiveText(R.string.camera_search_modes_onboarding_alert_got_it)
                    .setButtonClickListener(() -> {
                        // Re-checked inside the listener, so a second tap after dismissal does
                        // nothing.
                        if(authenticityDialog != null && authenticityDialog.isShowing()) {
                            authenticityDialog.dismiss();
                            // Resumes the camera search that was stopped when the gallery opened,
                            // unless a resolution is in progress.
                            this.startScanning();
                            onPostBitmapProcessing();
                            Logger.PMET.logScanPayLensRescanClicked();
                        }
                    })
                    .setCancellable(false)
                    .build();
            authenticityDialog.show();
        } catch(Exception e) {
            Log.d(TAG, "Exception in showBottomSheetAuthenticityDialog " + e);
            Logger.PMET.logScanPayLensShowBottomSheetAuthenticityDialogError();
        }
    }

    private void onDigitalScanDecodeFailure() {
        // Nothing is shown once a code has been decoded, so a late error or timeout after success
        // is silent.
        if(!isQRCodeDecoded.get()) {
            Logger.PMET.logScanPayDigitalImageDecodedFailed();
            Context context = getContext();
            // A null context, which happens once the fragment is detached, skips the dialog; the
            // shown-dialog metric is still logged.
            if(context != null) {
                String digitalScanError = context.getResources().getString(R.string.mode_amazonpay_digital_scan_failure);
                showBottomSheetAuthenticityDialog(digitalScanError);
            }
            Logger.PMET.logScanPayDigitalImageQRCodeFailDialogShown();
        }
    }

    private static void initFrameProcessor() {
        // Static wrapper, called on each resume before new frames arrive.
        AmazonPayFrameProcessor.initHelpers();
    }


    /**
     * Resets the peek height of the bottomsheet when it folds and pauses scanning while it is open or moving
     *
     * @param bottomSheetview parent view
     * @param peekHeight      Defined peek height of the sheet
     */
    private void setUpBottomSheetCallback(final View bottomSheetview, final int peekHeight) {
        final ImageView amazonPayDrawerArrowView = (ImageView) bottomSheetview.findViewById(R.id.amazonpay_bottomsheet_handle);
        final View amazonPayBoundingBox = bottomSheetview.findViewById(R.id.a9vs_modes_amazonpay_bounding_box);
        // Dragging, settling and expanded states stop the camera search and hide the bounding box;
        // every other state resets the peek height and resumes scanning.
        mAmazonPayRecentDrawerBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState != BottomSheetBehavior.STATE_DRAGGING &&
                        newState != BottomSheetBehavior.STATE_SETTLING &&
                        newState != BottomSheetBehavior.STATE_EXPANDED) {
                    // The peek height is restored on fold because the drawer's height may have
                    // been changed by the SSNAP height event.
                    mAmazonPayRecentDrawerBehavior.setPeekHeight(peekHeight);
                    Logger.PMET.logScanPayRecentFolded();
                    // startScanning still does nothing while a resolution is in progress, so
                    // folding the drawer cannot restart a scan mid-navigation.
                    AmazonPayFragment.this.startScanning();
                    amazonPayBoundingBox.setVisibility(VISIBLE);
                } else {
                    AmazonPayFragment.this.stopScanning();
                    amazonPayBoundingBox.setVisibility(GONE);
                    // Forced to fully opaque while the drawer is open or moving.
                    mAmazonPayDrawer.setAlpha(1.0f);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The arrow turns in step with the slide: an offset of 0.25 rotates it 45 degrees.
                amazonPayDrawerArrowView.setRotation(DRAWER_ARROW_ROTATE_ANGLE * slideOffset);
            }
        });
    }

    private void setUpAmazonPayRecentDrawerClick(final View bottomSheetview) {
        final ImageView amazonPayDrawerArrowView = (ImageView) bottomSheetview.findViewById(R.id.amazonpay_bottomsheet_handle);
        amazonPayDrawerArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the collapsed state expands; any other state, such as expanded, dragging or
                // settling, is sent to collapsed.
                if (mAmazonPayRecentDrawerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mAmazonPayRecentDrawerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    Logger.NEXUS.RecentScanSheetArrowClickExpand();
                } else {
                    mAmazonPayRecentDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Logger.NEXUS.RecentScanSheetArrowClickCollapse();
                }
            }
        });
    }

    private void initializeRNView() {
        // These launch options tell the feature fragment which page to load and which entry point
        // it came from.
        Bundle launchOptions = new Bundle();
        launchOptions.putString(RN_VIEW_KEY, "https://www.amazon.in/apay/v2/money-transfer/pay-now/landing");
        launchOptions.putString("ingressType", "ScanAndPay");
        SsnapFragment ssnapFragment = (SsnapFragment) ShopKitProvider.getService(SsnapService.class)
                .getLaunchManager()
                .fragmentForFeature("ap4-longhorn", "ap4-longhorn", launchOptions);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added into the drawer's child container and put on the child back stack under
        // FRAGMENT_BACK_STACK.
        transaction.add(R.id.money_trasfer_child_fragment_container, ssnapFragment);
        transaction.addToBackStack(FRAGMENT_BACK_STACK);
        // Committed from the background handler; a failure here is caught and reported by the
        // caller in onCreateView.
        transaction.commit();
    }

    private void subScribeToSSNAPHeightAdjustmentEvent() {
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        SsnapDispatchedEventsHandler ssnapDispatchedEventsHandler = new SsnapDispatchedEventsHandler() {
            @Override
            public void setDrawerOpenHeightByPixelOffset(int pixelPadding) {
                // The base open height is converted to pixels and the padding from the event is
                // added: at density 3.0 with a 120 px padding, 900 + 120 = 1020 px.
                int drawerOpenHeight = (int) (RECENTS_DRAWER_OPEN_HEIGHT *
                        Resources.getSystem().getDisplayMetrics().density);
                mAmazonPayDrawer.getLayoutParams().height = drawerOpenHeight + pixelPadding;
                // requestLayout is needed because changing the height in the layout params does
                // not re-measure the view by itself.
                mAmazonPayDrawer.requestLayout();
            }

            @Override
            public void setBottomSheetArrowVisibility(boolean isVisible) {
                // Looked up from the current root view each time, so it follows whichever layout
                // was inflated.
                ImageView view = (ImageView) getView()
                        .findViewById(R.id.amazonpay_bottomsheet_handle);
                if (isVisible) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(GONE);
                }
            }
        };
        // The handler gets the activity, the dispatcher and the event name, and calls back into
        // the two methods above.
        mPeekHeightListener = new SSNAPSetPeekHeightEventHandler(ssnapDispatchedEventsHandler, getActivity(),
                dispatcher, "setNativeViewHeight");
        // The listener stored in the field is the one onStop later removes; subscribing again
        // without replacing the field would leave an orphan.
        dispatcher.subscribeToEvent("setNativeViewHeight", mPeekHeightListener);
    }

    private void subscribeToSSNAPEventListener() {
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        // The handler gets the activity and dispatcher so it can act on the pop-to-root event;
        // onStop unsubscribes this same instance.
        mPopToRootListener = new SSNAPPopToRootEventHandler(getActivity(), dispatcher, "event_popToRoot");
        dispatcher.subscribeToEvent("event_popToRoot", mPopToRootListener);
    }

    private int getWindowBarColor() {
        return Color.argb(255, 255, 211, 11);
    }


    public void stopScanning() {
        // Safe to call before the camera search exists, since that case does nothing.
        if(mCameraSearch != null) {
            mCameraSearch.stop();
        }
    }

    public void startScanning() {
        // Does nothing before the camera search exists or while a decoded code is being resolved.
        if(mCameraSearch == null || isResolutionInProgress()) return;
        mCameraSearch.start();
    }


    public void reset() {
    }


    //-------------------------------- BottomSheet implementation -------------------------------//


    /*
        Sets up the bottomsheet view; called on the UI thread
         */
    private void initializeBottomSheetViewAsync(View parentView) {
        // Hidden at first; the drawer only becomes usable once other code shows it.
        mAmazonPayDrawer = parentView.findViewById(R.id.amazonpay_recents_drawer);

        mAmazonPayDrawer.setVisibility(GONE);
        mAmazonPayRecentDrawerBehavior = BottomSheetBehavior.from(mAmazonPayDrawer);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // On a density 2.75 screen, 300 dp gives 825 px for both the open height and the peek
        // height.
        int openHeight = (int) (RECENTS_DRAWER_OPEN_HEIGHT * displayMetrics.density);
        ViewGroup.LayoutParams drawerLayoutParams = mAmazonPayDrawer.getLayoutParams();
        drawerLayoutParams.height = openHeight;
        final int peekHeight = (int) (RECENTS_DRAWER_PEEK_HEIGHT * displayMetrics.density);
        // The size changes are posted to the UI thread, while the behaviour callback and the click
        // listener are attached right away.
        getActivity().runOnUiThread(() -> {
            mAmazonPayDrawer.setLayoutParams(drawerLayoutParams);
            mAmazonPayRecentDrawerBehavior.setPeekHeight(peekHeight);
        });
        setUpBottomSheetCallback(parentView, peekHeight);
        setUpAmazonPayRecentDrawerClick(parentView);
    }

    private void logPreBitmapDecodedMetrics() {
        //Start timer time taken for QR code detection. This is to measure latency and count for upload from gallery
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerStart();
        Logger.NEXUS.StartTimerBeforeScanCodeDecoding();
    }

    private void logPostBitmapDecodedMetrics() {
        // Logged only when the native detector returns a code; the image-search fallback logs its
        // own metrics.
        Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibrary();
        Logger.NEXUS.ScanAndPayDigitalScanQRDetectedUsingWeChatLibrary();
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerEnd("QR_CODE");
        Logger.NEXUS.LogScanCodeDecodeLatency("QR_CODE");
    }

    private void setBackButton() {
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash is turned off before leaving so the torch does not stay on after the
                // scanner is popped.
                if(isFlashOn.get()) {
                    turnFlashOff();
                }
                removeScannerFromNavigationStack();
            }
        });
    }

    private void removeScannerFromNavigationStack() {
        // Pops the current navigation stack; if the pop fails, the host activity is finished
        // instead.
        ShopKitProvider.getService(NavigationService.class).pop(NavigationStackInfo.CURRENT,
                new NavigationStateChangeResultHandler() {
                    @Override
                    public void onError(Exception e) {
                        // getActivity is not checked here, so this relies on the fragment still
                        // being attached when the error arrives.
                        getActivity().finish();
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {

                    }
                });
    }

    private void initShowMyQr() {

        View showMyQr = amazonPayBaseFragmentView.findViewById(R.id.showMyQR);
        showMyQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickPayUI.SCANNER_UX_SHOW_QR.emit();
                Logger.PMET.logScanPayBottomSheetShowMyQRClick();
                Logger.NEXUS.logScanPayBottomSheetShowMyQRClick();
                // The destination comes from the bottom-sheet helper's show-QR configuration and
                // goes through the facade built in onCreate.
                amazonPayNavigationFacade.navigate(QuickPayBottomSheetHelper.getShowQrUrlConfig());
            }
        });

    }

    private void initPayToContact() {

        View payToContact = amazonPayBaseFragmentView.findViewById(R.id.buttonPayToContact);
        payToContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickPayUI.SCANNER_UX_CONTACT.emit();
                // Same pattern as the show-QR button, using the helper's pay-to-contact
                // configuration.
                amazonPayNavigationFacade.navigate(QuickPayBottomSheetHelper.getPayToContactUrlConfig());
            }
        });
    }

    private void setUpHelpButton() {
        // Only the new layout wires this button; the help address comes from a string resource.
        ImageView helpButton = amazonPayBaseFragmentView.findViewById(R.id.a9vs_amazon_pay_help_logo);
        helpButton.setVisibility(VISIBLE);
        helpButton.setVisibility(VISIBLE);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickPayUI.SCANNER_UX_HELP.emit();
                String url = getContext().getResources().getString(R.string.mode_amazonpay_help_param);
                // Opens the help page through the dependency wrapper created in initializeHelpers,
                // which must run first.
                mMShopDependencyWrapper.getModesHelpPageInterfaceImpl().openModesHelpPage(
                        getContext(),
                        url,
                        null
                );
            }
        });
    }

    private void exitScanner() {
        finish();
    }
}
