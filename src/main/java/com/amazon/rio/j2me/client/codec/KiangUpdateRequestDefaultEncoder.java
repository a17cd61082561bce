/*
 * Writes an update request: an optional security block behind a null flag, followed by the full
 * application state.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangUpdateRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangUpdateRequestDefaultEncoder
    implements Encoder<KiangUpdateRequest>
{
    public void encode(KiangUpdateRequest kiangUpdateRequest, DataOutputStream out)
        throws IOException
    {
        // Security comes before the state on the wire. Swapping these two steps would shift every
        // later field the peer reads.
        boolean isSecurityNull = kiangUpdateRequest.getSecurity() == null;
        out.writeBoolean(isSecurityNull);
        if(!isSecurityNull)
        {
            new KiangSecurityDefaultEncoder().encode(kiangUpdateRequest.getSecurity(), out);
        }
        new KiangApplicationStateDefaultEncoder().encode(kiangUpdateRequest.getApplicationState(), out);
    }
}
