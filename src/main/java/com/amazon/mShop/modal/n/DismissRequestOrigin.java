package com.amazon.mShop.modal.n;

/**
 * Why a modal is dismissed.
 */
public enum DismissRequestOrigin {
    USER,
    GROUP_REMOVAL,
    DISMISS_ALL
}
