/*
 * Writes a list-lists request: the reg type as a string with no null flag, then an optional
 * subtype behind a boolean that is true when null. The subtype is an Integer passed to the enum
 * encoder built with 2, and it is written only when present.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetListListsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class GetListListsRequestDefaultEncoder implements Encoder<GetListListsRequest> {

    public void encode(GetListListsRequest object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<String> RegTypeEncoder = DefaultEncoder.<String>getStringInstance();
        RegTypeEncoder.encode(object.getRegType(), dataOutputStream);
        Encoder<Integer> SubtypeEncoder = DefaultEncoder.<Integer>getEnumInstance(2);
        final Integer subtypeValue = object.getSubtype();
        boolean subtypeIsNull = subtypeValue == null;
        dataOutputStream.writeBoolean(subtypeIsNull);
        if (!subtypeIsNull) {
            SubtypeEncoder.encode(object.getSubtype(), dataOutputStream);
        }
    }

}
