package com.amazon.vsearch.lens.mshop.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.vsearch.lens.mshop.LensRootFragment;

/**
 * Starts the camera features once the camera permission is granted: with it, the root resumes the
 * camera; after the customer chose not to be asked again, the root takes the denial (upload tab or
 * close); otherwise the permission is asked for, and the answer goes to the root the same way.
 */
public class LensPermissionsManager {
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 2001;
    private static final String REQUEST_TAG = "a9vs_camera_permission_request";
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
        } else if (rootFragment.isAdded() && rootFragment.getChildFragmentManager().findFragmentByTag(REQUEST_TAG) == null) {
            rootFragment.getChildFragmentManager().beginTransaction().add(new PermissionRequest(), REQUEST_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /** Asks for the camera once and hands the answer to the Lens root it is added to. */
    public static class PermissionRequest extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(new String[] {Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CAMERA_PERMISSION_REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (getParentFragment() instanceof LensRootFragment) {
                ((LensRootFragment) getParentFragment()).resumeCameraIfPermissionGranted(granted);
            }
        }
    }
}
