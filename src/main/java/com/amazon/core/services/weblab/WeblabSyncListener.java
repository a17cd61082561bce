package com.amazon.core.services.weblab;

/**
 * Told when the weblab allocations have been synchronised.
 */
public interface WeblabSyncListener {

    void onWeblabSyncComplete();
}
