/*
 * Encodes a social networking request as the required network name string, followed by an optional
 * network cid behind a null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SocialNetworkingRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SocialNetworkingRequestDefaultEncoder implements Encoder<SocialNetworkingRequest> {
    @Override
    public void encode(SocialNetworkingRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getSocialNetwork(), out);
        // True is written when the cid is null, and then no string follows.
        boolean socialNetworkCid__isNull = object.getSocialNetworkCid() == null;
        out.writeBoolean(socialNetworkCid__isNull);
        if (!socialNetworkCid__isNull) {
            DefaultEncoder.getStringInstance().encode(object.getSocialNetworkCid(), out);
        }
    }
}
