package com.amazon.mShop.appCX.rendering;

/**
 * Service that holds the app frame.
 */
public interface AppCXService {
    AppCXApp getApp();

    AppCXMigrationHelper getMigrationHelper();
}
