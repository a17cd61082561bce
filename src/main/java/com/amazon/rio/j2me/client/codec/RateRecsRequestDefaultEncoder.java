package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RateRecsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes the <code>RateRecsRequest</code> objects into <code>DataOutputStream</code>
 */
@SuppressWarnings({"boxing", "unchecked"})
public class RateRecsRequestDefaultEncoder implements Encoder<RateRecsRequest>
{

    /**
     * {@inheritDoc}
     *
     * @param value the object to be encoded
     * @param out the output stream of binary data
     * @throws IOException if error occurred during write to output stream
     */
    public void encode(RateRecsRequest value, DataOutputStream out) throws IOException
    {
        // Each list is optional. A flag that is true when the list is null comes first, and the
        // encoded ratings follow only when it is false. Deletions are written before additions.
        boolean deletionsAbsent = value.getDeletions() == null ? true : false;
        out.writeBoolean(deletionsAbsent);
        if(!deletionsAbsent)
        {
            DefaultEncoder.getArrayInstance(new RecsRatingDefaultEncoder()).encode(value.getDeletions(), out);
        }
        boolean additionsAbsent = value.getAdditions() == null ? true : false;
        out.writeBoolean(additionsAbsent);
        if(!additionsAbsent)
        {
            DefaultEncoder.getArrayInstance(new RecsRatingDefaultEncoder()).encode(value.getAdditions(), out);
        }
    }
}
