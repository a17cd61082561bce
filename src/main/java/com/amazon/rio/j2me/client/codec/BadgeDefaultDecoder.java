/*
 * Decodes a badge as two mandatory parts read back to back with no null flags. A type string comes
 * first, then a RichMessage decoded inline from the same stream by RichMessageDefaultDecoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Badge;

import java.io.DataInputStream;
import java.io.IOException;

public class BadgeDefaultDecoder implements Decoder< Badge > 
{

    @SuppressWarnings("boxing")
    public Badge decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        Badge retVal = new Badge();
        retVal.setType((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setMeta((com.amazon.rio.j2me.client.services.mShop.RichMessage) new RichMessageDefaultDecoder().decode(inputStream, null));
        return retVal;
    }

}
