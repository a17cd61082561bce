package com.amazon.mShop.core.features.weblab;

/**
 * Reports weblab reads that failed.
 */
public interface WeblabInstrumentation {

    void handleInvalidWeblab(String weblabName, Exception exception);
}
