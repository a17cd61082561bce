package com.amazon.mshopap4androidclientlibrary.model;

/**
 * Entry point that led to the payment UI.
 */
public enum Ingress {
    SCAN,
    GALLERY_SCAN,
    INTENT,
    DEEP_INTENT
}
