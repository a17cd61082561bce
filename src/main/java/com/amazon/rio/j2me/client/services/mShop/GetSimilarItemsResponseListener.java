package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Definition of the callback interface for responses for GetSimilarItems
 * 
 */
public interface GetSimilarItemsResponseListener extends ResponseListener {
    /**
     * Callback method to indicate that the total number of items available to 
     * be returned has been received.
     * 
     * @param totalCount the number received
     * @param serviceCall Object that represents this service call
     */
    public void receivedTotalCount(Integer totalCount, ServiceCall serviceCall);
    
    /**
     * Callback method to indicate that an item found has been received.
     * 
     * @param item the item found
     * @param index index into all items to be returned
     * @param serviceCall Object that represents this service call
     */
    public void receivedSimilarItem(SearchResult item, int index, ServiceCall serviceCall);
    
    /**
     * Callback method to indicate that dataset info has been received.
     * 
     * @param datasetVersion the dataset info received
     * @param serviceCall Object that represents this service call
     */
    public void receivedDatasetInfo(KeyValuePair datasetVersion, ServiceCall serviceCall);
    
    /**
     * Callback method for indicating that a new, potentially large object is
     * about to be streamed. Optional to use this for information only or to
     * override this method to customize how such data is held or processed.
     * 
     * @param size the size the collection being sent about to be received
     * @param serviceCall Object that represents this service call
     */
    public void aboutToReceiveArrayOfSize(int size, ServiceCall serviceCall);
    
    /**
     * Callback method for successful completion of a request.
     * 
     * @param serviceCall Object that represents this service call
     */
    public void completed(ServiceCall serviceCall);
}
