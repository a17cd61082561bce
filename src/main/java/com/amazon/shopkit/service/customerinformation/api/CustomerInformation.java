package com.amazon.shopkit.service.customerinformation.api;

/**
 * Facts about the signed-in customer.
 */
public interface CustomerInformation {

    boolean isSignedIn();

    /** The directed id of the signed-in customer, or null when signed out. */
    String getDirectedId();

    /** Whether the signed-in customer has a business account. */
    boolean isBusiness();
}
