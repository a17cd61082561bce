/*
 * Decodes an app drawer promo campaign, starting with seven mandatory strings read in order with
 * no null flags. These are the ASIN, the partial and full package names, and the ad image URLs and
 * launch intents for the installed and uninstalled cases. Two optional ref markers follow, each
 * preceded by a boolean that is true when the marker is absent, in which case its setter is
 * skipped.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AppDrawerPromoCampaign;

import java.io.DataInputStream;
import java.io.IOException;

public class AppDrawerPromoCampaignDefaultDecoder implements Decoder< AppDrawerPromoCampaign > 
{

    @SuppressWarnings("boxing")
    public AppDrawerPromoCampaign decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AppDrawerPromoCampaign retVal = new AppDrawerPromoCampaign();
        retVal.setAsin((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setPartialPackageName((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setFullPackageName((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setAdImageUrlInstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setAdImageUrlUninstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setLaunchIntentInstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setLaunchIntentUninstalled((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        {
            // The ref marker pair has the same order and flag convention as in the app drawer
            // entry decoder. Here it follows seven mandatory strings rather than eight.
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
