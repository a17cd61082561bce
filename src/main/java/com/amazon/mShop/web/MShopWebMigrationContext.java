package com.amazon.mShop.web;

/**
 * A screen that hosts store pages itself.
 */
public interface MShopWebMigrationContext {
}
