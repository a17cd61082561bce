/*
 * Decodes one app drawer entry, starting with eight mandatory strings read in a fixed order with
 * no null flags. These are the full and short titles, the installed and uninstalled descriptions,
 * the partial and full package names, the ASIN and the image URL. Two optional ref markers follow,
 * each preceded by a boolean that is true when the marker is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AppDrawerApp;

import java.io.DataInputStream;
import java.io.IOException;

public class AppDrawerAppDefaultDecoder implements Decoder< AppDrawerApp > 
{

    @SuppressWarnings("boxing")
    public AppDrawerApp decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AppDrawerApp retVal = new AppDrawerApp();
        retVal.setFullTitle((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setShortTitle((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setDescriptionInstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setDescriptionUninstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setPartialPackageName((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setFullPackageName((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setAsin((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setImageUrl((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        {
            // Only the two ref markers carry null flags. A missing installed marker costs a single
            // true byte, and the uninstalled marker's flag is read right after it.
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setRefMarkerInstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setRefMarkerUninstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
            }
        }
        return retVal;
    }

}
