/*
 * Declares the success callback that receives the single decoded CustomerReviewsInfo; errors
 * arrive through the inherited ResponseListener methods.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface CustomerReviewsResponseListener
    extends ResponseListener
{
    void completed(CustomerReviewsInfo response, ServiceCall serviceCall);
}
