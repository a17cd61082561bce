package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PromoSlot;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decodes the <code>DataInputStream</code> object into <code>PromoSlot</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class PromoSlotDefaultDecoder implements Decoder<PromoSlot>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return PromoSlot object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public PromoSlot decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Optional fields are preceded by a flag that is true when the value is absent. An absent
        // field leaves its setter uncalled.
        PromoSlot promoSlot = new PromoSlot();
        if(!in.readBoolean())
        {
            promoSlot.setProduct(new HomeItemDefaultDecoder().decode(in, null));
        }
        if(!in.readBoolean())
        {
        Object decodedValue1 = DefaultDecoder.getStringInstance().decode(in, null);
            promoSlot.setProductHeader((String)decodedValue1);
        }
            // The action is required and read with no flag, between the product header and the
            // click stream origin. Moving this read shifts every later field.
            promoSlot.setAction(new ActionDefaultDecoder().decode(in, null));
        if(!in.readBoolean())
        {
        Object decodedValue3 = DefaultDecoder.getStringInstance().decode(in, null);
            promoSlot.setClickStreamOrigin((String)decodedValue3);
        }
        if(!in.readBoolean())
        {
        Object decodedValue4 = DefaultDecoder.getStringInstance().decode(in, null);
            promoSlot.setImageUrl((String)decodedValue4);
        }
        if(!in.readBoolean())
        {
        Object decodedValue5 = DefaultDecoder.getStringInstance().decode(in, null);
            promoSlot.setSlotToken((String)decodedValue5);
        }
        return promoSlot;
    }


}
