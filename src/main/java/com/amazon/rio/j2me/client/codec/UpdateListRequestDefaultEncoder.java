/*
 * Writes an UpdateListRequest as the list id and list type strings followed by the registry
 * settings, encoded by a fresh RegistrySettingsDefaultEncoder. No null flag is written for any of
 * the three, so the reader must take all of them in this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpdateListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Default encoder for {@link com.amazon.rio.j2me.client.services.mShop.UpdateListRequest} object.
 */
public class UpdateListRequestDefaultEncoder 
implements
    Encoder<UpdateListRequest> 
{
    public void encode(UpdateListRequest value, DataOutputStream stream) throws IOException {
        // listId
        DefaultEncoder.getStringInstance().encode(value.getListId(), stream);
        // listType
        DefaultEncoder.getStringInstance().encode(value.getListType(), stream);
        // settings
        (new RegistrySettingsDefaultEncoder()).encode(value.getSettings(), stream);
    }
}
