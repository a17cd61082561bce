package com.amazon.vsearch.lens.mshop.permissions;

import android.Manifest;
import android.app.Activity;

import com.amazon.vsearch.lens.mshop.LensRootFragment;

/**
 * Starts the camera features once the camera permission is granted: with it, the root resumes the
 * camera; after the customer chose not to be asked again, the root takes the denial (upload tab or
 * close); otherwise the permission is asked for.
 */
public class LensPermissionsManager {
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 2001;
    private final Activity activity;
    private final LensRootFragment rootFragment;

    public LensPermissionsManager(Activity activity, LensRootFragment rootFragment) {
        this.activity = activity;
        this.rootFragment = rootFragment;
    }

    public void startModesOrRequestPermission(boolean isFromFeatureDeeplink, boolean isSharedFromGallery) {
        if (activity == null || rootFragment == null) {
            return;
        }
        if (LensPermissionsUtil.hasCameraPermissions(activity, false)) {
            rootFragment.resumeCameraIfPermissionGranted(true);
        } else if (LensPermissionsPreference.isCameraPermissionDontAskAgainSelected(activity)) {
            rootFragment.resumeCameraIfPermissionGranted(false);
        } else if (rootFragment.isAdded()) {
            rootFragment.requestPermissions(new String[] {Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }
}
