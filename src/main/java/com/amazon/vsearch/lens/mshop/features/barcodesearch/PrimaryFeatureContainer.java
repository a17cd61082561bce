/*
 * Hosts one bottom tab that shows the camera preview with a barcode mode fragment over it.
 * onViewCreated adds the barcode child once, if the configured mode ids name it. setActive,
 * resumeFeature and onHiddenChanged then start and stop the preview through the LensManager and
 * pause or resume the child. The previewOn flag keeps the preview from being started twice, or
 * stopped when it was never started. Network changes pass straight through to the child.
 */
package com.amazon.vsearch.lens.mshop.features.barcodesearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration;
import com.amazon.vsearch.lens.mshop.LensBaseFragment;
import com.amazon.vsearch.lens.mshop.LensRootFragment;
import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;
import com.amazon.vsearch.lens.mshop.listeners.LensCommonListeners;
import com.amazon.vsearch.lens.mshop.listeners.PrimaryModesStateListener;
import com.amazon.vsearch.lens.mshop.mshopinterface.NetworkConnectionInterface;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsManager;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsUtil;
import com.amazon.vsearch.lens.ui.R;

import java.util.List;

/**
 * A primary Lens feature (bottom tab) made of one mode over the camera preview, such as barcode
 * search: while its tab is active the preview runs and the mode scans; when the tab is left both
 * stop.
 */
public class PrimaryFeatureContainer extends LensBaseFragment implements PrimaryModesStateListener, NetworkConnectionInterface {
    /**
     * Same text as SecondaryModesIdentifier.BARCODE_MODE_ID; also used as the child fragment's
     * tag.
     */
    private static final String BARCODE_MODE_ID = "barcode_scanner";
    /**
     * Key of this feature in the configuration's feature map, used to read its timeout.
     */
    private static final String FEATURE_ID = "barcode_search";
    private LensCommonListeners lensCommonListeners;
    private List<String> modeIds;
    private boolean showCameraPreview;
    /**
     * Last value given to setActive, recorded even before the fragment is added, so that a later
     * resumeFeature respects it.
     */
    private boolean active;
    /**
     * True from showCameraPreviewOn until stopCameraPreview.
     */
    private boolean previewOn;
    /**
     * Null when the mode ids lack the barcode mode; every forward to the child is then skipped by
     * the instanceof checks.
     */
    private Fragment mode;

    /**
     * With this constructor modeIds stays null and showCameraPreview false, so no child is added
     * and no preview starts.
     */
    public PrimaryFeatureContainer() {
    }

    public PrimaryFeatureContainer(LensCommonListeners lensCommonListeners, List<String> modeIds, boolean showCameraPreview) {
        this.lensCommonListeners = lensCommonListeners;
        this.modeIds = modeIds;
        this.showCameraPreview = showCameraPreview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a9vs_primary_feature_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mode == null check keeps a recreated view from adding a second child while this
        // instance still holds the first one.
        if (mode == null && modeIds != null && modeIds.contains(BARCODE_MODE_ID)) {
            CameraSearchProperties properties = lensCommonListeners.getLensConfigProperties().getCameraSearchProperties(FEATURE_ID);
            // Converts seconds to milliseconds: a configured 10 gives 10000. Missing camera
            // settings also fall back to 10 seconds, which is the default CameraSearchProperties
            // uses for an absent "timeoutInterval".
            long timeout = (properties == null ? 10 : properties.getTimeoutInterval()) * 1000L;
            mode = new BarcodeModeUI(lensCommonListeners.getLensManager(), timeout,
                    LensPermissionsUtil.hasCameraPermissions(getContext(), false), false);
            // commitNow attaches the child synchronously, so it is in place before onViewCreated
            // returns.
            getChildFragmentManager().beginTransaction().add(R.id.a9vs_primary_feature_mode_container, mode, BARCODE_MODE_ID)
                    .commitNow();
        }
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        // Before the fragment is attached, only the flag is recorded; no preview or mode work
        // happens.
        if (!isAdded()) {
            return;
        }
        if (active) {
            resumeFeature();
        } else {
            // Leaving the tab pauses the child first, then stops the preview.
            if (mode instanceof SecondaryModeInterface) {
                ((SecondaryModeInterface) mode).pauseFeature();
            }
            stopCameraPreview();
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void resumeFeature() {
        // An inactive tab ignores resume calls, so callers may call this freely.
        if (!active) {
            return;
        }
        boolean hasCameraPermissions = LensPermissionsUtil.hasCameraPermissions(getContext(), false);
        // Without the camera the root asks for it, as for the camera tab; a grant resumes this tab.
        if (!hasCameraPermissions && showCameraPreview && getParentFragment() instanceof LensRootFragment) {
            new LensPermissionsManager(getActivity(), (LensRootFragment) getParentFragment())
                    .startModesOrRequestPermission(false, false);
        }
        // The previewOn guard stops repeated resumes from opening the preview again; the getView
        // check skips calls made before the view exists or after it is gone.
        if (hasCameraPermissions && showCameraPreview && !previewOn && getView() != null) {
            previewOn = true;
            lensCommonListeners.getLensManager().showCameraPreviewOn(getView().findViewById(R.id.a9vs_primary_camera_preview),
                    new CameraViewConfiguration(), this);
        }
        // The child is resumed even without the camera permission and is given that state.
        if (mode instanceof SecondaryModeInterface) {
            ((SecondaryModeInterface) mode).resumeFeature(hasCameraPermissions);
        }
    }

    private void stopCameraPreview() {
        // Repeated calls do nothing until the preview is started again.
        if (previewOn) {
            previewOn = false;
            lensCommonListeners.getLensManager().stopCameraPreview();
        }
    }

    /** The camera sees too little light: asks for more. */
    public void showLowLightNotification() {
        View message = getView() == null ? null : getView().findViewById(R.id.a9vs_primary_low_light_message);
        if (message != null) {
            message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (mode instanceof SecondaryModeInterface) {
            ((SecondaryModeInterface) mode).onNetworkConnectionChanged(isConnected);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops only the preview and leaves active and the child alone; because previewOn
        // is cleared, the next resumeFeature reopens the preview.
        if (hidden) {
            stopCameraPreview();
        }
    }

    @Override
    public void reset() {
        if (getView() != null) {
            // Relies on the inflated layout containing the low-light view, because the
            // findViewById result is used without a null check.
            getView().findViewById(R.id.a9vs_primary_low_light_message).setVisibility(View.GONE);
        }
    }

    @Override
    public String getActiveModeMetrickKey() {
        // Fixed key, whatever child is shown.
        return "BarcodeScanner";
    }
}
