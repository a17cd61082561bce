/*
 * Writes a Weblab as its name string with no null flag, then a boolean that is true when the
 * treatment override is null. The override string follows only when it is present.
 * WeblabDefaultDecoder reads this same layout back.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Weblab;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Default encoder for {@link com.amazon.rio.j2me.client.services.mShop.Weblab} object.
 */
public class WeblabDefaultEncoder 
implements
    Encoder<Weblab> 
{
    public void encode(Weblab value, DataOutputStream stream) throws IOException {
        // name
        DefaultEncoder.getStringInstance().encode(value.getName(), stream);
        // treatmentOverride
        boolean isNull = value.getTreatmentOverride() == null;
        stream.writeBoolean(isNull);
        if (!isNull) {
            DefaultEncoder.getStringInstance().encode(value.getTreatmentOverride(), stream);
        }
    }
}
