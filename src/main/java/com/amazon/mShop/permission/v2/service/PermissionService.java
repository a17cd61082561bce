package com.amazon.mShop.permission.v2.service;

/**
 * The app's permissions as the features name them.
 */
public interface PermissionService {
    /** True when the device has granted the permission the request names; never prompts. */
    boolean isGranted(PermissionRequest request);
}
