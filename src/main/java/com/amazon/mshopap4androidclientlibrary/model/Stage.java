package com.amazon.mshopap4androidclientlibrary.model;

/**
 * Deployment stage whose hosts the EAP URLs point at.
 */
public enum Stage {
    ALPHA,
    BETA,
    GAMMA,
    PROD
}
