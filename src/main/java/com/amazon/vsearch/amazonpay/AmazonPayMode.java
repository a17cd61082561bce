package com.amazon.vsearch.amazonpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.a9.cameralibrary.A9CameraFragmentT1;
import com.a9.cameralibrary.CameraZoomProvider;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapDefaultHardwareBackBtnHandler;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.qrscanner.amazonpay.ApayQRDetectorFacade;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeHelper;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeListener;
import com.amazon.vsearch.amazonpay.core.execution.BackgroundExecution;
import com.amazon.vsearch.amazonpay.dialogs.AmazonPayDialogPresenter;
import com.amazon.vsearch.amazonpay.facades.DigitalScan;
import com.amazon.vsearch.amazonpay.failure.AmazonPayDialogInteractionListener;
import com.amazon.vsearch.amazonpay.fse.AmazonPayFSEMode;
import com.amazon.vsearch.amazonpay.fse.AmazonPayFSEResultsPresenter;
import com.amazon.vsearch.amazonpay.helpers.A9VSAmazonPayBreathAnimation;
import com.amazon.vsearch.amazonpay.helpers.AlexaFABHelper;
import com.amazon.vsearch.amazonpay.helpers.QRDecodeHelper;
import com.amazon.vsearch.amazonpay.helpers.SsnapDispatchedEventsHandler;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.ssnap.SSNAPPopToRootEventHandler;
import com.amazon.vsearch.amazonpay.ssnap.SSNAPSetPeekHeightEventHandler;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategy;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategyFactory;
import com.amazon.vsearch.amazonpay.util.ImageUtil;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.metrics.MetricsProvider;
import com.amazon.vsearch.modes.BaseModesFragment;
import com.amazon.vsearch.modes.ModesCommonListenerUtil;
import com.amazon.vsearch.modes.cameraflash.CameraFlashButton;
import com.amazon.vsearch.modes.failure.TimerBasedFailurePresenter;
import com.amazon.vsearch.modes.listeners.ModesCommonListeners;
import com.amazon.vsearch.modes.listeners.ModesZoomProvider;
import com.amazon.vsearch.modes.listeners.TimerBasedFailureListener;
import com.amazon.vsearch.modes.metrics.A9VSMetricsHelper;
import com.amazon.vsearch.modes.metrics.session.A9VSModesSession;
import com.amazon.vsearch.modes.results.ResultsAccumulationListener;
import com.amazon.vsearch.modes.util.fragmentsutils.OnBackPressed;
import com.amazon.vsearch.modes.views.InterestPointsOverlayView;
import com.amazon.vsearch.util.VibratorUtil;
import com.flow.android.engine.library.FlowStateEngineController;
import com.flow.android.engine.library.FlowStateEngineProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Model + view class for Amazon Pay mode flow.
 */
public class AmazonPayMode extends AmazonPayFSEMode implements  ResultsAccumulationListener,
                                                                TimerBasedFailureListener,
                                                                AmazonPayDialogInteractionListener,
                                                                UserListener,
                                                                SsnapDefaultHardwareBackBtnHandler,
                                                                SsnapDispatchedEventsHandler,
                                                                BitmapDecodeListener, CameraZoomProvider,
                                                                ModesZoomProvider, OnBackPressed {

    //region Member variables
    private static final String TAG = AmazonPayMode.class.getSimpleName();

    // For numbering of pause intervals
    private static int INTERVAL_NO = 0;

    /**
     * Static, so it survives the fragment being recreated. onPause sets it to the revisit tag, and
     * the next onStart and onResume check for that tag to tell a resume apart from a fresh launch.
     */
    private static String mIngressTag = null;
    private static String mRefMarker = null;

    private AmazonPayDialogPresenter mAmazonPayDialogPresenter;

    private View mAmazonPayDrawer;

    // View used for animation performed on Amazon Pay importer
    private ImageView mAmazonPayViewBorder;

    private View mGuidanceView;

    private final int REQUEST_CODE = 100;

    private BottomSheetBehavior mAmazonPayRecentDrawerBehavior;

    //Listeners used within the Modes SDK
    private ModesCommonListeners mModesCommonListeners;

    /**
     * True while scanning is active and false after stopAmazonPayScanning. It is atomic because it
     * may be touched from callbacks off the main thread.
     */
    private AtomicBoolean mSessionAlreadyInitiated = new AtomicBoolean(false);
    private HashMap<String, String> mDeeplinkParams = null;

    private boolean isZoomStarted = false;

    private boolean isZoomUsedWhileScanning = false;

    private boolean isVibratedAfterQRDetection = false;

    /**
     * Static, so it is shared by every instance of this mode in the process. Once any instance has
     * set it, later instances skip initialising the detector again.
     */
    private static Boolean isWeChatObjInitialized = false;

    /**
     * Reset to false in onPause and onStop. startScanning logs the session-start metrics whenever
     * it is false.
     */
    private static boolean isScanStartLogged = false;

    /**
     * Static, so the recents view pull-up metric is logged at most once per process, not once per
     * session.
     */
    private static boolean mRecentPullUpSelected = false;

    //WeChat scanCode feature refactor weblab
    private final String QR_DECODE_REFACTOR_WEBLAB = "SCAN_AND_PAY_QR_DECODE_REEFACTOR_483629";

    private final String RN_VIEW_KEY = "url";

    private static final int VIBRATION_MILLISECONDS = 200;

    private final String FRAGMENT_BACK_SACK = "second";

    private static final String SCANNER_BACK_BUTTON_CLICK_EXIT = "ScannerBackButtonClickExit";
    //endregion

    private SsnapDispatchedEventsHandler mSsnapDispatchedEventsHandler;

    private static final String REVISIT_INGRESS_TAG = "revisit";

    //region Code block for handling web lab failure E.g. C -> T1 T1 -> C T1 -> T1
    private final String APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND = "APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND_417058";
    /**
     * Defaults to "C" so that drawer setup stays on the main thread if the weblab lookup below
     * throws.
     */
    private String DRAWER_VIEW_WEBLAB_RESULT = "C";
    private boolean mProcessSingleImageResponseReceived = false;
    //endregion

    //region Static constants
    //Used for arrow animation
    private static final int DRAWER_ARROW_ROTATE_ANGLE = 180;

    public static BaseModesFragment getInstance() {
        // Each call returns a new instance.
        return new AmazonPayMode();
    }

    public boolean isZoomUsedWhileScanning() {
        return isZoomUsedWhileScanning;
    }
    //endregion

    //region Life cycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Metrics are initialised before super.onCreate and before the launch metrics logged
        // below.
        initMetrics();
        super.onCreate(savedInstanceState);
        // The deeplink params and the ingress tag are only read when the launching intent carries
        // the extra.
        if(getActivity().getIntent().hasExtra("DeepLinkEntryParams")) {
            mDeeplinkParams =  (HashMap<String, String>) getActivity().getIntent().
                    getSerializableExtra("DeepLinkEntryParams");
            mIngressTag = mDeeplinkParams.get("refMarker");
            // PMET Metrics
            Logger.NEXUS.ScannerPageLaunch(mIngressTag);
            Logger.PMET.logScanPayScannerPageLaunch(mIngressTag);
        }
        User.addUserListener(this);

        // Sign-in is started here. If there is still no account at the next layout pass, the
        // layout listener exits visual search.
        if (!SSOUtil.hasAmazonAccount()) {
            Log.d(TAG, "Request user sign in");
            SSOUtil.getCurrentIdentityType().handleSSOLogin(getActivity());
        }
    }

    private void initMetrics() {
        A9VSMetricsHelper.init(VSearchApp.getInstance().getContext(), new MetricsProvider());
    }

    @Override
    public int getBitmapIconId() {
        return R.drawable.amazonpayscanner;
    }

    @Override
    public int getStringId() {
        return R.string.amazonpay_mode_icon_text;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.amazonpay_mode, container, false);
        mModesCommonListeners = ModesCommonListenerUtil.getInstance().getModesCommonListeners();
        initializeViews(view);

        // get the web lab result for scenario handling
        try {
            // Reading the treatment also records the weblab trigger. On any exception the field
            // keeps its previous value, which is "C" on a first load.
            DRAWER_VIEW_WEBLAB_RESULT = RedstoneWeblabController.getInstance().getWeblab(APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND, "C").getTreatmentAndRecordTrigger().getTreatment();
        } catch (Exception e) {
            Log.e(TAG, "Error in getWebLab for APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND : " + e);
        }
        // Only treatment "T1" builds the RN fragment and the bottom sheet off the main thread.
        // Every other value, including "C", does it synchronously here.
        if("T1".equals(DRAWER_VIEW_WEBLAB_RESULT)) {
            // initialise on background thread
            // Concurrency Framework Weblab
            if (WeblabHandler.getInstance().useConcurrencyFramework()) {
                // Both background paths run the same two calls and catch every exception. A
                // failure only logs, so mAmazonPayDrawer can stay null, which is why later code
                // null-checks it.
                BackgroundExecution.handler().perform(() -> {
                    try {
                        initializeRNView();
                        initializeBottomSheetViewAsync(view);
                    } catch (Exception exception) {
                        Logger.NEXUS.OnCreateViewBackgroundThreadError();
                        Log.e(TAG, "Error in onCreateView background thread: " + exception);
                    }
                });
            } else {
                new InitBottomSheetTask().execute(view);
            }
        } else {
            // initialise on main thread
            initializeRNView();
            initializeBottomSheetView(view);
        }

        //Reset modes session id for using it in metrics
        A9VSModesSession.getInstance().resetA9VSModesSessionID();

        //initialise the Alexa FAB
        adjustAlexaFABVisibility();

        return view;
    }

    /**
     * Background fallback used when the concurrency framework weblab is off. It takes the
     * fragment's root view as its single argument.
     */
    private class InitBottomSheetTask extends AsyncTask<View, Void, Void> {

        @Override
        protected Void doInBackground(final View... view) {
            try {
                initializeRNView();
                initializeBottomSheetViewAsync(view[0]);
            } catch (Exception exception) {
                Logger.NEXUS.OnCreateViewBackgroundThreadError();
                Log.e(TAG, "Error in onCreateView background thread: " + exception);
            }
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // PMET Metrics
        Logger.PMET.logScanPayScannerSessionCancelledDueToBackPress();
        // NEXUS Metrics
        Logger.NEXUS.LogScannerSessionCancelledDueToBackPress();
        Logger.NEXUS.LogBackButtonClickDurationAfterScannerSessionLoad("ScanPay");
        Logger.PMET.logScanPayBackButtonClickDurationAfterSessionStart("ScanPay");

        // Pop the current navigation stack; finish the activity if that fails.
        final NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
        // Pops the current navigation stack. If the pop fails, the activity is finished instead.
        navigationService.pop(NavigationStackInfo.CURRENT, new NavigationStateChangeResultHandler() {
            @Override
            public void onSuccess(final Bundle result) {}
            @Override
            public void onError(final Exception exception) { getActivity().finish(); }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpAmazonPaySearchHeader();
        setUpDialogPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismiss any timeout dialogs that may still be showing.
        if (mAmazonPayDialogPresenter != null) {
            mAmazonPayDialogPresenter.dismissAmazonPayTimeoutDialog();
        }

        //Subscribe to SSNAP Events
        subscribeToSSNAPEventListener();

        //Subscribe to SSNAP Height adjustment event
        subScribeToSSNAPHeightAdjustmentEvent();

        //Reset zoom flag to re-evaluate user-behaviour at next session
        isZoomUsedWhileScanning = false;

        //Adjust (hide/show) Alexa FAB upon session resume
        adjustAlexaFABVisibility();

        // PMET Metrics
        if (!(REVISIT_INGRESS_TAG.equals(mIngressTag))) {
            Logger.NEXUS.LogLaunchRequestToScanPageLoadLatency(mIngressTag);
            Logger.PMET.logLaunchRequestToScanPageLoadLatency(mIngressTag);
        }

        // NEXUS Metrics - start the timer for session duration logging
        Logger.NEXUS.StartScanPageSessionDurationTimer();

        // Initialize Wechat Engine on view load itself to reduce QR scanning time
        try {
            // The detector is warmed up only once the engine is ready. Failures are logged and
            // retried lazily on decode.
            if(isEngineReady()) {
                ApayQRDetectorFacade.onStartScanning(getContext());
                isWeChatObjInitialized = true;
            }
        } catch (Exception exception) {
            Log.e(TAG, "Wechat object initialization error" + exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // NEXUS Metrics - start timer to track the duration for which user is on scanner page before pressing back button
        Logger.NEXUS.StartTimerToDetermineBackButtonClickDurationAfterScannerSessionLoad();
        //PMET metrics - start timer to track the duration for which user is on scanner page before pressing back button
        Logger.PMET.logScanPayBackButtonDurationTimerStart();
        //Adjust (hide/show) Alexa FAB on resuming amazon pay session
        adjustAlexaFABVisibility();
        A9CameraFragmentT1 cameraFragment = mModesCommonListeners.getCameraFragment();
        if (cameraFragment != null && cameraFragment.isCameraPaused()) {
            cameraFragment.resumeCamera();
        }
        // Scanning is started right away and again after the next layout pass. The layout pass
        // also re-checks sign-in.
        initViewObserverTree();
        startScanning();

        // If session is revisited after going to RN screen (Recents view), log session resumed
        // Note : ingressTag is REVISIT only in this scenario and we are passing it only for easy readability
        if (REVISIT_INGRESS_TAG.equals(mIngressTag)) {
            // NEXUS Metrics
            Logger.NEXUS.ScanSessionResumed(mIngressTag, INTERVAL_NO);

            // NEXUS Metrics - Log the duration for which the scanner page remained in Paused state if the user has come back from Recents/History.
            Logger.NEXUS.LogScanPagePausedDurationWithIngress();
        }
        // PMET Metrics
        Logger.PMET.logStartTimerAfterScannerPageLoad();

        // NEXUS Metrics - start scanner page timer to track session duration after image capture/upload
        Logger.NEXUS.StartTimerAfterScannerPageLoad();
        // Cleared on resume so that the first code detected after returning is handled.
        isVibratedAfterQRDetection = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, scanning stops and the parent fragment is removed. Showing again restarts
        // scanning.
        if (hidden) {
            stopAmazonPayScanning(true);
            removeA9VSAndroidFragment();
        } else {
            startScanning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Increase the counter for logging and pass it to the methods along with ingress tag
        INTERVAL_NO++;
        mAmazonPayDialogPresenter.dismissAmazonPayTimeoutDialog();
        stopAmazonPayScanning(true);
        // NEXUS Metrics
        Logger.NEXUS.ScanSessionPaused(mIngressTag, INTERVAL_NO);

        // NEXUS Metrics - Log session duration till pause has been triggered
        Logger.NEXUS.LogScanPageSessionDurationWithIngress(mIngressTag);

        // start the timer for the duration for which the scanner page was in Paused state
        Logger.NEXUS.StartScanPagePausedDurationTimer();
        // Marks the tag as a revisit, so the next onStart skips launch latency and onResume logs a
        // session resume.
        mIngressTag =  REVISIT_INGRESS_TAG;

        // setting it to false to track scanner session start event while perform scan
        isScanStartLogged = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The recents drawer is collapsed on stop so the screen comes back with the sheet folded.
        if(mAmazonPayRecentDrawerBehavior != null) {
            if(mAmazonPayRecentDrawerBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                mAmazonPayRecentDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        // setting it to false to track scanner session start event while perform scan
        isScanStartLogged = false;
    }

    @Override
    public void onDestroy() {
        User.removeUserListener(this);
        super.onDestroy();
    }
    //endregion

    @Override
    public void onDrawerTouched(){
        stopAmazonPayScanning(true);
    }

    /**
     * Scanning starts from the layout listener, not directly, so it waits until the view is
     * measured.
     */
    private void startAmazonPayScanning() {
        initViewObserverTree();
    }

    private void setHeaderViewVisibility(int visibility) {
        // Creating instance of the modes common listener
        if (mModesCommonListeners == null) {
            mModesCommonListeners = ModesCommonListenerUtil.getInstance().getModesCommonListeners();
        }

        if (mModesCommonListeners != null && mModesCommonListeners.getModesHeaderView() != null) {
            try {
                mModesCommonListeners.getModesHeaderView().getHeaderIconsView().setVisibility(visibility);
                // The exit icon is hidden whatever visibility is requested for the header icons.
                mModesCommonListeners.getModesHeaderView().getExitImageView().setVisibility(View.INVISIBLE);
            } catch (NullPointerException e) {
                Log.e(TAG, "Failed to set visibility due to the following error: ", e);
            }
        }
    }

    private void initViewObserverTree() {
        final View mainView = getView();
        if (mainView != null) {
            ViewTreeObserver viewTreeObserver = mainView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // This is a one-shot listener: it removes itself after the first layout. It
                    // starts scanning if the user is signed in and otherwise exits visual search.
                    if(SSOUtil.hasAmazonAccount()) {
                        startScanning();
                    }
                    else {
                        ModesCommonListenerUtil.getInstance().getModesCommonListeners().exitVisualSearch();
                    }
                    // API levels below 16 only have the older, deprecated removal method name.
                    if(Build.VERSION.SDK_INT < 16){
                        mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mainView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Error paths pass false so the search header stays visible behind their dialogs. Stopping
     * also marks the session as not initiated.
     */
    private void stopAmazonPayScanning(boolean hideSearchHeader) {
        if (hideSearchHeader) {
            setHeaderViewVisibility(View.GONE);
        }
        timerBasedFailurePresenter.stopTimer();
        mGuidanceView.setVisibility(View.INVISIBLE);
        A9VSAmazonPayBreathAnimation.cancel(mAmazonPayViewBorder);
        mSessionAlreadyInitiated.set(false);
        mAmazonPayDialogPresenter.dismissAmazonPayTimeoutDialog();
        stopScanning();
    }

    private void setUpDialogPresenter() {
        mAmazonPayDialogPresenter = new AmazonPayDialogPresenter(getActivity(), this);
    }

    private void setUpAmazonPaySearchHeader() {
        // Set up Flash UI
        setUpCameraFlashUI();

        // Setup the digitalImageScanButton UI
        setUpDigitalImageScanButton();
        
        // Setup back button UI
        setUpBackButton();

        // Setup Amazon Pay logo UI
        setUpAmazonPayLogo();
    }

    private void setUpCameraFlashUI() {
        // The flash button is shown only on devices that report flash support.
        if (!mCameraFlashPresenter.isFlashSupported()) {
            return;
        }
        ((CameraFlashButton) (mModesCommonListeners.getModesHeaderView().getFlashImageView()))
                .setVisibility(View.VISIBLE);
    }

    private void setUpBackButton() {
        // getView is non-null here because this runs from onActivityCreated, after onCreateView.
        ImageView backBtn = (ImageView) getView().findViewById(R.id.a9vs_amazon_pay_back_button);
        backBtn.setVisibility(View.VISIBLE);
        exitScanAndPayActivity(backBtn);
        //SET COMMON ANIMATION TAG - START
        backBtn.setTransitionName(SCANNER_BACK_BUTTON_CLICK_EXIT);
    }

    private void setUpAmazonPayLogo() {
        ImageView amazonPayLogoImageView = (ImageView) getView().findViewById(R.id.a9vs_amazon_pay_lens_logo);
        amazonPayLogoImageView.setVisibility(View.VISIBLE);

        // Bring the logo to the front so it stays clickable above overlapping views
        amazonPayLogoImageView.bringToFront();

        amazonPayLogoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // The fragment may be detached by the time of the click, so the activity is
                // checked first.
                if (null != activity) {
                    WebUtils.openWebview(getContext(), "https://www.amazon.in/amazonpay/home");
                }
            }
        });

        //SET COMMON ANIMATION TAG - START
        amazonPayLogoImageView.setTransitionName("ScannerAmazonPayLogoClickExit");
    }

    private void exitScanAndPayActivity(View backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (null != activity) {
                    Logger.PMET.logScanPayScannerSessionCancelled();
                    Logger.PMET.logScanPaySessionDismissed();
                    // Exit goes through the activity's back handling, which reaches onBackPressed
                    // above.
                    activity.onBackPressed();

                    // NEXUS Metrics
                    Logger.NEXUS.ScannerActivityExit(v.getTransitionName());
                }
            }
        });
    }

    @Override
    public void onResultsFinal() {
        stopAmazonPayScanning(true);
    }

    @Override
    public void onCVDecodeResultsAvailable() {
        disableResultsHandling();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onServerError(String errorMsg) {
        stopAmazonPayScanning(false);
        if(mAmazonPayDrawer != null) {
            mAmazonPayDrawer.setVisibility(View.GONE); // [a9vs] The icons while the results are coming shouldn't be shown.
        }
        mAmazonPayDialogPresenter.showAmazonPayURLFailDialog(errorMsg);
    }

    @Override
    public void onNetworkConnectionError() {
        stopAmazonPayScanning(false);
        Activity activity = getActivity();
        if (mModesCommonDialogPresenter != null && activity != null && !activity.isFinishing()) {
            mModesCommonDialogPresenter.showNoNetworkConnectionDialog();
            if(mAmazonPayDrawer != null) {
                mAmazonPayDrawer.setVisibility(View.GONE); // [a9vs] The icons while the results are coming shouldn't be shown.
            }
            Logger.NEXUS.NetworkConnectionErrorAlert();
        }
    }

    @Override
    public boolean launchIntentForHttpsQr(Intent httpIntent) {
        // Returns false when no installed app can handle the intent, leaving the caller to decide
        // what to show.
        if (httpIntent.resolveActivity(getActivityContext().getPackageManager()) != null) {
            startActivity(httpIntent);
            return true;
        }
        return false;
    }

    @Override
    public void showErrorDialogueMessage(String errorMsg) {
        // Created on demand because this can be called before onActivityCreated has set up the
        // presenter.
        if(mAmazonPayDialogPresenter == null) {
            setUpDialogPresenter();
        }
        mAmazonPayDialogPresenter.showAmazonPayURLFailDialog(errorMsg);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isNetworkConnected) {
        if (mModesCommonDialogPresenter != null) {
            if (isNetworkConnected) {
                mModesCommonDialogPresenter.dismissNetworkAlertDialog();
                View mainView = getView();
                // Scanning restarts only if the engine is paused and the view has been laid out
                // with a non-zero size.
                if (mainView != null && fseController != null && fseController.isEnginePaused() && mainView.getHeight() > 0 && mainView.getWidth() > 0) {
                    startScanning();
                }
            }
            else {
                mModesCommonDialogPresenter.showNoNetworkConnectionDialog();
                stopAmazonPayScanning(false);
                if(mAmazonPayDrawer != null) {
                    mAmazonPayDrawer.setVisibility(View.GONE); // [a9vs] The icons while the results are coming shouldn't be shown.
                }
            }
        }
    }

    @Override
    public void onUrlValidationFailed() {
        stopAmazonPayScanning(false);
        mAmazonPayDialogPresenter.showAmazonPayURLFailDialog(getContext().getResources().getString(R.string.mode_amazonpay_url_failure));
    }

    @Override
    public void onDrawerCollapsed() {
        super.onDrawerCollapsed();
        startScanning();
    }

    private void setupExitButton() {
        final View exitButton = mModesCommonListeners.getModesHeaderView().getExitImageView();
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (null != activity) {
                    Logger.PMET.logScanPayScannerSessionCancelled();
                    Logger.PMET.logScanPaySessionDismissed();
                    activity.onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initFailurePresenter() {
        // Initialize failures -
        timerBasedFailurePresenter = new TimerBasedFailurePresenter(
                mModesCommonListeners.getResultsView(), this, getActivity());
        // The failure timer starts stopped; it is started again once scanning resumes.
        timerBasedFailurePresenter.stopTimer();
        // 300000 ms, so scanning fails with a timeout after 5 minutes without a result.
        timerBasedFailurePresenter.setTimeToFail(300000L);
    }

    //region InitViews
    private void initializeRNView() {
        Bundle launchOptions = new Bundle();
        launchOptions.putString(RN_VIEW_KEY, "https://www.amazon.in/apay/v2/money-transfer/pay-now/landing");
        // Tells the RN side which ingress it was launched from
        launchOptions.putString("ingressType", "ScanAndPay");

        SsnapFragment ssnapFragment = ShopKitProvider.getService(SsnapService.class)
                .getLaunchManager().fragmentForFeature("ap4-longhorn", "ap4-longhorn",
                        launchOptions);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.money_trasfer_child_fragment_container, ssnapFragment);
        // The RN fragment goes on the child back stack under a fixed name.
        transaction.addToBackStack(FRAGMENT_BACK_SACK);
        transaction.commit();
    }

    private void initializeViews(View view) {
        //Calculate AmazonPay View width based on phone width
        AmazonPayView amazonPayView = (AmazonPayView) view.findViewById(R.id.a9vs_modes_amazonpay_view);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        // The scan window is a square 57% of the display width. For example, 1080 px wide gives
        // (int)615.6 = 615 px; the cast truncates.
        int size = (int)(displayWidth*0.57f);
        amazonPayView.getLayoutParams().width = size;
        amazonPayView.getLayoutParams().height = size;

        //To make the yellow border appear on the top of the camera preview in AmazonPayView
        mAmazonPayViewBorder = (ImageView) view.findViewById(R.id.a9vs_modes_amazonpay_view_border);
        //Changing the AmazonPayView border width
        mAmazonPayViewBorder.getLayoutParams().width = size;
        mAmazonPayViewBorder.getLayoutParams().height = size;

        //Take the bounding box layout
        View boundingBoxView = view.findViewById(R.id.a9vs_modes_amazonpay_bounding_box);
        // The bounding box is pushed down by 13% of the display height. For example, 2340 px high
        // gives 304.2 px.
        float translation = display.getHeight() * 0.13f;
        //To adjust the position in all the devices
        boundingBoxView.setTranslationY(translation);

        //Calculate Overlay View width
        ScannerOverlay scannerOverlayView = (ScannerOverlay) view.findViewById(R.id.a9vs_modes_scanner_overlay);
        scannerOverlayView.getLayoutParams().width = size;
        scannerOverlayView.getLayoutParams().height = size;

        //Take the guidance layout
        mGuidanceView = view.findViewById(R.id.amazonpay_guidance_id);
        // The guidance text sits 5 px below the bottom of the scan square. With the numbers above,
        // that is 304.2 + 615 + 5 = 924.2 px.
        float newGuidanceY = boundingBoxView.getTranslationY() + size + 5.0f;
        mGuidanceView.setTranslationY(newGuidanceY);
    }

    private void initializeBottomSheetView(View view) {
        // Setup bottom sheet drawer UI; the drawer is hidden (GONE) before it is sized
        mAmazonPayDrawer = view.findViewById(R.id.amazonpay_recents_drawer);
        // The drawer is kept GONE from the start; startScanning and the error paths also set it to
        // GONE.
        mAmazonPayDrawer.setVisibility(View.GONE);
        mAmazonPayRecentDrawerBehavior = BottomSheetBehavior.from(mAmazonPayDrawer);

        // Set bottomsheet peek height and max height
        final DisplayMetrics resourceDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        // 300 dp converted to pixels using the system display metrics rather than the app's
        // resources. For example, at density 2.75 this gives 825 px.
        final int maxDrawerHeight = (int) (300 * resourceDisplayMetrics.density);
        final ViewGroup.LayoutParams drawerParams = mAmazonPayDrawer.getLayoutParams();
        drawerParams.height = maxDrawerHeight;
        // The peek height equals the full height, so the collapsed drawer shows the same 300 dp as
        // its maximum.
        final int collapsedDrawerHeight = (int) (300 * resourceDisplayMetrics.density);
        mAmazonPayDrawer.setLayoutParams(drawerParams);
        mAmazonPayRecentDrawerBehavior.setPeekHeight(collapsedDrawerHeight);

        setUpBottomSheetCallback(view, collapsedDrawerHeight);
        setUpAmazonPayRecentDrawerClick(view);
    }

    private void initializeBottomSheetViewAsync(View view) {
        // Layout changes must be applied on the UI thread
        Activity activity = getActivity();
        // If the fragment has lost its activity by now, this throws NullPointerException. The
        // caller's catch block then logs it as a background thread error.
        Objects.requireNonNull(activity);
        // All drawer setup, including the callback and click registration, is posted to the UI
        // thread.
        activity.runOnUiThread(() -> initializeBottomSheetView(view));
    }

    private void setUpBottomSheetCallback(View view, int collapsedDrawerHeight) {
        final ImageView amazonPayDrawerArrowView = (ImageView) view.findViewById(R.id.amazonpay_bottomsheet_handle);
        //Take the bounding box from UI
        final View boundingBoxView = view.findViewById(R.id.a9vs_modes_amazonpay_bounding_box);
        mAmazonPayRecentDrawerBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int state) {
                // Dragging, settling and expanded all pause scanning and the failure timer. Every
                // other state (collapsed, hidden, half-expanded) resets the peek height and
                // restarts both.
                if(state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING || state == BottomSheetBehavior.STATE_EXPANDED) {
                    timerBasedFailurePresenter.stopTimer();
                    stopAmazonPayScanning(true);
                    //Hiding bounding box when recents view is launched.
                    boundingBoxView.setVisibility(View.GONE);
                    mAmazonPayDrawer.setAlpha(1);
                    // log scan pay recents view on first time
                    if(!mRecentPullUpSelected) {
                        mRecentPullUpSelected = true;
                        Logger.PMET.logScanPayRecentViewWithTimers();
                    }
                } else {
                    mAmazonPayRecentDrawerBehavior.setPeekHeight(collapsedDrawerHeight);
                    timerBasedFailurePresenter.startTimer();
                    Logger.PMET.logScanPayRecentFolded();
                    startScanning();
                    //Showing bounding box when recents view is collapsed.
                    boundingBoxView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
                // The arrow rotation follows the slide offset: 0 gives 0°, 0.5 gives 90°, and
                // fully open (1) gives 180°. Offsets below 0 (toward hidden) rotate it the other
                // way.
                float drawerRotateAngle = (float) DRAWER_ARROW_ROTATE_ANGLE * slideOffset;
                amazonPayDrawerArrowView.setRotation(drawerRotateAngle);
            }
        });
    }

    private void setUpAmazonPayRecentDrawerClick(View view) {
        View drawerContents = view.findViewById(R.id.amazonpay_bottomsheet_handle);
        ((ImageView) drawerContents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a collapsed sheet expands on tap. Any other state, including mid-drag or
                // settling, is collapsed.
                if (mAmazonPayRecentDrawerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mAmazonPayRecentDrawerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // While expanding the recent drawer on clicking on the arrow, log scan pay recent expanded metric.
                    Logger.NEXUS.RecentScanSheetArrowClickExpand();
                } else {
                    mAmazonPayRecentDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // While collapsing the recent drawer using the arrow.
                    Logger.NEXUS.RecentScanSheetArrowClickCollapse();
                }
            }
        });
    }
    //endregion

    @Override
    public void showTimerBasedFailure() {
        stopAmazonPayScanning(false);
        mAmazonPayDialogPresenter.showAmazonPayTimeoutDialog();
        // PMET Metrics
        Logger.PMET.logScanPayTimeoutErrorDisplayed();
        // NEXUS Metrics
        Logger.NEXUS.ScannerTimeoutErrorAlert();
        if(mAmazonPayDrawer != null) {
            mAmazonPayDrawer.setVisibility(View.GONE); // [a9vs] The icons while the results are coming shouldn't be shown.
        }
    }

    @Override
    public void rescan() {
        startScanning();
        // PMET Metrics
        Logger.PMET.logStartTimerAfterScannerPageLoad();
        // NEXUS Metrics - start scanner page timer to track session duration after image capture/upload
        Logger.NEXUS.StartTimerAfterScannerPageLoad();
        // PMET Metrics
        Logger.PMET.logScanPayTimeoutErrorRescanSelected();
        // NEXUS Metrics - Logging when a customer selects rescan option on timeout error
        Logger.NEXUS.TimeoutErrorRescanOptionClicked();
    }

    @Override
    public void startScanning() {
        super.startScanning();
        adjustAlexaFABVisibility();
        // The vibration guard is cleared on every scan start so the next detected code is acted
        // on.
        isVibratedAfterQRDetection = false;
        setHeaderViewVisibility(View.VISIBLE);
        mSessionAlreadyInitiated.set(true);
        mGuidanceView.setVisibility(View.VISIBLE);
        A9VSAmazonPayBreathAnimation.start(mAmazonPayViewBorder);

        if(mAmazonPayDrawer != null) {
            mAmazonPayDrawer.setVisibility(View.GONE); // [a9vs] The icons while the results are coming shouldn't be shown.
        }

        // Session-start metrics fire on each scan start while the flag is false.
        if (!isScanStartLogged) {
            isScanStartLogged = true;
            // PMET Metrics
            Logger.PMET.logScanAndPayScanningStarted();
            // PMET Metrics
            Logger.PMET.logScanPayScannerSessionStartedWithTimers();
            // PMET Metrics
            Logger.PMET.logScanPayScannerSessionStarted(mIngressTag);
        }
    }

    @Override
    public void urlFailGotIt() {
        // Marks the session active before restarting scanning after the URL failure dialog.
        mSessionAlreadyInitiated.set(true);
        //PMET Metrics
        Logger.PMET.logStartTimerAfterScannerPageLoad();
        // NEXUS Metrics - start scanner page timer to track session duration after image capture/upload
        Logger.NEXUS.StartTimerAfterScannerPageLoad();
        startScanning();
        // NEXUS Movr Metrics - Logging when a user clicks on the gotIt option after the network connection dialog is displayed
        Logger.NEXUS.GotItOptionClicked();
    }

    @Override
    protected void initOverlayView() {
        dotsView = (InterestPointsOverlayView) getView().
                findViewById(R.id.dots_view);
    }

    @Override
    protected FlowStateEngineProvider getFlowStateEngineProvider() {
        AmazonPayFSEProvider amazonPayFSEProvider = null;
        // The params are also loaded here if onCreate has not set them, so mRefMarker can be taken
        // from the same extra.
        if(mDeeplinkParams == null && getActivity().getIntent().hasExtra("DeepLinkEntryParams")) {
            mDeeplinkParams =  (HashMap<String, String>) getActivity().getIntent().
                    getSerializableExtra("DeepLinkEntryParams");
        }
        if(mDeeplinkParams != null) {
            mRefMarker = mDeeplinkParams.get("refMarker");
        }
        // If a NullPointerException is thrown here, it is logged and null is returned as the
        // provider.
        try {
            amazonPayFSEProvider = new AmazonPayFSEProvider(getActivity(),
                    mModesCommonListeners.getConfigProvider(), dotsView, this,
                    mModesFeaturesProvider, mModesFSEDialogPresenter, mRefMarker);
        } catch(NullPointerException exception) {
            Log.e(TAG, "Initialise Flow State Engine provider error" + exception);
            // PMET Metrics
            Logger.PMET.logScanPayScannerFlowStateEngineProviderError();
        }
        // Auto flash is switched on every time a provider is built.
        enableAutoFlash();
        return amazonPayFSEProvider;
    }

    public void enableAutoFlash() {
        try {
            mModesFSEDialogPresenter.setAutoFlashEnabled(true);
        } catch (Exception exception) {
            Log.e(TAG, "Set auto flash error" + exception);
        }
    }

    @Override
    public void onFLPClosed() {
        mSessionAlreadyInitiated.set(true);
        startScanning();
    }

    @Override
    protected void initResultPresenter() {
        //Initialise AMS specific result presenter
        resultsPresenter = new AmazonPayFSEResultsPresenter(getActivity(), mModesCommonListeners.getResultsView(),
                this, mMShopDependencyWrapper, mModesFeaturesProvider,
                1, "ScanPay",
                mDeeplinkParams != null ? mDeeplinkParams.get("refMarker") : null, mIngressTag);
    }

    @Override
    public void start() {
        super.start();
        try {
            // The engine is initialised only once; a ready engine is reused across calls.
            if(!fseController.isEngineReady()) {
                fseController.initEngine(getFlowStateEngineProvider());
            }
        } catch (Exception exception) {
            Log.e(TAG, "Initialise Flow State Engine error" + exception);
        }
        resultsPresenter.setOnResultAccumulationListener(this);
    }

    /**
     * On activity completion
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 exits visual search.
        if (requestCode == 0) {
            if (requestCode == 0) {
                ModesCommonListenerUtil.getInstance().getModesCommonListeners().exitVisualSearch();
            }
        } else {
            switch (requestCode) {
                // Only RESULT_OK uploads the picked image; a cancelled pick does nothing.
                case (REQUEST_CODE):
                    if (resultCode == Activity.RESULT_OK) {
                        Logger.NEXUS.LogDigitalImageScanImageUploaded();
                        doUpload(data.getData());
                        // PMET Metrics
                        Logger.PMET.logScanPayDigitalImageScanImageUploaded();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void removeA9VSAndroidFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Committed allowing state loss, because hiding can occur after state has been saved.
        // Losing this removal on restore is accepted.
        transaction.remove(getParentFragment());
        transaction.commitAllowingStateLoss();
    }

    private void subscribeToSSNAPEventListener() {
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        // The subscription is made on every onStart, each time with a new handler.
        dispatcher.subscribeToEvent("event_popToRoot", new SSNAPPopToRootEventHandler(getActivity(), dispatcher, "event_popToRoot"));
    }

    private void subScribeToSSNAPHeightAdjustmentEvent() {
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        dispatcher.subscribeToEvent("setNativeViewHeight", new SSNAPSetPeekHeightEventHandler(this , getActivity(), dispatcher, "setNativeViewHeight"));
    }

    @Override
    public void setDrawerOpenHeightByPixelOffset(final int pixelOffset) {
        final DisplayMetrics resourceDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        // The open height is the 300 dp base plus the offset sent from the RN side. For example,
        // 825 px + 100 px gives 925 px at density 2.75.
        final int maxDrawerHeight = (int) (300 * resourceDisplayMetrics.density);
        mAmazonPayDrawer.getLayoutParams().height = maxDrawerHeight + pixelOffset;
        mAmazonPayDrawer.requestLayout();
    }

    @Override
    public void setBottomSheetArrowVisibility(boolean shouldBeVisible) {
        final ImageView drawerArrow =  (ImageView) getView().findViewById(R.id.amazonpay_bottomsheet_handle);
        if (shouldBeVisible) {
            drawerArrow.setVisibility(View.VISIBLE);
        } else {
            drawerArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for the digital scan button
     */
    public void setUpDigitalImageScanButton() {
        LinearLayout digitalScanButton = (LinearLayout) getView().findViewById(R.id.digital_scan_image_ingress);
        digitalScanButton.setVisibility(View.VISIBLE);

        digitalScanButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DigitalScan.readImage(getActivity());
                // NEXUS Metrics
                Logger.NEXUS.LogDigitalImageScanClicked();
                // PMET Metrics
                Logger.PMET.logScanPayDigitalImageScanClicked();
            }
        });
    }

    /**
     * Decodes the picked image; the result is delivered to onDecodeSuccess()/onDecodeFailed().
     * @param imgData uri of the picked image
     */
    private void doUpload(Uri imgData) {
        // do not upload empty data
        if (imgData == null) {
            return;
        }

        //decodeBitmap() method will call the onDecodeSuccess() callback.
        new BitmapDecodeHelper(getContext(), this).decodeBitmap(imgData);
    }

    @Override
    public void onDecodeSuccess(ImageUtil.ImageDetails imageDetails) {
        Bitmap bitmap = imageDetails.getBitmap();
        byte[] imageByteData = imageDetails.getByteArray();

        try {
            List<String> list = null;
            // This is cleared before every picked image, so the flag only reflects the current
            // image.
            mProcessSingleImageResponseReceived = false;
            initializeWechatObject();
            // An empty byte array is skipped entirely, and no failure dialog is shown.
            if(imageByteData.length > 0) {
                logPreBitmapDecodedMetrics();
                list = ApayQRDetectorFacade.onDecode(imageByteData, bitmap.getHeight(), bitmap.getWidth());
                if(list.size() > 0) {
                    // If results handling is disabled (for example, during zoom), the detected
                    // code is dropped.
                    if (!shouldProcessResults()) {
                        return;
                    }
                    mProcessSingleImageResponseReceived = true;
                    onCVDecodeResultsAvailable();
                    if(!isVibratedAfterQRDetection) {
                        VibratorUtil.getInstance(VSearchApp.getInstance().getContext()).vibratePhone(VIBRATION_MILLISECONDS);
                        isVibratedAfterQRDetection = true;
                    }
                    logPostBitmapDecodedMetrics();
                    // Only the first decoded code is navigated to; any further codes in the image
                    // are ignored.
                    navigateToAmazonPayURL(list.get(0));
                }
                else {
                    Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibraryFailed();
                    // When the WeChat detector finds nothing, the image is retried through the
                    // flow state engine path.
                    decodeDigitalScanImageUsingZXing(bitmap);
                }
            }
        } catch (Exception exception) {
            //log PMET metrics QR decode error on digital scan
            Logger.PMET.logScanPayDigitalScanWeChatDecodeQRError();
            Log.e(TAG, "ApayQRDetectorFacade decode error" + exception);
        } finally {
            ImageUtil.releaseImageMemory(imageDetails);
        }
    }

    @Override
    public void onDecodeFailed() {
        mAmazonPayDialogPresenter.uploadQRCodeImageFailDialog(getContext().getResources().getString(R.string.mode_amazonpay_digital_scan_failure));
    }

    private void decodeDigitalScanImageUsingZXing(Bitmap bitmap) {
        try {
            // A new controller and provider are built for every image. The provider call also
            // re-enables auto flash.
            FlowStateEngineController flowStateEngineController = new FlowStateEngineController(getActivity(),
                    getFlowStateEngineProvider());
            flowStateEngineController.resumeEngine();
            flowStateEngineController.processSingleImage(bitmap);

            // Fallback when no response was received for the single image; a failure is normally
            // reported through onFLPClosed.
            if (!flowStateEngineController.isProcessSingleImageResponseReceived()) {
                //log PMET metrics when no response was received for the image.
                Logger.PMET.logScanPayDigitalImageDecodedFailed();
                mAmazonPayDialogPresenter.uploadQRCodeImageFailDialog(getContext().getResources().getString(R.string.mode_amazonpay_digital_scan_failure));
                // log PMET metrics qr code fail shown
                Logger.PMET.logScanPayDigitalImageQRCodeFailDialogShown();
            } else {
                Logger.PMET.logScanPayDigitalImageDecoded();

                Logger.NEXUS.logScanPayDigitalImageDecodedUsingZxing();
            }
        } catch (Exception exception) {
            Log.e(TAG, "Initialise Flow State Engine Controller error" + exception);
        }
    }
    private void initializeWechatObject() {
        try {
            // initialize only if not initialized earlier.
            if(!isWeChatObjInitialized && isEngineReady()) {
                ApayQRDetectorFacade.onStartScanning(getContext());
                isWeChatObjInitialized = true;
            }
        } catch(Exception exception) {
            Log.e(TAG, "Wechat object initialization error" + exception);
        }
    }
    //region Logging latency before wechat decode
    private void logPreBitmapDecodedMetrics() {
        // PMET Metrics
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerStart();
        // NEXUS Metrics
        Logger.NEXUS.StartTimerBeforeScanCodeDecoding();

    }
    //endregion

    //region Log metrics after the WeChat Decode
    private void logPostBitmapDecodedMetrics(){
        //log qr code detected on digital scan PMET metrics
        Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibrary();
        //log qr code detected on digital scan NEXUS metrics
        Logger.NEXUS.ScanAndPayDigitalScanQRDetectedUsingWeChatLibrary();
        //PMET Metrics - end timer before logging
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerEnd("QR_CODE");
        Logger.PMET.logStartTimerAfterQrCodeDetected();
        // NEXUS Metrics
        Logger.NEXUS.StartTimerAfterQRCodeDetected();

        // NEXUS Metrics
        Logger.NEXUS.LogScanCodeDecodeLatency("QR_CODE");
    }
    //endregion

    //region WeChat Code navigation logic
    private synchronized void navigateToAmazonPayURL(String qrCodeURL) {
        // Concurrency Framework Weblab
        if (WeblabHandler.getInstance().useConcurrencyFramework()) {
            // use the concurrency framework to navigate to Amazon pay
            doNavigate(qrCodeURL);
        } else {
            // separate thread for navigation
            new Thread(() -> doNavigate(qrCodeURL)).start(); // start the navigation
        }
    }

    /**
     * Treatment "T1" routes through a scan code strategy, and anything else uses the older helper.
     * Both tag the source as "DigitalScan", and both show the generic error dialog on any
     * exception.
     */
    private void doNavigate(String qrCodeURL) {
        // [A9VS]:- Refactor Weblab
        if ("T1".equals(WeblabHandler.getInstance().getQRDecodeRefactorWeblabTreatment())) {
            ScanCodeStrategyFactory scanCodeStrategyFactory = new ScanCodeStrategyFactory(qrCodeURL,
                    "DigitalScan", this, mDeeplinkParams != null ? mDeeplinkParams.get("refMarker") : null, null);
            ScanCodeStrategy scanCodeStrategy = scanCodeStrategyFactory.getStrategy();
            try {
                scanCodeStrategy.execute();
            } catch (Exception exception) {
                mAmazonPayDialogPresenter.showAmazonPayGenericErrorDialog();
                Logger.PMET.logScanPayScanCodeException(exception.getClass().getSimpleName());
            }
        } else {
            try {
                QRDecodeHelper.amazonPayUrlNavigate(qrCodeURL, this,
                        mDeeplinkParams != null ? mDeeplinkParams.get("refMarker") : null, "DigitalScan", null);
            } catch (Exception exception) {
                mAmazonPayDialogPresenter.showAmazonPayGenericErrorDialog();
                Logger.PMET.logScanPayScanCodeException(exception.getClass().getSimpleName());
            }
        }
    }
    //endregion

    //region Rescan in QR not detected in Digital Scan flow
    @Override
    public void digitalScanQRNotDetected() {
        startScanning();
        // PMET Metrics
        Logger.PMET.logStartTimerAfterScannerPageLoad();
        // NEXUS Metrics
        Logger.NEXUS.StartTimerAfterScannerPageLoad();
        // PMET Metrics
        Logger.PMET.logScanPayDigitalScanQRNotDetectedReScanSelected();
        // NEXUS Metrics
        Logger.NEXUS.ScanPayDigitalScanQRNotDetectedReScanSelected();
    }
    //endregion

    //region logging Metrics for WeChat decode using Active scan for Scan&Pay flows - Revisit,Fresh
    @Override
    public void onReceiveFrame(byte[] frame, int emptyWidth, int frameWidth, int frameHeight, int padding, int bytesPerPixel, int rotationDegrees, int rotationOffsetFromOne, int rotationOffsetFromTwo, long timestamp) {
        try {
            // The flow state engine is set up lazily on the first frame if start() did not manage
            // it. Each retry builds a new provider, which also re-enables auto flash.
            if(!fseController.isEngineReady()) {
                fseController.initEngine(getFlowStateEngineProvider());
            }
            // The detector is initialised at most once per process because of the static flag.
            initializeWechatObject();
            if(frame.length > 0) {
                // PMET Metrics
                Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerStart();
                // NEXUS Metrics
                Logger.NEXUS.StartTimerBeforeScanCodeDecoding();
                List<String> list = ApayQRDetectorFacade.onDecode(frame, emptyWidth, frameWidth);
                if(list.size() > 0) {
                    //[A9VS] - Work around for Active Scan, experiments to control saturating QR & Non-QR results
                    //for now we just avoid entertaining the packets if vibration already happened hence waiting for the results
                    //to come back from server.
                    if (isVibratedAfterQRDetection) {
                        // Once a code has been detected, every later frame with a code is dropped
                        // here until the flag is reset in onResume or startScanning. This keeps
                        // one scan from navigating twice while the server result is pending.
                        // Returning here also skips super.onReceiveFrame.
                        return;
                    }

                    if (isZoomUsedWhileScanning()) {
                        // Customer successfully scanned the code by triggering PVT
                        // NEXUS Metrics - When a customer successfully detects the qr code while triggering PVT
                        Logger.NEXUS.LogScanPayScannerQRDetectedUsingZoom();

                        // PMET Metrics - When a customer successfully detects the qr code while triggering PVT
                        Logger.PMET.logScanPayScannerQRDetectedUsingZoom();
                    }
                    // PMET Metrics - latency metrics log with ingress tag and time difference between scan page load and QR code detected
                    Logger.PMET.logScanPageLoadToQrCodeDetectedLatency(mIngressTag);
                    // NEXUS Metrics - latency metrics log with ingress tag and time difference between scan page load and QR code detected
                    Logger.NEXUS.LogScanPageLoadToQrCodeDetectedLatency(mIngressTag);

                    //PMET Metrics - QR_CODE type and time taken (in milliseconds) for code resolution
                    Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerEnd("QR_CODE");
                    // NEXUS Metrics
                    Logger.NEXUS.LogScanCodeDecodeLatency("QR_CODE");

                    // PMET Metrics
                    Logger.PMET.logScanAndPayScanCodeResolutionStart();
                    // NEXUS Metrics - When qr code is detected using ActiveScan
                    Logger.NEXUS.ScanCodeDetected();

                    //NEXUS Metrics -  start timer after qr code detection so that loading indicator timer can be started once qr code is detected
                    Logger.NEXUS.StartTimerAfterScanCodeDetection();

                    VibratorUtil.getInstance(VSearchApp.getInstance().getContext()).vibratePhone(VIBRATION_MILLISECONDS);
                    isVibratedAfterQRDetection = true;
                    // PMET Metrics
                    Logger.PMET.logScanAndPayQRDetectedUsingWeChatLibrary();
                    // NEXUS Metrics
                    Logger.NEXUS.logScanAndPayQRDetectedUsingWeChatLibrary();

                    // NEXUS Metrics send log timer before QR Code navigation
                    Logger.NEXUS.StartTimerAfterQRCodeDetected();

                    // PMET Metrics - end timer before logging after QR Code detection
                    Logger.PMET.logStartTimerAfterQrCodeDetected();

                    //WeChat feature refactor
                    if ("T1".equals(WeblabHandler.getInstance().getQRDecodeRefactorWeblabTreatment())) {
                        // Same split as doNavigate, but the source is tagged "ActiveScan" and only
                        // the first decoded code is used.
                        ScanCodeStrategyFactory scanCodeStrategyFactory = new ScanCodeStrategyFactory(list.get(0),
                                "ActiveScan", this, mDeeplinkParams != null ? mDeeplinkParams.get("refMarker") : null, null);
                        ScanCodeStrategy scanCodeStrategy = scanCodeStrategyFactory.getStrategy();
                        try {
                            scanCodeStrategy.execute();
                        } catch (Exception exception) {
                            mAmazonPayDialogPresenter.showAmazonPayGenericErrorDialog();
                            Logger.PMET.logScanPayScanCodeException(exception.getClass().getSimpleName());
                        }
                    } else {
                        try {
                            QRDecodeHelper.amazonPayUrlNavigate(list.get(0), this,
                                    mDeeplinkParams != null ? mDeeplinkParams.get("refMarker") : null, "ActiveScan", null);
                        } catch (Exception exception) {
                            mAmazonPayDialogPresenter.showAmazonPayGenericErrorDialog();
                            Logger.PMET.logScanPayScanCodeException(exception.getClass().getSimpleName());
                        }
                    }
                    // A detected code is fully handled here; the frame is not passed on.
                    return;
                }
            }
        } catch(Exception exception) {
            //log PMET metrics QR decode error
            Logger.PMET.logScanPayWeChatDecodeQRError();
            Log.e(TAG, "ApayQRDetectorFacade decode error" + exception);
        }
        // Only frames with no decoded code, empty frames, or frames whose decode threw reach the
        // base class. A frame whose code was handled above returns early instead.
        super.onReceiveFrame(frame, emptyWidth, frameWidth, frameHeight, padding, bytesPerPixel, rotationDegrees, rotationOffsetFromOne, rotationOffsetFromTwo, timestamp);
    }
    //endregion

    //region ZoomProvider methods
    @Override
    public void invokeDefaultOnBackPressed() {}

    @Override
    public boolean isResolutionInProgress() {
        // Always false, so no resolution is ever reported as in progress here.
        return false;
    }

    @Override
    public void onResultsInitiated() {}



    @Override
    public void onZoomBegin() {
        // Zoom only suspends results while they are being processed. The first zoom after onStart
        // is counted once; later zooms in the same session are not logged again.
        if(shouldProcessResults()) {
            disableResultsHandling();
            // PMET metrics send with all relevant dimensions and timers
            if(!isZoomUsedWhileScanning) {
                isZoomUsedWhileScanning = true;
                Logger.NEXUS.ScanPayScannerZoomSessionStarted();
                Logger.PMET.logScanPayScannerZoomSessionStarted();
            }
            isZoomStarted = true;
            if(timerBasedFailurePresenter != null) {
                timerBasedFailurePresenter.stopTimer();
            }
        }
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public void onZoomEnd() {
        // Results and the timer are restored only if onZoomBegin actually suspended them. This
        // keeps a stray end event from re-enabling results.
        if(isZoomStarted) {
            enableResultsHandling();
            if(timerBasedFailurePresenter != null) {
                timerBasedFailurePresenter.startTimer();
            }
        }
        isZoomStarted = false;
    }

    @Override
    public void setResolutionInProgress() {}

    @Override
    public void stopDetection() {}
    //endregion

    @Override
    public void userSignedIn(User user) {
    }

    @Override
    public void userSignedOut() {
    }

    @Override
    public void userUpdated(User user) {
    }

    /**
     * Handle Alexa FAB Visibility of Amazon Pay screen & RN screen
     */
    private void adjustAlexaFABVisibility() {
        // This only ever hides the Alexa button while it is visible; it never shows it.
        AlexaFABHelper.getInstance().ifPresent(alexaFABHelper -> {
            if(alexaFABHelper.getVisibility()) {
                alexaFABHelper.setVisibility(false);
            }
        });
    }
    @Override
    protected String getMetricSubPageType() {
        return "ScanPay";
    }
}
