package com.amazon.mShop.control;

import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Base of the subscribers of a controller: hears of a service call that failed.
 */
public interface GenericSubscriber {

    /**
     * The call failed: e is the service's ApplicationException, or the IOException of a call that
     * could not be made or read.
     */
    void onError(Exception e, ServiceCall serviceCall);
}
