/*
 * Encodes application instance information as zero bytes: encode writes nothing, so callers that
 * embed this value add nothing to the stream for it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangApplicationInstanceInformation;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangApplicationInstanceInformationDefaultEncoder
    implements Encoder<KiangApplicationInstanceInformation>
{
    public void encode(KiangApplicationInstanceInformation kiangApplicationInstanceInformation, DataOutputStream out)
        throws IOException
    {
    }
}
