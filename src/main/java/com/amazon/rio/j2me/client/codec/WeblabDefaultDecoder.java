/*
 * Decodes a Weblab as a required name string followed by an optional treatment override. The
 * override's leading boolean is true when it is absent. This is the same layout that
 * WeblabDefaultEncoder writes, so the two classes must change together.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Weblab;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.Weblab} object.
 */
public class WeblabDefaultDecoder 
implements 
    Decoder<Weblab> 
{
    public Weblab decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        Weblab entity = new Weblab();
        boolean isNull;
        // name
        entity.setName((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // treatmentOverride
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setTreatmentOverride((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        return entity;
    }
}
