/*
 * Answers whether location permission is granted through one lazily created instance. It uses the
 * PermissionService fetched at construction and the app Context from ContextServiceWrapper.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.mShop.permission.v2.service.PermissionRequest;
import com.amazon.mShop.permission.v2.service.PermissionService;
import com.amazon.platform.service.ShopKitProvider;

public class PermissionServiceWrapper {
    private final PermissionService permissionService;
    private final ContextServiceWrapper contextServiceWrapper;
    private static PermissionServiceWrapper PERMISSION_SERVICE_WRAPPER = null;

    private PermissionServiceWrapper() {
        this.permissionService = ShopKitProvider.getService(PermissionService.class);
        this.contextServiceWrapper = ContextServiceWrapper.getInstance();
    }

    public static PermissionServiceWrapper getInstance() {
        if (PERMISSION_SERVICE_WRAPPER == null) {
            PERMISSION_SERVICE_WRAPPER = new PermissionServiceWrapper();
        }
        return PERMISSION_SERVICE_WRAPPER;
    }

    /**
     * Builds a new request on each call for the location permission under the
     * in_store_shopping_experiences key, and asks only isGranted. Call this before
     * LocationServiceWrapper's getLastLocation or requestLocationUpdates, because those methods
     * suppress their permission lint checks.
     */
    public boolean isBellhopLocationPermissionGranted() {
        PermissionRequest permissionRequest =
                new PermissionRequest("in_store_shopping_experiences",
                        "location_permission",
                        contextServiceWrapper.getAppContext());
        return permissionService.isGranted(permissionRequest);
    }
}
