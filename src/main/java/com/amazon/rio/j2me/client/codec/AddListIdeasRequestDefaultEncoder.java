/*
 * Writes the list of ideas by wrapping the idea encoder in an array encoder, which is the whole
 * request body.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AddListIdeasRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AddListIdeasRequestDefaultEncoder implements Encoder<AddListIdeasRequest> {
    public void encode(AddListIdeasRequest value, DataOutputStream output) throws IOException {
        DefaultEncoder.getArrayInstance(new RequestListIdeaDefaultEncoder()).encode(value.getIdeas(), output);
    }
}
