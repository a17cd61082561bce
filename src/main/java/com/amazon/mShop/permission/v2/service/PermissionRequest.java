/*
 * Immutable holder of the permission name and the context used for the grant check.
 */
package com.amazon.mShop.permission.v2.service;

import android.content.Context;

/**
 * A feature's request for one of the app's permissions.
 */
public class PermissionRequest {
    private final String mPermissionName;
    /**
     * MShopPermissionService passes this context to ContextCompat.checkSelfPermission.
     */
    private final Context mContext;

    public PermissionRequest(String featureName, String permissionName, Context context) {
        mPermissionName = permissionName;
        mContext = context;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public Context getContext() {
        return mContext;
    }
}
