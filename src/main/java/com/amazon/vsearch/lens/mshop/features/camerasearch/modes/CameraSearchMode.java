/*
 * Runs a continuous camera search over the service set chosen by a subclass, and turns its outcome
 * into a result page or a failure page. The search is built lazily on the first startScanning
 * after the parent listeners are attached, and is then reused for the fragment's life. The
 * scanning flag gates both sides: a start while scanning does nothing, and a final result that
 * arrives after a stop is dropped. A final result stops the scan and goes to the results
 * processor. A timeout or error stops the scan and asks the parent for the timer-based failure
 * page.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.modes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener;
import com.amazon.vsearch.lens.api.error.LensError;
import com.amazon.vsearch.lens.api.result.LensResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.OnFailureDisplayed;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsInterface;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.A9VSLensResultsProcessor;
import com.amazon.vsearch.lens.mshop.listeners.LensCommonListeners;
import com.amazon.vsearch.lens.mshop.listeners.LensLowLightNotification;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper;
import com.amazon.vsearch.lens.mshop.metrics.session.A9VSModesSession;
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId;

import java.util.HashMap;
import java.util.Map;

/**
 * A camera mode that runs a Lens camera search on the camera's frames: it shows what it looks for,
 * hands the first result to the results processor, and reports a search that runs out of time to
 * the camera screen's failure page.
 */
public abstract class CameraSearchMode extends SecondaryModeBaseFragment implements OnFailureDisplayed, A9VSLensResultsInterface {
    /**
     * Built once by cameraSearch() and reused after that; stays null while no parent listeners are
     * attached.
     */
    private CameraSearch cameraSearch;
    /**
     * True from a successful start until the next stop; it blocks a second start and makes the
     * listener ignore late results.
     */
    private boolean scanning;
    /**
     * Created in the same step as cameraSearch, so it is set whenever a search exists to call the
     * listener.
     */
    private A9VSLensResultsProcessor resultsProcessor;

    /** The searches the mode runs on each frame. */
    protected abstract SearchServiceType[] getSearchServices();

    /** The message shown while scanning. */
    protected abstract int getGuidanceStringId();

    /** The uiMode the mode sends with its searches. */
    protected abstract String getUiMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public String getSecondaryModeName() {
        return getUiMode();
    }

    private CameraSearch cameraSearch() {
        // Nothing is built without parent listeners; startScanning then gets null and returns
        // before touching any state.
        if (cameraSearch == null && secondaryModesCommonListeners != null) {
            LensCommonListeners lens = secondaryModesCommonListeners.getLensCommonListeners();
            LensManager lensManager = lens.getLensManager();
            CameraSearchProperties properties = lens.getLensConfigProperties().getCameraSearchProperties("camera_search");
            // The configured interval multiplied by 1000; with no "camera_search" properties the
            // fallback of 10 becomes 10000.
            long timeout = (properties == null ? 10 : properties.getTimeoutInterval()) * 1000L;
            Map<String, Object> params = new HashMap<>();
            params.put("uiMode", getUiMode());
            resultsProcessor = new A9VSLensResultsProcessor(requireContext(), getMetricsKey(), getUiMode(), this);
            // Services, the uiMode body parameter, the lifecycle binding, the timeout and the
            // listener are fixed at build time, so they are read from the subclass only once.
            cameraSearch = lensManager.obtainCameraSearchBuilder()
                    .useSearchServices(getSearchServices())
                    .additionalBodyParams(params)
                    .bindToLifecycle(this)
                    .timeout(timeout)
                    .eventListener(new Listener())
                    .build();
        }
        return cameraSearch;
    }

    @Override
    public void startScanning() {
        // Does not start while already scanning, before attachment, or while the failure dialog is
        // on screen, so a new scan cannot run under a shown failure.
        if (scanning || secondaryModesCommonListeners == null || secondaryModesCommonListeners.isFailureDialogVisibleOnScreen()) {
            return;
        }
        CameraSearch search = cameraSearch();
        if (search == null) {
            return;
        }
        // Set only once a search exists, so any later stopScanning has a search to stop.
        scanning = true;
        ModesMetricsWrapper.setsCurrentModeMetricsKey(getMetricsKey());
        A9VSModesSession.getInstance().resetA9VSModesSessionID();
        search.start();
        // The session id is read from the search right after start(), and the listener later
        // passes it to the processor with the final result.
        FseSessionId.getInstance().set(search.getSessionID());
        ModesMetricsWrapper.logSearchStartedWithTimers();
        secondaryModesCommonListeners.getScanStateListener().onStartScanning();
        // Guidance text; the results view clears it after its timeout, and resultsDisplayed clears
        // it when the result page opens.
        secondaryModesCommonListeners.getResultsView().showMessage(getString(getGuidanceStringId()));
    }

    @Override
    public void stopScanning() {
        // Makes stop repeatable, since a result, a timeout, an error and onFailureDialogDisplayed
        // can all stop the same scan.
        if (!scanning) {
            return;
        }
        scanning = false;
        if (cameraSearch != null) {
            cameraSearch.stop();
        }
        if (secondaryModesCommonListeners != null) {
            secondaryModesCommonListeners.getScanStateListener().onStopScanning();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void onFailureDialogDisplayed() {
        stopScanning();
    }

    @Override
    public void showFailureDialog() {
        // Only a visible mode reports a failure, so a search failing on a hidden page brings up
        // nothing.
        if (secondaryModesCommonListeners != null && isVisible()) {
            secondaryModesCommonListeners.getTimerBasedFailureListener().showTimerBasedFailure();
        }
    }

    @Override
    public void resultsDisplayed() {
        // Called by the results processor once the result page has opened, and removes the
        // guidance message.
        secondaryModesCommonListeners.getResultsView().clearMessages();
    }

    private class Listener implements CameraSearchEventListener {
        @Override
        public void onFinalResult(LensResult lensResult) {
            // Drops a result that comes in after the scan was stopped, for example after the page
            // was left.
            if (!scanning) {
                return;
            }
            // Stops first, so a further result cannot reach the processor while this one opens its
            // page.
            stopScanning();
            resultsProcessor.processResults(lensResult, FseSessionId.getInstance().get());
        }

        @Override
        public void onCameraSearchFailWithTimeOut() {
            stopScanning();
            showFailureDialog();
        }

        @Override
        public void onCameraSearchFailWithError(LensError lensError) {
            stopScanning();
            showFailureDialog();
        }

        @Override
        public void onCameraSearchReceiveDarkScene() {
            // A dark scene only shows the low-light hint; the scan keeps running.
            LensLowLightNotification lowLight = secondaryModesCommonListeners.getLensHeaderView().getFlashLowLightMessageView();
            if (lowLight != null) {
                lowLight.show();
            }
        }
    }
}
