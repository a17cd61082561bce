/*
 * Decodes an app drawer promo response that holds one optional campaign. A leading true boolean
 * means there is no campaign and the setter is skipped. Otherwise the campaign is read inline from
 * the same stream by AppDrawerPromoCampaignDefaultDecoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AppDrawerPromoResponse;

import java.io.DataInputStream;
import java.io.IOException;

@SuppressWarnings("boxing")
public class AppDrawerPromoResponseDefaultDecoder
    implements Decoder< AppDrawerPromoResponse > 
{

    public AppDrawerPromoResponse decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AppDrawerPromoResponse retVal = new AppDrawerPromoResponse();
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setPromoCampaign((com.amazon.rio.j2me.client.services.mShop.AppDrawerPromoCampaign) new AppDrawerPromoCampaignDefaultDecoder().decode(inputStream, null));
            }
        }
        return retVal;
    }

}
