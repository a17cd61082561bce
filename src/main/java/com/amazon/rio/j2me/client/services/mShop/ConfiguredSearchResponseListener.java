/*
 * Receives a search reply in parts: counts and the query descriptor, then search results, images
 * and category results each with its element index. Array sizes come before arrays, and completed
 * comes at the end. Errors arrive through error, inherited from ResponseListener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

public interface ConfiguredSearchResponseListener extends ResponseListener {


    public void receivedCounts(SearchResultsCounts value, ServiceCall serviceCall);
    
    public void receivedSearchResult(SearchResult value, int index, ServiceCall serviceCall);
    
    public void receivedImage(byte[] value, int index, ServiceCall serviceCall);
    
    public void receivedCategoryResult(CategoryResult value, int index, ServiceCall serviceCall);
    
    public void receivedQueryDescriptor(QueryDescriptor value, ServiceCall serviceCall);
    
    public void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);
    
    public void completed(ServiceCall serviceCall);
    


}
