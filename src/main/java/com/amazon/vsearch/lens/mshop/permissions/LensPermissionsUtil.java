package com.amazon.vsearch.lens.mshop.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Lens camera may run.
 */
public final class LensPermissionsUtil {
    private LensPermissionsUtil() {
    }

    /**
     * True when the camera permission is granted. Photo upload (StyleSnap) picks pictures through
     * the system picker and needs no permission of its own, so the flag changes nothing here.
     */
    public static boolean hasCameraPermissions(Context context, boolean isStyleSnapEnabled) {
        return context != null
                && context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
