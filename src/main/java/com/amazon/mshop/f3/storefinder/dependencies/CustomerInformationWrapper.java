/*
 * Supplies the customer and session identifiers used in error events. One lazily created instance
 * reads the customer ID from the CustomerInformation service it looked up at construction. The
 * session ID is read statically from CookieBridge on each call.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.mShop.net.CookieBridge;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.customerinformation.api.CustomerInformation;

public class CustomerInformationWrapper {
    private final CustomerInformation customerInformation;
    private static CustomerInformationWrapper CUSTOMER_INFORMATION_WRAPPER = null;

    private CustomerInformationWrapper() {
        this.customerInformation = ShopKitProvider.getService(CustomerInformation.class);
    }

    public static CustomerInformationWrapper getInstance() {
        if (CUSTOMER_INFORMATION_WRAPPER == null) {
            CUSTOMER_INFORMATION_WRAPPER = new CustomerInformationWrapper();
        }
        return CUSTOMER_INFORMATION_WRAPPER;
    }

    /**
     * Returns the directed ID form of the customer identifier.
     */
    public String getCustomerId() {
        return customerInformation.getDirectedId();
    }

    /**
     * Does not use the looked-up service; it reads the current session from CookieBridge at call
     * time.
     */
    public String getSessionId() {
        return CookieBridge.getCurrentSessionId();
    }
}
