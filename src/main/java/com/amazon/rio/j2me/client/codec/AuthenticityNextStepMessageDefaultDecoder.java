/*
 * Decodes an authenticity next step message as a mandatory message string with no flag, followed
 * by an optional image URL. When the URL's leading boolean is true, no URL follows and setImageUrl
 * is not called. The callback parameter is ignored.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AuthenticityNextStepMessage;

import java.io.DataInputStream;
import java.io.IOException;

public class AuthenticityNextStepMessageDefaultDecoder
    implements Decoder< AuthenticityNextStepMessage > 
{

    public AuthenticityNextStepMessage decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AuthenticityNextStepMessage retVal = new AuthenticityNextStepMessage();
        retVal.setMessage((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setImageUrl((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
            }
        }
        return retVal;
    }

}
