/*
 * Runs a camera scanning mode that reads QR, data-matrix and raw smile codes, either from live
 * camera frames or from an image picked from the gallery, and hands the raw text to a resolver
 * that navigates or reports an error. Live frames go through a lifecycle-bound camera search into
 * onDecode. Gallery images are decoded into a bitmap, tried first with a local detector and then
 * with an image search, and also end in onDecode. The inherited shouldProcessResults flag gates
 * every path: onDecode accepts one result, then turns handling off until zoom end, gallery
 * processing or another caller turns it back on. initSearchInstance must run before startScanning,
 * and initResultPresenter before start. Errors show a bottom dialog whose button restarts
 * scanning.
 */
package com.amazon.vsearch.amazonpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mShop.sso.SSOUtil;
import com.amazon.qrscanner.amazonpay.ApayQRDetectorFacade;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeHelper;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeListener;
import com.amazon.vsearch.amazonpay.core.execution.BackgroundExecution;
import com.amazon.vsearch.amazonpay.core.execution.ForegroundExecution;
import com.amazon.vsearch.amazonpay.facades.DigitalScan;
import com.amazon.vsearch.amazonpay.fse.AmazonPayLensFSEResultsPresenter;
import com.amazon.vsearch.amazonpay.helpers.AmazonPayFrameProcessor;
import com.amazon.vsearch.amazonpay.helpers.QRDecodeHelper;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.recents.transaction.A9VSAmazonLensRecentTransactionCall;
import com.amazon.vsearch.amazonpay.recents.transaction.A9VSLensRecentTransactionAdapter;
import com.amazon.vsearch.amazonpay.recents.transaction.A9VSLensRecentTransactionResponse;
import com.amazon.vsearch.amazonpay.recents.transaction.A9VSLensRecentTxnListener;
import com.amazon.vsearch.amazonpay.recents.transaction.Transaction;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategy;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategyFactory;
import com.amazon.vsearch.amazonpay.util.ImageUtil;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener;
import com.amazon.vsearch.lens.api.camerasearch.LensCameraZoomProvider;
import com.amazon.vsearch.lens.api.config.ROI;
import com.amazon.vsearch.lens.api.error.LensError;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearch;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput;
import com.amazon.vsearch.lens.api.result.LensResult;
import com.amazon.vsearch.lens.api.result.RawQRcodeResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.config.util.SecondaryModesIdentifier;
import com.amazon.vsearch.lens.mshop.features.camerasearch.dialog.MaterialBottomDialog;
import com.amazon.vsearch.lens.mshop.features.camerasearch.failure.TimerBasedFailurePresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.failure.TimerFailureInterface;
import com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card.CardDrawerPresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.ResultsPresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.SecondaryModeBaseFragment;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsAccumulationListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.FeatureModesHelper;
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.LensPreference;
import com.amazon.vsearch.lens.mshop.listeners.TimerBasedFailureListener;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper;
import com.amazon.vsearch.lens.mshop.metrics.results.BaseFSEResultsMetricsLogger;
import com.amazon.vsearch.lens.mshop.metrics.session.A9VSModesSession;
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId;
import com.amazon.vsearch.util.VibratorUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import kotlin.Unit;

public class AmazonPayLensSDKMode extends SecondaryModeBaseFragment implements AmazonPayFSEResultsListener, ResultsPresenter, ResultsAccumulationListener, TimerBasedFailureListener,
        A9VSLensRecentTxnListener, BitmapDecodeListener, LensCameraZoomProvider {
    /**
     * Created in initResultPresenter; start, onSearchResultsAvailable and navigateToDynamicQRURL
     * call it without a null check, so the presenter must exist before any of them runs.
     */
    protected com.amazon.vsearch.amazonpay.listeners.ResultsPresenter resultsPresenter;
    private static final String TAG = "AmazonPayLensSDKMode";
    /**
     * Set in onAttach before super runs; every error dialog and its resource strings are built
     * from it, so it is null until the fragment is attached.
     */
    private Context mContext;
    final private AtomicBoolean isSearchInProgress = new AtomicBoolean(false);
    /**
     * Set by setResolutionInProgress and cleared in start; onDecode logs the detection-count
     * metrics only while it is false.
     */
    final private AtomicBoolean isResolutionInProgress = new AtomicBoolean(false);
    private CameraSearch cameraSearch;
    private ImageSearch imageSearch;
    /**
     * True only for a zoom gesture that actually turned result handling off, so onZoomEnd
     * re-enables only what onZoomBegin disabled.
     */
    private boolean isZoomStarted  = false;
    /**
     * Sticky for the session: set on the first zoom, cleared only in start, and read by onDecode
     * to tag live-camera detections made after zooming.
     */
    private boolean isZoomUsedWhileScanning = false;
    /**
     * True from onPreBitmapProcessing until onPostBitmapProcessing; it blocks a second gallery
     * decode and tells onBackPressed that an image search may need cancelling.
     */
    private boolean imageSearchInProgress = false;
    private MaterialBottomDialog authenticityDialog;
    /**
     * Static, so it holds the last raw content decoded by any instance; the non-T1 branch of
     * navigateToAmazonPayURL reads it instead of its own url argument.
     */
    private static String scanCodeContent;
    /**
     * Length of the vibration given for each result that onDecode accepts.
     */
    private static final int VIBRATION_MILLISECONDS = 200;


    /**
     * Returns a new, unconfigured fragment on every call.
     */
    public static SecondaryModeBaseFragment getInstance() {
        return new AmazonPayLensSDKMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If SSO is not logged in then make it logged in.
        if (!SSOUtil.hasAmazonAccount()) {
            SSOUtil.getCurrentIdentityType().handleSSOLogin(getActivity());
        }
    }

    /**
     * Inflates the layout, resets the modes session ID, sizes the scanner views, logs launch
     * metrics and starts the background fetch whose callback, onLensRecentTxnFetched, fills the
     * recent-payments list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a9vs_lens_sdk_qr, container, false);
        A9VSModesSession.getInstance().resetA9VSModesSessionID();
        initializeViews(view);
        initLensMetrics();
        initializeRecentPaymentsPills();
        return view;
    }

    /**
     * Handles only request code 100, and only with RESULT_OK; every other code goes to super. Any
     * exception, including one from a null data intent, is caught and logged as an upload error,
     * so that gallery result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // 100 is the request code used for picking an image from the gallery
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    doUpload(uri);
                    Logger.NEXUS.LogDigitalImageScanImageUploaded();
                    Logger.PMET.logScanPayLensModeDigitalImageScanImageUploaded();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch(Exception e) {
            Log.d(TAG, "Exception in onActivityResult " + e);
            Logger.PMET.logScanPayLensDigitalImageScanUploadOnActivityResultError();
        }
    }

    @Override
    public int getBitmapIconId() {
        return R.drawable.ic_amazon_pay_lens_qrcode;
    }

    @Override
    public int getStringId() {
        return R.string.lens_camera_feature_qr_code_display_name;
    }

    @Override
    public String getMetricsKey() {
        return SecondaryModesIdentifier.AMAZON_PAY_METRICS_KEY;
    }

    /**
     * The fixed name becomes the uiMode body parameter in initSearchInstance. Without a context or
     * resources the method returns null.
     */
    @Override
    public String getSecondaryModeName() {
        if(getContext() == null || getContext().getResources() == null) {
            return null;
        }
        return "amazonpay_scanner";
    }

    /**
     * Builds both searches with the same three code types, body parameters and timeout. Live
     * camera results reach onDecode tagged "ActiveScan". Image-search results are tagged
     * "DigitalScan" and serve as the gallery fallback. Both image-search callbacks clear the
     * gallery flags afterwards.
     */
    @Override
    public void initSearchInstance() {
        final LensManager lensManager = lensCommonListeners.getLensManager();

        // Cancel, error and timeout all show the timer failure message, and a dark scene is passed
        // to the flash presenter. Intent, boring-scene and intermediate events are ignored, so
        // only final results reach onDecode.
        CameraSearchEventListener mEventListener = new CameraSearchEventListener() {
            @Override
            public void onCameraSearchDetectIntent(String s) {
            }

            @Override
            public void onCameraSearchCancelled(LensError lensError) {
                timerBasedFailurePresenter.showFailureMessage();
            }

            @Override
            public void onCameraSearchFailWithError(LensError lensError) {
                timerBasedFailurePresenter.showFailureMessage();
            }

            @Override
            public void onCameraSearchReceiveDarkScene() {
                cameraFlashPresenter.onLowLightSignalReceived();
            }

            @Override
            public void onCameraSearchReceiveBoringScene() {
                // nothing to do here
            }

            @Override
            public void onCameraSearchFailWithTimeOut() {
                timerBasedFailurePresenter.showFailureMessage();
            }

            @Override
            public void onFinalResult(LensResult lensResult) {
                // onDecode already catches its own exceptions; this catch keeps anything else
                // thrown here from leaving the listener.
                try {
                    onDecode(lensResult, "ActiveScan");
                } catch (Exception e) {
                    Log.d(TAG, "Error in onFinalResult " + e);
                }
            }

            @Override
            public void onIntermediateResult(LensResult lensResult) {

            }
        };
        // The uiMode key is added to the base parameter map, and that map is sent with both
        // searches.
        Map<String, String> params = super.getBodyParams();
        params.put("uiMode", getSecondaryModeName());

        // The configured interval is multiplied by 1000 in long arithmetic, so a value of 15
        // becomes 15000 without int overflow. The same timeout is used by the camera search and
        // the image search.
        long cameraSearchTimeout = lensCommonListeners.getLensConfigProperties().getCameraSearchProperties().getTimeoutInterval() * 1000L;

        AmazonPayFrameProcessor frameProcessor = new AmazonPayFrameProcessor(this, null, null, null);
        cameraSearch = lensManager.obtainCameraSearchBuilder()
                .useSearchServices(SearchServiceType.QRCODE, SearchServiceType.DATAMATRIX, SearchServiceType.SMILECODE_RAW)
                .additionalBodyParams(params)
                .shouldShowInterestPoints(false)
                .bindToLifecycle(this)
                .timeout(cameraSearchTimeout)
                .eventListener(mEventListener)
                .useAdditionalFrameProcessor(frameProcessor)
                .build();

        imageSearch = lensManager.obtainImageSearchBuilder()
                .useImageSearchServices(SearchServiceType.QRCODE, SearchServiceType.DATAMATRIX, SearchServiceType.SMILECODE_RAW)
                .resultCallback(result -> {
                    onDecode(result, "DigitalScan");
                    onPostBitmapProcessing();
                    return Unit.INSTANCE;
                })
                .errorCallback(result -> {
                    onDigitalScanDecodeFailure();
                    onPostBitmapProcessing();
                    return Unit.INSTANCE;
                })
                .timeout(cameraSearchTimeout)
                .additionalBodyParams(params)
                .build();
    }

    /**
     * Does nothing beyond super while cameraSearch is null, i.e. before initSearchInstance. After
     * starting, it publishes the search's session ID and the mode metrics key, so the metrics that
     * follow are tied to this search.
     */
    @Override
    public void startScanning() {
        super.startScanning();
        if(cameraSearch == null){
            return;
        }
        cameraSearch.start();
        FseSessionId.getInstance().set(cameraSearch.getSessionID());
        ModesMetricsWrapper.setsCurrentModeMetricsKey(getMetricSubPageType());
        ModesMetricsWrapper.logSearchStartedWithTimers();
        isSearchInProgress.set(true);
    }

    /**
     * Synchronized with onDecode, so a stop cannot interleave with a decode on this instance.
     * Result handling is disabled before the search stops, so any late frame result is dropped by
     * onDecode's gate.
     */
    @Override
    public synchronized void stopScanning() {
        FseSessionId.getInstance().clear();
        disableResultsHandling();
        if(cameraSearch != null){
            cameraSearch.stop();
        }
    }

    /**
     * Runs once per mode activation. It wires the gallery button, registers this fragment for
     * result accumulation, clears the resolution and zoom-usage state, resets both session IDs and
     * starts the session timers.
     */
    @Override
    public void start() {
        super.start();
        setImageScanButton();
        resultsPresenter.setOnResultAccumulationListener(this);
        isResolutionInProgress.set(false);
        isZoomUsedWhileScanning = false;
        A9VSModesSession.getInstance().resetA9VSModesSessionID();
        FseSessionId.getInstance().clear();
        ModesMetricsWrapper.logModeSessionStarted();
        Logger.PMET.startScanPayLensSessionStartTimer();
        Logger.PMET.logScanPayLensQRScannerModeLaunched();
        Logger.NEXUS.StartLensSessionStartTimer();
        Logger.NEXUS.ScanPayLensQRScannerModeLaunched();
    }

    /**
     * Restarts scanning on every resume and starts the back-button duration timer that
     * onBackPressed later logs.
     */
    @Override
    public void resume() {
        super.resume();
        startScanning();
        Logger.NEXUS.StartTimerToDetermineBackButtonClickDurationAfterScannerSessionLoad();
        Logger.PMET.logScanPayBackButtonDurationTimerStart();
        Logger.PMET.logScanAndPayScanningStarted();
        Logger.PMET.logScanPayScannerSessionStartedWithTimers();
    }

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    /**
     * The timer is stopped right after construction and its fail time is replaced with 300000L, so
     * the 20000 given to the constructor does not stay in effect. Failures are logged and
     * swallowed.
     */
    @Override
    protected void initFailurePresenter() {
        try {
            timerBasedFailurePresenter = new TimerBasedFailurePresenter(secondaryModesCommonListeners.getResultsView(),
                    this,20000);
            timerBasedFailurePresenter.stopTimer();
            timerBasedFailurePresenter.setTimeToFail(300000L);
        }
        catch (Exception e) {
            Log.d(TAG, "Exception in initFailurePresenter "+ e);
            Logger.PMET.logScanPayLensInitFailurePresenterError();
        }
    }

    /**
     * The metrics sub-page type is set before the presenter is built. The presenter is given this
     * fragment as its listener.
     */
    @Override
    protected void initResultPresenter() {
        BaseFSEResultsMetricsLogger.getInstance().setCurrentSubPageType(getMetricSubPageType());
        resultsPresenter = new AmazonPayLensFSEResultsPresenter(getActivity(), secondaryModesCommonListeners.getResultsView(), this, mShopDependencyWrapper, secondaryModesCommonListeners.getLensCommonListeners().getFeaturesProvider(),
                "Lens", "ScanPay", "apay_lens", "lens");
    }

    /**
     * Cancels a running image search and logs the back press. The back press is never consumed here.
     *
     * @return always false.
     */
    @Override
    public boolean onBackPressed() {
        // Cancels the image search and clears the gallery flags, so the next gallery pick is not
        // blocked by imageSearchInProgress.
        if (imageSearchInProgress) {
            imageSearch.cancel();
            onPostBitmapProcessing();
        }
        Logger.NEXUS.LogBackButtonClickDurationAfterScannerSessionLoad("LensSDK");
        Logger.PMET.logScanPayBackButtonClickDurationAfterSessionStart("LensSDK");
        Logger.PMET.logScanPayLensSessionCancelledDueToBackPress();
        Logger.NEXUS.LogLensSessionCancelledDueToBackPress();
        return false;
    }

    @Override
    public void onResultsInitiated() {
    }

    @Override
    public boolean onUserInteraction() {
        return false;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onDetailsPageOpened() {

    }

    /**
     * Called first in onDecode, so the first accepted result wins and later frames are ignored
     * until handling is re-enabled.
     */
    @Override
    public void onCVDecodeResultsAvailable() {
        disableResultsHandling();
    }

    @Override
    public void onUrlValidationFailed() {

    }

    /**
     * Returns the inherited flag that onDecode checks before doing anything.
     */
    @Override
    public boolean shouldProcessResults() {
        return shouldProcessResults;
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onFLPClosed() {

    }

    @Override
    public void setCardPresenter(CardDrawerPresenter cardDrawerPresenter) {

    }

    @Override
    public void setFailurePresenter(TimerFailureInterface timerFailureInterface) {

    }

    /**
     * Stops scanning before passing the result on, so no further frame results compete with it.
     */
    @Override
    public void onSearchResultsAvailable(A9VSAmazonPayResult result) {
        stopScanning();
        resultsPresenter.onSearchResultsAvailable(result);
    }

    @Override
    public void onResultsFinal() {
        stopScanning();
    }

    @Override
    public void updateSearchPageType(int i) {

    }

    @Override
    public void onResetResultState() {
    }

    @Override
    public boolean navigateToDynamicQRURL(String result) {
        return resultsPresenter.navigateToDynamicQRURL(result);
    }

    @Override
    public void stopDetection() {
        stopScanning();
        Logger.PMET.logScanPayLensQRDetectionCount();
    }

    @Override
    public void setResolutionInProgress() {
        isResolutionInProgress.set(true);
        //start scan pay lens scan timer LPT
        Logger.PMET.logScanPayLensScanStart();
    }

    @Override
    public boolean isResolutionInProgress() {
        return isResolutionInProgress.get();
    }

    /**
     * Starts the activity only when some activity on the device resolves the intent; otherwise it
     * returns false and starts nothing.
     */
    @Override
    public boolean launchIntentForHttpsQr(Intent intentToGo) {
        final PackageManager packageManager = getActivityContext().getPackageManager();
        if (intentToGo.resolveActivity(packageManager) != null){
            startActivity(intentToGo);
            return true;
        }
        return false;
    }

    /**
     * Posts the dialog to the UI thread, so this method can be called from any thread.
     */
    @Override
    public void showErrorDialogueMessage(String errorMsg) {
        ForegroundExecution.handler().runOnUIThread(() -> showBottomSheetAuthenticityDialog(errorMsg));
    }

    @Override
    public void setOnResultAccumulationListener(ResultsAccumulationListener resultsAccumulationListener) {
        resultsPresenter.setOnResultAccumulationListener(resultsAccumulationListener);
    }

    /**
     * Counterpart of the inherited disableResultsHandling; it reopens onDecode's gate.
     */
    @Override
    public void enableResultsHandling() {
        shouldProcessResults = true;
    }

    @Override
    public void showTimerBasedFailure() {
        Logger.PMET.logScanPayLensTimeoutError();
    }

    /**
     * Does nothing when the list is null or the view is gone. Otherwise it sorts newest first,
     * shows the header only for a non-empty list, keeps the newest transaction per VPA and shows
     * them in a horizontal list. For example, times 5(a), 9(b), 7(a) give b@9 then a@7. Exceptions
     * are logged.
     */
    @Override
    public void onLensRecentTxnFetched(A9VSLensRecentTransactionResponse result) {
        try {
            if (result.getTransactionList() != null && getView() != null) {
                // Sorts the response's own list in place and returns the same object.
                List<Transaction> txnList = setSortedTxnList(result.getTransactionList());
                TextView mPaymentsRightContainer = getView().findViewById(R.id.repeat_your_payments);

                if (!txnList.isEmpty()) {
                    mPaymentsRightContainer.setVisibility(View.VISIBLE);
                } else {
                    mPaymentsRightContainer.setVisibility(View.GONE);
                }

                final RecyclerView recyclerView = getView().findViewById(R.id.amazonpay_recents_list);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // Deduplication runs after sorting, so the entry kept for each VPA is its newest
                // one.
                List<Transaction> uniqueTxnList = getUniqueTransactionList(txnList);
                final A9VSLensRecentTransactionAdapter adapter = new A9VSLensRecentTransactionAdapter(getActivity(), uniqueTxnList, secondaryModesCommonListeners.getResultsView());
                recyclerView.setAdapter(adapter);
                recyclerView.scrollToPosition(uniqueTxnList.size() - 1);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in onLensRecentTxnFetched " + e);
            Logger.PMET.logScanPayLensOnLensRecentTxnFetchedError();
        }
    }

    /**
     * Synchronized with stopScanning. Once past the gate it disables further results, vibrates and
     * logs. The zoom metric applies only to "ActiveScan". The detection metrics apply only when no
     * resolution is in progress. A null lensResult still vibrates and logs but navigates nowhere.
     * Exceptions are logged, not rethrown.
     */
    public synchronized void onDecode(final LensResult lensResult, String scanType) {
        try {
            if (!shouldProcessResults()) {
                return;
            }
            onCVDecodeResultsAvailable();

            VibratorUtil.getInstance(VSearchApp.getInstance().getContext()).vibratePhone(VIBRATION_MILLISECONDS);

            if (isZoomUsedWhileScanning && scanType.equals("ActiveScan")) {
                Logger.NEXUS.LogScanPayLensQRDetectedUsingZoom();
                Logger.PMET.logScanPayLensQRDetectedUsingZoom();
            }

            if (!this.isResolutionInProgress()) {
                Logger.PMET.logLensQRDetectedUsingZXingLibrary();
                Logger.PMET.logScanPayLensQRDetectionCount();
            }

            Logger.PMET.logScanAndPayScanCodeResolutionStart();
            Logger.NEXUS.ScanCodeDetected();
            Logger.NEXUS.StartTimerAfterScanCodeDetection();
            Logger.PMET.logStartTimerAfterQrCodeDetected();
            Logger.NEXUS.StartTimerAfterQRCodeDetected();

            String rawContent = null;
            if (lensResult != null) {
                rawContent = lensResult.getRawResult();
                // Stored before navigating, because the non-T1 branch of navigateToAmazonPayURL
                // reads this static field rather than its argument.
                scanCodeContent = rawContent;
                SearchServiceType type = lensResult.getResponsibleSearchServiceType();
                navigateToAmazonPayURL(rawContent, type, scanType);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in onDecode " + e);
            Logger.PMET.logScanPayLensAmazonPayLensSDKModeOnDecodeError();
        }
    }

    /**
     * With treatment "T1", the factory picks a strategy from the content, entry point and code
     * type, and runs it. Any other treatment uses the helper with the stored content. In both
     * branches an exception shows the generic error dialog and logs the exception's simple class
     * name.
     */
    public void navigateToAmazonPayURL(String url, SearchServiceType type, String entryPoint) {
        if ("T1".equals(WeblabHandler.getInstance().getQRDecodeRefactorWeblabTreatment())) {
            ScanCodeStrategyFactory scanCodeStrategyFactory = new ScanCodeStrategyFactory(url,
                    entryPoint, this, "amazon_pay_lens", type);
            ScanCodeStrategy scanCodeStrategy = scanCodeStrategyFactory.getStrategy();
            try {
                scanCodeStrategy.execute();
            } catch (Exception exception) {
                showBottomSheetAuthenticityDialog(mContext.getResources().getString(R.string.mode_amazonpay_generic_error_message));
                Logger.PMET.logScanPayScanCodeException(exception.getClass().getSimpleName());
            }
        } else {
            try {
                QRDecodeHelper.amazonPayUrlNavigate(scanCodeContent, this, "amazon_pay_lens", entryPoint, type);
            } catch (Exception ex) {
                showBottomSheetAuthenticityDialog(mContext.getResources().getString(R.string.mode_amazonpay_generic_error_message));
                Logger.PMET.logScanPayLensScanCodeException(ex.getClass().getSimpleName());
            }
        }
    }

    /**
     * Stops scanning and shows the server's message. The dialog's button restarts scanning.
     */
    @Override
    public void onServerError(String errorMsg) {
        stopScanning();
        showBottomSheetAuthenticityDialog(errorMsg);
        Logger.PMET.logScanPayLensServerError();
    }

    @Override
    public void onNetworkConnectionError() {
        Logger.PMET.logScanPayLensNetworkConnectionError();
    }

    /**
     * Acts only while results are being accepted. It turns them off so frames taken during a zoom
     * are not decoded, records zoom use once per session and pauses the failure timer. A zoom that
     * begins after a decode leaves isZoomStarted false, so onZoomEnd will not reopen the gate.
     */
    @Override
    public void onZoomBegin() {
        if (shouldProcessResults()) {
            disableResultsHandling();
            if (!isZoomUsedWhileScanning) {
                isZoomUsedWhileScanning = true;
                Logger.NEXUS.ScanPayLensZoomSessionStarted();
                Logger.PMET.logScanPayLensZoomSessionStarted();
            }
            isZoomStarted  = true;
            if (timerBasedFailurePresenter != null) {
                timerBasedFailurePresenter.stopTimer();
            }
        }
    }

    /**
     * Re-enables results and restarts the timer only for a zoom that onZoomBegin actually handled.
     * The flag is cleared in every case.
     */
    @Override
    public void onZoomEnd() {
        if (isZoomStarted) {
            enableResultsHandling();
            if (timerBasedFailurePresenter != null) {
                timerBasedFailurePresenter.startTimer();
            }
        }
        isZoomStarted = false;
    }

    /**
     * A null Uri is ignored. This fragment is passed as the listener, and its callbacks here are
     * onDecodeSuccess and onDecodeFailed.
     */
    private void doUpload(Uri data) {
        if (data != null) {
            final BitmapDecodeHelper decodeHelper = new BitmapDecodeHelper(getContext(), this);
            decodeHelper.decodeBitmap(data);
        }
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    /**
     * Drops the image if a gallery scan is already running. onPreBitmapProcessing opens onDecode's
     * gate even if the camera path had closed it. The local detector runs first. If it finds
     * nothing, the bitmap goes to the image search, whose callbacks finish the scan. Exceptions
     * count as a failed decode and clear the flags.
     */
    @Override
    public void onDecodeSuccess(ImageUtil.ImageDetails imageDetails) {
        if (imageSearchInProgress) {
            return;
        }
        onPreBitmapProcessing();
        Bitmap bitmap = imageDetails.getBitmap();
        byte[] bitmapByteArray = imageDetails.getByteArray();
        try {
            // The detector wrapper is initialised before the detector facade is called below.
            AmazonPayFrameProcessor.initializeWechatWrapper();

            // An empty byte array runs no decoder. It is reported as a failed decode and the flags
            // set by onPreBitmapProcessing are cleared.
            if (bitmapByteArray.length > 0) {
                logPreBitmapDecodedMetrics();
                List<String> result = ApayQRDetectorFacade.onDecode(bitmapByteArray, bitmap.getHeight(), bitmap.getWidth());
                if (!result.isEmpty()) {
                    logPostBitmapDecodedMetrics();
                    // When several codes are found, only the first string is used.
                    onDecode(new RawQRcodeResult(result.get(0)), "DigitalScan");
                    onPostBitmapProcessing();
                    // Image memory is released only on this branch; the fallback still needs the
                    // bitmap for the image search.
                    ImageUtil.releaseImageMemory(imageDetails);
                } else {
                    Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibraryFailed();
                    // The flags stay set here; the image search's result or error callback clears
                    // them.
                    decodeDigitalScanImageUsingZXing(bitmap);
                }
            } else {
                onDigitalScanDecodeFailure();
                onPostBitmapProcessing();
            }
        } catch (Exception e) {
            Logger.PMET.logScanPayDigitalScanWeChatDecodeQRError();
            Log.d(TAG, "ApayQRDetectorFacade decode error" + e);
            onDigitalScanDecodeFailure();
            onPostBitmapProcessing();
        }
    }

    /**
     * The ROI spans the whole bitmap, e.g. (0, 0, 1080, 1920) for a 1080x1920 image. The session
     * ID is published after process is called. Exceptions are only logged.
     */
    private void decodeDigitalScanImageUsingZXing(Bitmap bitmap) {
        try {
            ROI roi = new ROI(0, 0, bitmap.getWidth(), bitmap.getHeight());
            ImageSearchInput.Bitmap imageSearchInput = new ImageSearchInput.Bitmap(bitmap, roi);
            imageSearch.process(imageSearchInput);
            FseSessionId.getInstance().set(imageSearch.getSessionID());
        } catch (Exception e) {
            Log.d(TAG, "Digital Scan Image decode using ZXing error " + e);
            Logger.PMET.logScanPayLensOnBitmapDecodedError();
        }
    }

    /**
     * Reached when the picked image could not be turned into a bitmap. onPreBitmapProcessing has
     * not run yet, so there are no flags to clear.
     */
    @Override
    public void onDecodeFailed() {
        showBottomSheetAuthenticityDialog(mContext.getResources().getString(R.string.mode_amazonpay_digital_scan_failure));
    }

    /**
     * Logs the launch, then compares the last-used mode ID, with the helper's default mode passed
     * as the fallback, against "amazon_pay" to log whether this is the default mode.
     */
    private void initLensMetrics() {
        Logger.PMET.logScanPayLensQRScannerModeLaunched();
        Logger.NEXUS.ScanPayLensQRScannerModeLaunched();
        FeatureModesHelper helper = new FeatureModesHelper(secondaryModesCommonListeners.getLensCommonListeners().getLensConfigProperties());
        final String lastModeId = LensPreference.getLastUsedSecondaryModeId(helper, helper.getDefaultMode());
        if ("amazon_pay".equals(lastModeId)) {
            Logger.NEXUS.ScanPayLensAmazonPayDefaultMode();
            Logger.PMET.logScanPayLensAmazonPayDefaultModeCount();
        } else {
            Logger.NEXUS.ScanPayLensAmazonPayNotDefaultMode();
            Logger.PMET.logScanPayLensAmazonPayNotDefaultModeCount();
        }
    }

    /**
     * Makes the scanner view, border and overlay a square 57% of the display width; 1080 px gives
     * 615. The bounding box moves down 13% of the display height, e.g. 2340 gives 304.2. The
     * guidance sits 5 px below the square: 304.2 + 615 + 5 = 924.2. Exceptions are logged and
     * leave the layout sizes unchanged.
     */
    private void initializeViews(View view) {
        try {
            AmazonPayLensSDKView amazonPayLensSDKView = (AmazonPayLensSDKView) view.findViewById(R.id.a9vs_modes_amazonpay_lens_view);
            Display display = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay();

            int dimWidth = (int) (display.getWidth() * 0.57f);
            amazonPayLensSDKView.getLayoutParams().width = dimWidth;
            amazonPayLensSDKView.getLayoutParams().height = dimWidth;

            ImageView scannerBorder = (ImageView) view.findViewById(R.id.a9vs_modes_amazonpay_view_border);
            scannerBorder.getLayoutParams().width = dimWidth;
            scannerBorder.getLayoutParams().height = dimWidth;

            View mBoundingBoxScannerArea = view.findViewById(R.id.a9vs_modes_amazonpay_bounding_box);
            mBoundingBoxScannerArea.setTranslationY(display.getHeight()*0.13f);

            float scannerTranslationY = mBoundingBoxScannerArea.getTranslationY();
            LensSDKScannerOverlay scannerOverlay = (LensSDKScannerOverlay) view.findViewById(R.id.a9vs_modes_scanner_overlay);
            scannerOverlay.getLayoutParams().width = dimWidth;
            scannerOverlay.getLayoutParams().height = dimWidth;

            View AmazonPaySDKGuidance = view.findViewById(R.id.amazonpay_guidance_id);
            AmazonPaySDKGuidance.setTranslationY(scannerTranslationY+dimWidth+5);
        } catch (Exception e) {
            Log.d(TAG, "Exception in initializeViews " + e);
            Logger.PMET.logScanPayLensInitializeViewsError();
        }
    }

    /**
     * Needs the fragment's view; if getView is null, the exception is caught and logged and the
     * button gets no listener. A click opens the image reader and logs the click.
     */
    public void setImageScanButton() {
        try {
            LinearLayout digitalImageScan = getView().findViewById(R.id.digital_scan_image_ingress);
            digitalImageScan.setOnClickListener(view -> {
                DigitalScan.readImage(getActivity());
                Logger.NEXUS.LogDigitalImageScanScanFromGalleryClicked();
                Logger.PMET.logScanPayLensModeDigitalImageScanClicked();
            });
        } catch (Exception e) {
            Log.d(TAG, "Exception in setImageScanButton " + e);
            Logger.PMET.logScanPayLensSetDigitalImageScanButtonError();
        }
    }

    @Override
    public String getMetricSubPageType() {
        return "ScanPayLens";
    }

    /**
     * Clears both flags, so after a gallery scan ends, camera frames are not processed until
     * something re-enables handling.
     */
    public void onPostBitmapProcessing() {
        imageSearchInProgress = false;
        shouldProcessResults = false;
    }

    /**
     * Opens onDecode's gate so the gallery result is accepted even after a camera decode closed
     * it.
     */
    private void onPreBitmapProcessing() {
        imageSearchInProgress = true;
        shouldProcessResults = true;
    }

    private void onDigitalScanDecodeFailure() {
        Logger.PMET.logScanPayLensDigitalImageDecodedFailed();
        showBottomSheetAuthenticityDialog(mContext.getResources().getString(R.string.mode_amazonpay_digital_scan_failure));
    }

    private void logPreBitmapDecodedMetrics() {
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerStart();
        Logger.NEXUS.StartTimerBeforeScanCodeDecoding();
    }

    private void logPostBitmapDecodedMetrics() {
        Logger.PMET.logScanPayLensDigitalScanQRDetectedUsingWeChatLibrary();
        Logger.NEXUS.ScanPayLensDigitalScanQRDetectedUsingWeChatLibrary();
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerEnd("QR_CODE");
        Logger.NEXUS.LogScanCodeDecodeLatency("QR_CODE");
    }

    /**
     * Builds the recent-transactions call with fixed arguments, with this fragment as listener,
     * and runs it through the background handler.
     */
    private void initializeRecentPaymentsPills() {
        A9VSAmazonLensRecentTransactionCall call = new A9VSAmazonLensRecentTransactionCall("PAY",
                "Success", "ScanAndPay", this);
        BackgroundExecution.handler().perform(call);
    }

    /**
     * Sorts in place by created time, newest first; for example 100, 300, 200 becomes 300, 200,
     * 100.
     */
    private List<Transaction> setSortedTxnList(List<Transaction> txnList) {
        txnList.sort((obj1, obj2) -> Long.valueOf(obj2.getCreatedTime()).compareTo(Long.valueOf(obj1.getCreatedTime())));
        return txnList;
    }

    /**
     * HashSet.add returns false for a VPA already seen, so only the first occurrence of each VPA
     * passes the filter. The stream is sequential and keeps the input order.
     */
    private List<Transaction> getUniqueTransactionList(List<Transaction> txnList) {
        Set<String> vpaSet = new HashSet<>();
        return txnList.stream()
                .filter(obj -> vpaSet.add(obj.getRecipientDetails().getInstrumentDetails().getUpiInstrumentDetails().getVpa()))
                .collect(Collectors.toList());
    }

    /**
     * Builds a non-cancellable dialog, so only its button dismisses it; that button also restarts
     * scanning. The field holds the dialog so the listener can check isShowing, and each call
     * replaces it. Exceptions, such as a null context, are logged.
     */
    private void showBottomSheetAuthenticityDialog(String message) {
        try {
            authenticityDialog = new MaterialBottomDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveText(R.string.camera_search_modes_onboarding_alert_got_it)
                    .setButtonClickListener(() -> {
                        if (authenticityDialog != null && authenticityDialog.isShowing()) {
                            authenticityDialog.dismiss();
                            startScanning();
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
}
