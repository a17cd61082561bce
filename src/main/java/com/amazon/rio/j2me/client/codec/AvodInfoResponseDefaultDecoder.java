/*
 * Decodes an AvodInfoResponse whose only field is an optional trailer URL. One boolean is read,
 * and only when it is false is the URL string decoded and set.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AvodInfoResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class AvodInfoResponseDefaultDecoder implements Decoder< AvodInfoResponse > 
{

    public AvodInfoResponse decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AvodInfoResponse retVal = new AvodInfoResponse();
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setTrailerUrl((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
            }
        }
        return retVal;
    }

}
