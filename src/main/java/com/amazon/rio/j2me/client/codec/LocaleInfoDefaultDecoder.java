/*
 * Reads locale information in which all three fields, code, language and country, are optional
 * strings. Each is preceded by a flag that is false when the value is present. With every flag
 * true, the result is an empty object and only three bytes are consumed.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LocaleInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class LocaleInfoDefaultDecoder
    implements Decoder<LocaleInfo>
{
    public LocaleInfo decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LocaleInfo localeInfo = new LocaleInfo();
        if(!dis.readBoolean())
        {
            localeInfo.setCode((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            localeInfo.setLanguage((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            localeInfo.setCountry((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        return localeInfo;
    }
}
