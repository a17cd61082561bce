package com.amazon.mshopap4androidclientlibrary.model;

/**
 * Use cases of the payment UI that the EAP pages are opened for.
 */
public enum UseCase {
    SCAN_AND_PAY,
    INTENT,
    DEEP_INTENT
}
