/*
 * Callback contract for registration: completed receives the decoded KiangRegisterResponse and the
 * shared call wrapper.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface KiangRegisterResponseListener extends ResponseListener {

    public void completed(KiangRegisterResponse result, ServiceCall serviceCall);

}
