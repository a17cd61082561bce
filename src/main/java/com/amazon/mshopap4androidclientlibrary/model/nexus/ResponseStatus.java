package com.amazon.mshopap4androidclientlibrary.model.nexus;

/**
 * Outcome reported in a Nexus event of the library.
 */
public enum ResponseStatus {
    SUCCESS,
    FAILURE
}
