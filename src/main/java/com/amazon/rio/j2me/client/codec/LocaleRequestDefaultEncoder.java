/*
 * Writes a locale request that contains only an optional code string. A null code produces just
 * the true flag; otherwise false is written, followed by the string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LocaleRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class LocaleRequestDefaultEncoder
    implements Encoder<LocaleRequest>
{
    public void encode(LocaleRequest localeRequest, DataOutputStream out)
        throws IOException
    {
        boolean isCodeNull = localeRequest.getCode() == null;
        out.writeBoolean(isCodeNull);
        if(!isCodeNull)
        {
            DefaultEncoder.getStringInstance().encode(localeRequest.getCode(), out);
        }
    }
}
