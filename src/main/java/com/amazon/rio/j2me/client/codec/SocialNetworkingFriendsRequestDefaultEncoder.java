/*
 * Encodes a friends lookup request in this order: the social network string, the total count as an
 * integer, the sort type as an enum, and an optional query behind a null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SocialNetworkingFriendsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SocialNetworkingFriendsRequestDefaultEncoder implements Encoder<SocialNetworkingFriendsRequest> {
    @Override
    public void encode(SocialNetworkingFriendsRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getSocialNetwork(), out);
        DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(new Integer(object.getTotalCount()), out);
        // Sort type is boxed from its primitive value and handed to the enum encoder configured
        // with 2.
        DefaultEncoder.getEnumInstance(2).encode(new Integer(object.getSortType()), out);
        boolean query__isNull = object.getQuery() == null;
        out.writeBoolean(query__isNull);
        if (!query__isNull) {
            DefaultEncoder.getStringInstance().encode(object.getQuery(), out);
        }
    }
}
