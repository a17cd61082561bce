/*
 * Decodes an app drawer list response as a mandatory sort method string followed by a mandatory
 * list of apps, each read by AppDrawerAppDefaultDecoder. Neither field has a null flag, and the
 * callback is not used.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AppDrawerListResponse;

import java.io.DataInputStream;
import java.io.IOException;

@SuppressWarnings("unchecked")
public class AppDrawerListResponseDefaultDecoder
    implements Decoder< AppDrawerListResponse > 
{

    public AppDrawerListResponse decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AppDrawerListResponse retVal = new AppDrawerListResponse();
        retVal.setSortMethod((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setAppList((java.util.List<com.amazon.rio.j2me.client.services.mShop.AppDrawerApp>) DefaultDecoder.getArrayInstance(new AppDrawerAppDefaultDecoder()).decode(inputStream, null));
        return retVal;
    }

}
