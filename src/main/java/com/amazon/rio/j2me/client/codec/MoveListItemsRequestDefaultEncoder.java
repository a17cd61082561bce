/*
 * Writes a request to move items between lists. Source list id, destination list id and list type
 * go out as required strings, then the item ids go through the generic array encoder, which is
 * given the string encoder for its elements.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MoveListItemsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class MoveListItemsRequestDefaultEncoder implements Encoder<MoveListItemsRequest> {
    public void encode(MoveListItemsRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getSourceListId(), out);// _SourceListId_0_;
        DefaultEncoder.getStringInstance().encode(object.getDestListId(), out);// _DestListId_1_;
        DefaultEncoder.getStringInstance().encode(object.getListType(), out);// _ListType_2_;
        DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(object.getItemIds(), out);// _ItemIds_3_;
    }
}
