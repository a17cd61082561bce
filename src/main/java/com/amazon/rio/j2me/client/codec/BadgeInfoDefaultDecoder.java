/*
 * Decodes badge info as three optional parts in order: a prominent message, a detailed message and
 * a badge. Each part sits behind a boolean that is true when the part is absent. Present parts are
 * decoded inline by fresh RichMessageDefaultDecoder or BadgeDefaultDecoder instances. The badge's
 * own RichMessage carries no flag, unlike the two messages read here.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BadgeInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class BadgeInfoDefaultDecoder implements Decoder< BadgeInfo > 
{

    @SuppressWarnings("boxing")
    public BadgeInfo decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        BadgeInfo retVal = new BadgeInfo();
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setProminentMessage((com.amazon.rio.j2me.client.services.mShop.RichMessage) new RichMessageDefaultDecoder().decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setDetailedMessage((com.amazon.rio.j2me.client.services.mShop.RichMessage) new RichMessageDefaultDecoder().decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setBadge((com.amazon.rio.j2me.client.services.mShop.Badge) new BadgeDefaultDecoder().decode(inputStream, null));
            }
        }
        return retVal;
    }

}
