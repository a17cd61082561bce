/*
 * Decodes a navigation menu response as one required list whose elements are each read by
 * NavMenuItemDefaultDecoder, so every entry carries its own id, type and optional text fields.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.NavigationMenuResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class NavigationMenuResponseDefaultDecoder implements Decoder<NavigationMenuResponse> {
    public NavigationMenuResponse decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        NavigationMenuResponse object = new NavigationMenuResponse();
        object.setMenuItems((List)DefaultDecoder.getArrayInstance(new NavMenuItemDefaultDecoder()).decode(in, null));// _MenuItems_0_;
        return object;
    }
}
