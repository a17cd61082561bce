/*
 * Callback contract for updates: completed gets the decoded KiangUpdateResponse together with the
 * shared call wrapper.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface KiangUpdateResponseListener extends ResponseListener {

    public void completed(KiangUpdateResponse result, ServiceCall serviceCall);

}
