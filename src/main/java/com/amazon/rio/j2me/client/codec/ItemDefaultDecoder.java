/*
 * Reads an Item from a binary stream in a fixed field order. Every field except quantity is
 * optional and preceded by a boolean that is true when absent. Quantity has no flag and is always
 * read as an int over the full range. Status is a list of strings, and merchant info uses its own
 * nested decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Item;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class ItemDefaultDecoder implements Decoder<Item> {

    public Item decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        Item result = new Item();
        if (!in.readBoolean()) {
            result.setAsin((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setTitle((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setStatus((List<String>)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setItemId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setLineItemId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setPrice((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        // Quantity sits between price and merchant info with no flag, so the sender must always
        // write it here; leaving it out would shift every later read.
        result.setQuantity((Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(in, null));
        if (!in.readBoolean()) {
            result.setMerchantInfo(new MerchantInfoDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setImageUrl((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setBinding((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setByLine((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return result;
    }
}
