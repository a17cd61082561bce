/*
 * Decodes a rich message: optional image URL, a required list of hypertext messages, an optional
 * image link, and optional background and border colors. Each optional field is preceded by a
 * boolean that is true when it is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RichMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class RichMessageDefaultDecoder implements Decoder <RichMessage> {
    
    public RichMessage decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RichMessage result = new RichMessage();
        if (!dataInputStream.readBoolean()) {
            result.setImageUrl((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        // The messages array has no presence flag, so it is always read, even when the image URL
        // was absent.
        List messagesList = (List)DefaultDecoder.getArrayInstance(new HyperTextDefaultDecoder()).decode(dataInputStream, null);
        result.setMessages(messagesList);
        if (!dataInputStream.readBoolean()) {
            result.setImageLink(new UniversalLinkDefaultDecoder().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            // Colors are read as plain ints spanning the full int range and stored as boxed
            // Integers.
            Integer field = (Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(dataInputStream, null);
            result.setBackgroundColor(field);
        }
        if (!dataInputStream.readBoolean()) {
            Integer field = (Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(dataInputStream, null);
            result.setBorderColor(field);
        }
        return result;
    }

}
