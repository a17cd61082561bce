/*
 * Runs one barcode-scanning mode as a fragment. It inflates a portrait or landscape layout and
 * builds a failure bottom sheet, then creates a camera search that combines visual search with
 * barcode, QR, DataMatrix and SmileCode decoding. Scanning starts and stops with the fragment
 * lifecycle, visibility, network state and the parent container's active flag, while an overlay
 * pulses during a scan. Errors, timeouts and cancellations open the failure sheet, and a final
 * result goes to the results processor. Two atomic flags, searchInProgress and resultsDisplayed,
 * decide when a scan may restart, and startScanning needs a parent fragment that is a
 * PrimaryFeatureContainer.
 */
package com.amazon.vsearch.lens.mshop.features.barcodesearch

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.amazon.mShop.rendering.MShopBaseFragment
import com.amazon.mShop.util.DebugUtil
import com.amazon.vsearch.lens.api.LensManager
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener
import com.amazon.vsearch.lens.api.error.LensError
import com.amazon.vsearch.lens.api.result.LensResult
import com.amazon.vsearch.lens.api.search.SearchServiceType
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsInterface
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsProcessor
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper
import com.amazon.vsearch.lens.mshop.metrics.session.A9VSModesSession
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId
import com.amazon.vsearch.lens.mshop.utils.AccessibilityUtil
import com.amazon.vsearch.lens.ui.R
import com.amazon.vsearch.util.SearchUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the barcode mode's fragment, as the results callback handed to A9VSLensResultsProcessor,
 * and as a secondary mode the container pauses and resumes.
 */
class BarcodeModeUI : MShopBaseFragment, A9VSLensResultsInterface, SecondaryModeInterface {
    /**
     * Built in initSearchInstance and given to the camera search builder, which reports every scan
     * event through it.
     */
    private var cameraSearchEventListener: CameraSearchEventListener? = null

    private var cameraSearch: CameraSearch? = null

    private var barcodeOverlay: View? = null

    private var overlayAnimator: ObjectAnimator? = null

    /**
     * Failure bottom sheet, rebuilt on every updateBarcodeUX call and shown by the error, timeout
     * and cancel callbacks.
     */
    private var flpDialog: BottomSheetDialog? = null

    private var lensManager: LensManager? = null
    /**
     * Passed to the builder's timeout(). It stays 0 when the no-argument constructor is used.
     */
    private var timeout: Long = 0
    private var smartStringTextView: TextView? = null
    /**
     * True only between startScanning and stopScanning. It blocks a second start and makes
     * onFinalResult drop results that arrive after a stop.
     */
    private val searchInProgress = AtomicBoolean(false)
    private var rootUXContainer: ViewGroup? = null
    private var inflater: LayoutInflater? = null
    /**
     * Set once results are shown so that onResume does not restart scanning. The next
     * startScanning clears it.
     */
    private val resultsDisplayed = AtomicBoolean(false)
    /**
     * Fixed at construction. It decides the portrait lock, the layout variant and the
     * failure-sheet orientation.
     */
    private var isLandscapeSupported = AtomicBoolean(false)
    private lateinit var a9VSLensResultsProcessor: A9VSLensResultsProcessor

    /**
     * Reset by each startScanning so the intent metric is logged at most once per scan.
     */
    private var intentDetectionLogged = false

    private var hasCameraPermissions = false

    /**
     * With this constructor lensManager stays null, so no camera search is built and startScanning
     * returns early. hasCameraPermissions also stays false until resumeFeature sets it.
     */
    constructor() : super()

    constructor (
        lensManager: LensManager,
        timeOut: Long,
        hasCameraPermissions: Boolean,
        isLandscapeSupported: Boolean,
    ) : this() {
        this.lensManager = lensManager
        this.timeout = timeOut
        this.hasCameraPermissions = hasCameraPermissions
        this.isLandscapeSupported.set(isLandscapeSupported)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Kept so that onConfigurationChanged can re-inflate the mode layout later.
        this.inflater = inflater
        val barcodeView: View = inflater.inflate(
            R.layout.a9vs_barcode_search_root_container,
            container,
            false
        )

        rootUXContainer = barcodeView.findViewById(R.id.barcode_ux_container)
        // This call also creates flpDialog, so the dialog exists before initSearchInstance wires
        // callbacks that show it.
        updateBarcodeUX(inflater, rootUXContainer, resources.configuration.orientation)
        return barcodeView
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onShown() {
        super.onShown()

        // Without landscape support, the activity is held in portrait only while this fragment is
        // shown.
        if (!isLandscapeSupported.get()) {
            //If landscape is not supported for this fragment, lock the activity to portrait mode
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onHidden() {
        super.onHidden()

        if (!isLandscapeSupported.get()) {
            //Release the portrait lock
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initSearchInstance()

        // Created after the camera search and given this fragment as its results interface. It is
        // lateinit, so onFinalResult needs onActivityCreated to have run first.
        a9VSLensResultsProcessor = A9VSLensResultsProcessor(
            requireContext(), 
            METRIC_SUB_PAGE_TYPE,
            UI_MODE_VALUE, this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // When landscape is unsupported the activity is locked to portrait, so the layout is never
        // rebuilt.
        if (!isLandscapeSupported.get()) {
            return
        }

        val rootViewContainer = rootUXContainer ?: return
        // Re-inflates the layout for the new orientation and rebuilds the failure sheet. The sheet
        // is shown again if it was open.
        inflater?.let { updateBarcodeUX(it, rootViewContainer, newConfig.orientation) }
    }

    override fun onResume() {
        super.onResume()
        // Restarts only when no scan is running and no results are on screen. Returning from a
        // results page therefore does not rescan automatically.
        if (!searchInProgress.get() && !resultsDisplayed.get())
            startScanning()
    }

    override fun onPause() {
        super.onPause()
        searchInProgress.set(false)
        stopScanning()
        // Dismissing does not fire the cancel listener, so pausing does not restart scanning.
        flpDialog?.dismiss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding is handled here; a restart comes from resumeFeature, onResume or the network
        // callback.
        if(hidden) {
            stopScanning()
        }
    }

    override fun resumeFeature(hasCameraPermissions: Boolean) {
        this.hasCameraPermissions = hasCameraPermissions

        // Starts a fresh metrics session for this mode before any scan begins.
        ModesMetricsWrapper.setsCurrentModeMetricsKey(METRIC_SUB_PAGE_TYPE)
        A9VSModesSession.getInstance().resetA9VSModesSessionID()
        ModesMetricsWrapper.logModeSessionStarted()

        // startScanning reads parentFragment, so it is called only while the fragment is attached.
        if (isAdded) {
            startScanning()
        }
    }

    override fun pauseFeature() {
        stopScanning()
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Regaining a connection starts a scan, which startScanning still gates on permissions,
        // the parent's active flag and an idle state.
        if(isConnected) {
            startScanning()
        } else {
            stopScanning()
        }
    }

    override fun showFailureDialog() {
        // This cast throws if the parent fragment is missing or is not a PrimaryFeatureContainer.
        if(!(parentFragment as PrimaryFeatureContainer).isActive) {
            return
        }
        if (activity == null) {
            return
        }
        // Shows the sheet only while this fragment is visible and the sheet is not already open,
        // so a show is not repeated.
        if (!isHidden && flpDialog?.isShowing != true) {
            flpDialog?.show()
        }
    }

    override fun resultsDisplayed() {
        resultsDisplayed.set(true)
        finish()
    }

    /**
     * Replaces the current dialog and remembers whether it was open. For example, if the sheet is
     * showing in portrait and the device rotates, the old sheet is dismissed and the landscape
     * sheet is shown in its place.
     */
    private fun setUpFailureDrawer(orientation: Int) {
        val shouldShowDrawer = flpDialog?.isShowing
        flpDialog?.dismiss()

        flpDialog = BottomSheetDialog(requireContext(), R.style.a9vs_bottom_dialog).apply {
            setContentView(
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    R.layout.barcode_failure_dialog_landscape
                } else {
                    R.layout.barcode_failure_dialog
                }
            )
        }

        // Each time the sheet appears, scanning stops so the camera is idle behind it. In
        // landscape the sheet is forced to the expanded state.
        flpDialog?.setOnShowListener { dialog ->
            val frameLayout: FrameLayout? =
                (dialog as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (frameLayout != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(frameLayout)
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            ModesMetricsWrapper.logFailureDisplayed()
            stopScanning()
        }

        // Back press or an outside tap cancels the sheet and resumes scanning.
        flpDialog?.setOnCancelListener { _ ->
            ModesMetricsWrapper.logFailureBackToSearchSelected()
            startScanning()
        }

        val tryAgain: TextView? = flpDialog?.findViewById(R.id.a9vs_ss_try_again)
        val textSearch: TextView? = flpDialog?.findViewById(R.id.a9vs_ss_text_search)
        tryAgain?.setOnClickListener {
            ModesMetricsWrapper.logFailureTryAgainSelected(1)
            // dismiss() does not trigger the cancel listener, so scanning is started only once, by
            // the next line.
            flpDialog?.dismiss()
            startScanning()
        }
        tryAgain?.accessibilityDelegate = AccessibilityUtil.buttonDelegate
        textSearch?.setOnClickListener {
            // Switches to text search and leaves scanning stopped.
            SearchUtil.launchBlankSearch("")
            ModesMetricsWrapper.logFailureTypeSelected(1)
            flpDialog?.dismiss()
        }
        textSearch?.accessibilityDelegate = AccessibilityUtil.buttonDelegate

        if(shouldShowDrawer == true) {
            flpDialog?.show()
        }
    }

    private fun initSearchInstance() {
        // This is null when no LensManager was supplied. The listener is still built, but
        // cameraSearch stays null.
        val cameraSearchBuilder = lensManager?.obtainCameraSearchBuilder()
        // Sent to the search services as extra request body fields.
        val params : MutableMap<String, String> = HashMap()
        params[CLIENT_VERSION_KEY] = CLIENT_VERSION_VALUE
        params[UI_MODE_KEY] = UI_MODE_VALUE

        cameraSearchEventListener = object : CameraSearchEventListener {
            override fun onCameraSearchReceiveBoringScene() {
            }

            override fun onCameraSearchDetectIntent(intent: String) {
                if (intentDetectionLogged) return
                // Only this exact intent name is logged; other intents are ignored.
                if (BARCODE_MODE_INTENT_NAME == intent) {
                    intentDetectionLogged = true
                    ModesMetricsWrapper.logModeIntentDetected()
                    DebugUtil.Log.d(TAG, "onCameraSearchDetectIntent: $intent")
                }
            }

            override fun onCameraSearchCancelled(lensError: LensError) {
                DebugUtil.Log.d(TAG, "onCameraSearchCancelled: $lensError")
                // Error-type callbacks open the failure sheet only while the parent container is
                // active. The sheet's show listener then stops scanning.
                if((parentFragment as PrimaryFeatureContainer).isActive) {
                    flpDialog?.show()
                }
            }

            override fun onCameraSearchReceiveDarkScene() {
                DebugUtil.Log.d(TAG, "onCameraSearchReceiveDarkScene")
                // Unlike the other callbacks, this one checks the parent's type before casting.
                if (parentFragment != null && parentFragment is PrimaryFeatureContainer) {
                    (parentFragment as PrimaryFeatureContainer).showLowLightNotification()
                }
            }

            override fun onCameraSearchFailWithError(lensError: LensError) {
                DebugUtil.Log.d(TAG, "onCameraSearchFailWithError: $lensError")
                if((parentFragment as PrimaryFeatureContainer).isActive) {
                    flpDialog?.show()
                }
            }

            override fun onCameraSearchFailWithTimeOut() {
                DebugUtil.Log.d(TAG, "onCameraSearchFailWithTimeOut")
                if((parentFragment as PrimaryFeatureContainer).isActive) {
                    flpDialog?.show()
                }
            }

            override fun onIntermediateResult(lensIntermediateResult: LensResult) {
                DebugUtil.Log.d(TAG, "onIntermediateResult: $lensIntermediateResult")
            }

            override fun onFinalResult(lensResult: LensResult) {
                // Drops results that arrive after a stop or pause.
                if (!searchInProgress.get()) return

                DebugUtil.Log.d(TAG, "onFinalResult: $lensResult")
                // Stopping first clears searchInProgress, so a later final result from the same
                // scan is ignored.
                stopScanning()

                // Uses the session id stored by startScanning, which ties the results to the scan
                // that produced them.
                a9VSLensResultsProcessor.processResults(lensResult, FseSessionId.getInstance().get())
            }

            override fun onCameraSearchDecodeItem(mode: String, sessionId: String?) {
                ModesMetricsWrapper.logModeDecoded(mode, sessionId)
            }
        }
        if (cameraSearchBuilder == null) return
        // Binds the camera search to this fragment's lifecycle and applies the timeout passed at
        // construction.
        cameraSearch = cameraSearchBuilder
            .useSearchServices(
                SearchServiceType.VSEARCH,
                SearchServiceType.BARCODE,
                SearchServiceType.QRCODE,
                SearchServiceType.DATAMATRIX,
                SearchServiceType.SMILECODE
            )
            .additionalBodyParams(params)
            .shouldShowInterestPoints(false)
            .bindToLifecycle(this)
            .timeout(timeout)
            .eventListener(cameraSearchEventListener as CameraSearchEventListener)
            .build()
    }

    private fun startScanning() {
        // A scan starts only if the parent is active, permission is held, a camera search exists
        // and no scan is running.
        if(!(parentFragment as PrimaryFeatureContainer).isActive) {
            return
        }
        if (!hasCameraPermissions || cameraSearch == null || searchInProgress.get()) return
        cameraSearch?.start()
        // A new scan clears the results flag so that later onResume calls behave normally.
        resultsDisplayed.set(false)
        DebugUtil.Log.d(TAG, "startScanning, fseID: " + cameraSearch?.sessionID)
        // Shows the scanning view that stopScanning hides.
        view?.visibility = View.VISIBLE
        startAnimation()

        // Stores this scan's session id globally for result processing and metrics.
        FseSessionId.getInstance().set(cameraSearch?.sessionID)
        ModesMetricsWrapper.setsCurrentModeMetricsKey(METRIC_SUB_PAGE_TYPE)
        ModesMetricsWrapper.logSearchStartedWithTimers()
        intentDetectionLogged = false
        // Set last, after the camera, view, animation and metrics are all started.
        searchInProgress.set(true)
    }

    /**
     * Runs even when no scan is active. Each step ignores a null view, camera search or animator.
     */
    private fun stopScanning() {
        view?.visibility = View.GONE
        cameraSearch?.stop()
        overlayAnimator?.cancel()
        overlayAnimator = null
        DebugUtil.Log.d(TAG, "stopScanning")
        searchInProgress.set(false)
    }

    private fun startAnimation() {
        val fullAlpha = 1.0f
        val duration: Long = 3000
        // Cancelling the previous animator keeps two animations from driving the overlay's alpha
        // at once.
        overlayAnimator?.cancel()
        // The overlay alpha runs 0.5, 0.75, 1.0, 0.75 and back to 0.5 over 3000 ms. It then
        // repeats in reverse with no end, until stopScanning cancels it.
        overlayAnimator = ObjectAnimator.ofFloat(
            barcodeOverlay,
            "alpha",
            FIFTY_PERCENT_ALPHA,
            SEVENTY_FIVE_PERCENT_ALPHA,
            fullAlpha,
            SEVENTY_FIVE_PERCENT_ALPHA,
            FIFTY_PERCENT_ALPHA
        )
            .setDuration(duration).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
    }

    private fun updateBarcodeUX(inflater: LayoutInflater, rootUXContainer: ViewGroup?, orientation: Int) {
        // Clears the old layout, because inflating with a non-null root appends to it.
        rootUXContainer?.removeAllViews()

        // Inflating with a root attaches the layout and returns the root, so the lookups below
        // search the whole container.
        val barcodeUXView = inflater.inflate(
            if (isLandscapeSupported.get() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.layout.barcode_search_mode_landscape
            } else {
                R.layout.barcode_search_mode
            }, rootUXContainer)

        barcodeOverlay = barcodeUXView.findViewById(R.id.a9vs_modes_barcode_view)
        smartStringTextView = barcodeUXView.findViewById(R.id.barcode_search_smart_string)

        // The sheet uses portrait when landscape is unsupported, matching the activity lock from
        // onShown.
        if (!isLandscapeSupported.get()) {
            setUpFailureDrawer( Configuration.ORIENTATION_PORTRAIT)
        } else {
            setUpFailureDrawer(orientation)
        }
    }

    companion object {

        private val TAG = BarcodeModeUI::class.java.simpleName
        private const val END_ALPHA = 1.0f
        private const val SEVENTY_FIVE_PERCENT_ALPHA = 0.75f
        private const val FIFTY_PERCENT_ALPHA = 0.5f
        private const val ANIM_DURATION = 3000L
        /**
         * Compared exactly against the intent string in onCameraSearchDetectIntent.
         */
        private const val BARCODE_MODE_INTENT_NAME = "BARCODE_MOD"
        private const val UI_MODE_KEY = "uiMode"
        /**
         * Used both as a request body field and as an argument to the results processor.
         */
        private const val UI_MODE_VALUE = "barcode_scanner"
        private const val CLIENT_VERSION_KEY = "clientMessageVersion"
        private const val CLIENT_VERSION_VALUE = "1.0"
        /**
         * Metrics key set before each session and each scan, and passed to the results processor.
         */
        private const val METRIC_SUB_PAGE_TYPE = "BarcodeScanner"

    }

}
