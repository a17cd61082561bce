package com.amazon.rio.j2me.client.services;

/**
 * Base of the listeners of each service call. Gets the ApplicationException of an error answer,
 * or the IOException of a call that could not be made or read.
 */
public interface ResponseListener {

    void error(Exception e, ServiceCall serviceCall);
}
