/*
 * Reads an Action: a required enum type stored as an Integer, then an optional params string that
 * is guarded by a boolean.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Action;

import java.io.DataInputStream;
import java.io.IOException;

public class ActionDefaultDecoder implements Decoder<Action> {
    public Action decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        Action result = new Action();
        
        // The enum decoder is built with the argument 13, and its result is stored as an Integer
        // type.
        result.setType((Integer) DefaultDecoder.getEnumInstance(13).decode(input, null));
        
        if (!input.readBoolean()) {
            result.setParams((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        return result;
    }
}
