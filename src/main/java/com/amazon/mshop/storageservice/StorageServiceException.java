package com.amazon.mshop.storageservice;

/**
 * A storage instance could not be opened.
 */
public class StorageServiceException extends Exception {

    public StorageServiceException(final String message) {
        super(message);
    }
}
