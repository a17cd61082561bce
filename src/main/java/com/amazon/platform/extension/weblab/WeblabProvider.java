package com.amazon.platform.extension.weblab;

/**
 * Contributes weblabs to the platform table.
 */
public interface WeblabProvider {

    void onCreateWeblabs(WeblabRegistrar registrar);
}
