/*
 * Reads a HomeShoveler from a binary stream as ten optional fields in a fixed order, each preceded
 * by a boolean that is true when the field is absent. Strings, nested links and two lists of items
 * fill the result, with each item read by the home item decoder. Absent fields stay unset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HomeItem;
import com.amazon.rio.j2me.client.services.mShop.HomeShoveler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class HomeShovelerDefaultDecoder implements Decoder<HomeShoveler> {

    public HomeShoveler decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        HomeShoveler result = new HomeShoveler();
        if (!in.readBoolean()) {
            result.setTitle((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setSeedSubtitle((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setItemsSubtitle((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            // Seed items and items are separate lists, and seed items are read first. Each list
            // uses a fresh array decoder that wraps a home item decoder.
            result.setSeedItems((List<HomeItem>)DefaultDecoder.getArrayInstance(new HomeItemDefaultDecoder()).decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setItems((List<HomeItem>)DefaultDecoder.getArrayInstance(new HomeItemDefaultDecoder()).decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setMoreLinkText((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setMoreLink(new UniversalLinkDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setSlotToken((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setClickStreamOrigin((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            // Display type is read by an enum decoder built with the argument 2 and is stored as
            // an Integer.
            result.setDisplayType((Integer)DefaultDecoder.getEnumInstance(2).decode(in, null));
        }
        return result;
    }
}
