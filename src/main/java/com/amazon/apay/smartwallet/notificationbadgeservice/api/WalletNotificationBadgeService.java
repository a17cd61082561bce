package com.amazon.apay.smartwallet.notificationbadgeservice.api;

/**
 * The notification badge of the wallet tab: whether its experiment is on, and a refresh of its
 * state.
 */
public interface WalletNotificationBadgeService {
    boolean isNotificationBadgeWeblabEnabled();

    void refreshNotificationBadge();
}
