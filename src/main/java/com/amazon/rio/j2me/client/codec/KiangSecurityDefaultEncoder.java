/*
 * Writes the security block as four strings in a fixed order: nonce, signing algorithm, corpus
 * algorithm, signature. No presence flags are written, so a reader expects exactly four
 * consecutive strings.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KiangSecurity;

import java.io.DataOutputStream;
import java.io.IOException;

public class KiangSecurityDefaultEncoder
    implements Encoder<KiangSecurity>
{
    public void encode(KiangSecurity kiangSecurity, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(kiangSecurity.getNonce(), out);
        DefaultEncoder.getStringInstance().encode(kiangSecurity.getSigningAlgorithm(), out);
        DefaultEncoder.getStringInstance().encode(kiangSecurity.getCorpusAlgorithm(), out);
        DefaultEncoder.getStringInstance().encode(kiangSecurity.getSignature(), out);
    }
}
