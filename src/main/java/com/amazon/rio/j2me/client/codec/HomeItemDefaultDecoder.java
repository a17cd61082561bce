/*
 * Reads a HomeItem from a binary stream, field by field in a fixed order. Each field is optional
 * and preceded by a boolean flag: true means the field is absent and stays unset, false means its
 * value follows and is read by the matching string or nested decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HomeItem;

import java.io.DataInputStream;
import java.io.IOException;

public class HomeItemDefaultDecoder implements Decoder<HomeItem> {

    public HomeItem decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        HomeItem result = new HomeItem();
        // These reads must follow the order in which the sender writes the fields; swapping two
        // blocks would misread every later field.
        if (!in.readBoolean()) {
            result.setAsin((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setBasicProduct(new BasicProductInfoDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setBasicOffer(new BasicOfferListingDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setRemembersId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setImageUrl((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setItemDescription((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setClickStreamOrigin((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setLink(new UniversalLinkDefaultDecoder().decode(in, null));
        }
        return result;
    }
}
