/*
 * Writes a navigation menu request as its menu id alone, a required string with no nil flag ahead
 * of it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.NavigationMenuRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class NavigationMenuRequestDefaultEncoder implements Encoder<NavigationMenuRequest> {
    public void encode(NavigationMenuRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getMenuId(), out);// _MenuId_0_;
    }
}
