/*
 * Decodes a WeblabInfo in two steps. First WeblabDefaultDecoder reads a nested Weblab, consuming
 * its name and optional override. Then an optional array of treatment strings is read behind a
 * boolean that is true when the array is absent. A true flag leaves treatments unset and ends the
 * read.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.WeblabInfo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.WeblabInfo} object.
 */
public class WeblabInfoDefaultDecoder 
implements 
    Decoder<WeblabInfo> 
{
    public WeblabInfo decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        WeblabInfo entity = new WeblabInfo();
        boolean isNull;
        // weblab
        entity.setWeblab((com.amazon.rio.j2me.client.services.mShop.Weblab) (new WeblabDefaultDecoder().decode(stream, null)));
        // treatments
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setTreatments((java.util.List) (DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(stream, null)));
        }
        return entity;
    }
}
