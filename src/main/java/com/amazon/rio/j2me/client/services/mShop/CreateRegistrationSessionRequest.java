/*
 * A request that carries no fields; creating one only selects this call.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CreateRegistrationSessionRequest {


    public CreateRegistrationSessionRequest() {
    }

}
