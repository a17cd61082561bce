package com.amazon.mShop.pushnotifications.shopkitservice.api;

/**
 * Push settings of the pay features: whether their notifications are on.
 */
public interface MShopPushNotificationsShopkitService {

    boolean isAmazonPayPushNotificationsEnabled();
}
