/*
 * Reads a locale response: an optional current code string, then an optional list of available
 * locales. The list is decoded by an array decoder built around the locale-info decoder and stored
 * as a raw List. Absent fields remain unset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LocaleResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class LocaleResponseDefaultDecoder
    implements Decoder<LocaleResponse>
{
    public LocaleResponse decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LocaleResponse localeResponse = new LocaleResponse();
        if(!dis.readBoolean())
        {
            localeResponse.setCurrentCode((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            localeResponse.setAvailableLocales((List)DefaultDecoder.getArrayInstance(new LocaleInfoDefaultDecoder()).decode(dis, null));
        }
        return localeResponse;
    }
}
