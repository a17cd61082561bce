/*
 * Receives the decoded promo redemption response once the whole reply has been read.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface RedeemPromoResponseListener extends ResponseListener {
    public void completed(RedeemPromoResponse redeemPromoResponse, ServiceCall serviceCall);
}
