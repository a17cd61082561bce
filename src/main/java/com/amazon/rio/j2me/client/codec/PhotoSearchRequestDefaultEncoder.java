/*
 * Writes a PhotoSearchRequest: the image bytes go through the octet array encoder with no presence
 * flag. Then comes an include add-on items boolean, preceded by a flag that is true when the value
 * is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PhotoSearchRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class PhotoSearchRequestDefaultEncoder implements Encoder<PhotoSearchRequest> {
    @Override
    public void encode(final PhotoSearchRequest obj, final DataOutputStream out) throws IOException {
        DefaultEncoder.getOctetArrayInstance().encode(obj.getImage(), out);
        out.writeBoolean(obj.getIncludeAddOnItems() == null);
        if (obj.getIncludeAddOnItems() != null) {
            DefaultEncoder.getBooleanInstance().encode(obj.getIncludeAddOnItems(), out);
        }
    }
}
