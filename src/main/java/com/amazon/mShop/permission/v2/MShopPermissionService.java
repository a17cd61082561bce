/*
 * Answers permission checks by looking up the app's permission name in a static table of Android
 * permissions. Each mapped permission is checked against the request's context, stopping at the
 * first one that is granted.
 */
package com.amazon.mShop.permission.v2;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.permission.v2.service.PermissionRequest;
import com.amazon.mShop.permission.v2.service.PermissionService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the app's permission names to the Android permissions behind them; a permission is granted
 * when the device has granted any of them.
 */
public class MShopPermissionService implements PermissionService {
    private static final Map<String, List<String>> ANDROID_PERMISSIONS = new HashMap<>();

    static {
        // Either location permission is enough, so approximate location alone counts as granted.
        ANDROID_PERMISSIONS.put("location_permission",
                List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Override
    public boolean isGranted(PermissionRequest request) {
        // Unknown names map to an empty list, so they are reported as not granted rather than
        // failing.
        for (String permission : ANDROID_PERMISSIONS.getOrDefault(request.getPermissionName(), Collections.emptyList())) {
            if (ContextCompat.checkSelfPermission(request.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
