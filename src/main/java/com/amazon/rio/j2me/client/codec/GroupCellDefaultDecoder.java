/*
 * Decodes a group cell from four required fields, none with a null flag: group id, name, link
 * label, then a sample category.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GroupCell;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  GroupCell default decoder.
 */
public class GroupCellDefaultDecoder implements Decoder<GroupCell> {

    /**
     *  decode.
     */
    @Override
    public GroupCell decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GroupCell out = new GroupCell();
        // The three strings are read back to back, so their order must match the order in which
        // they were written.
        out.setGroupId((String) DefaultDecoder.getStringInstance().decode(in, null));
        out.setName((String) DefaultDecoder.getStringInstance().decode(in, null));
        out.setLinkLabel((String) DefaultDecoder.getStringInstance().decode(in, null));
        // The sample category is read by the category cell decoder with a null listener.
        out.setSampleCategory(new CategoryCellDefaultDecoder().decode(in, null));
        return out;
    }
}
