package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PurchaseStatus;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Decodes the <code>DataInputStream</code> object into <code>PurchaseStatus</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class PurchaseStatusDefaultDecoder implements Decoder<PurchaseStatus>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return PurchaseStatus object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public PurchaseStatus decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // All four fields are optional, and each is preceded by a flag that is true when the value
        // is absent. An absent field leaves its setter uncalled.
        PurchaseStatus purchaseStatus = new PurchaseStatus();
        if(!in.readBoolean())
        {
        Object decodedValue0 = DefaultDecoder.getStringInstance().decode(in, null);
            purchaseStatus.setNextStep((String)decodedValue0);
        }
        if(!in.readBoolean())
        {
            purchaseStatus.setStatus((List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, null));
        }
        if(!in.readBoolean())
        {
        Object decodedValue2 = DefaultDecoder.getStringInstance().decode(in, null);
            // The balance arrives as a string, not a number.
            purchaseStatus.setGcRemainingBalance((String)decodedValue2);
        }
        if(!in.readBoolean())
        {
        Object decodedValue3 = DefaultDecoder.getStringInstance().decode(in, null);
            purchaseStatus.setMessage((String)decodedValue3);
        }
        return purchaseStatus;
    }


}
