/*
 * Keeps one lazily built instance that looks up the ContextService through ShopKitProvider once
 * and hands out its application Context. The location, permission and launch wrappers get their
 * Context from here.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import android.content.Context;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

public class ContextServiceWrapper {
    private final ContextService contextService;
    private static ContextServiceWrapper CONTEXT_SERVICE_WRAPPER = null;

    private ContextServiceWrapper() {
        this.contextService = ShopKitProvider.getService(ContextService.class);
    }

    public static ContextServiceWrapper getInstance() {
        if (CONTEXT_SERVICE_WRAPPER == null) {
            CONTEXT_SERVICE_WRAPPER = new ContextServiceWrapper();
        }
        return CONTEXT_SERVICE_WRAPPER;
    }

    /**
     * Delegates to the service on every call, so no Context is cached in this wrapper.
     */
    public Context getAppContext() {
        return contextService.getAppContext();
    }
}
