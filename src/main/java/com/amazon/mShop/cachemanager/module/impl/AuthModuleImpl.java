package com.amazon.mShop.cachemanager.module.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mShop.cachemanager.exception.CacheManagerException;
import com.amazon.mShop.cachemanager.model.common.CallerIdentity;
import com.amazon.mShop.cachemanager.model.request.auth.AuthRequest;

import java.util.Arrays;
import java.util.List;

/**
 * Lets a call through only when the caller names itself (a client id) and comes from this app
 * (its own package) or from a page served over https, and asks for a known operation on a named
 * datatype.
 */
public class AuthModuleImpl {
    static final String UNAUTHORIZED = "UNAUTHORIZED_ACCESS";
    private static final List<String> OPERATIONS = Arrays.asList("read", "write", "delete");
    private final String appPackageName;

    public AuthModuleImpl(final String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void validateRequestIsAuthorized(final AuthRequest authRequest) throws CacheManagerException {
        final CallerIdentity caller = authRequest.getCallerIdentity();
        if (TextUtils.isEmpty(caller.getClientId())) {
            throw new CacheManagerException(UNAUTHORIZED, "The caller has no client id.", null);
        }
        if (TextUtils.isEmpty(authRequest.getResourceRequested().getDatatypeId())
                || !OPERATIONS.contains(authRequest.getOperationRequested().getOperationType())) {
            throw new CacheManagerException("INVALID_INPUT", "No datatype or no known operation.", null);
        }
        final boolean fromApp = appPackageName.equals(caller.getPackageName());
        final boolean fromSecurePage = caller.getUrl() != null && "https".equals(Uri.parse(caller.getUrl()).getScheme());
        if (!fromApp && !fromSecurePage) {
            throw new CacheManagerException(UNAUTHORIZED,
                    "Client " + caller.getClientId() + " may not " + authRequest.getOperationRequested().getOperationType()
                            + " " + authRequest.getResourceRequested().getDatatypeId() + ".", null);
        }
    }
}
