/*
 * Holds one RetailScope, created when the class loads and shared by every caller.
 */
package com.amazon.mShop.scope.app;

/**
 * Holds the app-wide retail scope.
 */
public final class RetailScopeHolder {
    private static final RetailScope RETAIL_SCOPE = new RetailScope();

    private RetailScopeHolder() {
    }

    public static RetailScope getRetailScope() {
        return RETAIL_SCOPE;
    }
}
