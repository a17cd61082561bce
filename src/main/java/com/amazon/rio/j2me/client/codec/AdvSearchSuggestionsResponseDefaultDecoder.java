/*
 * Reads a search suggestions response as exactly two mandatory fields, with no null flags before
 * either. The query string comes first, then a suggestions list decoded element by element. The
 * callback parameter is not used, so the response arrives only as the returned object.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AdvSearchSuggestionsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class AdvSearchSuggestionsResponseDefaultDecoder implements Decoder< AdvSearchSuggestionsResponse > 
{

    @SuppressWarnings("unchecked")
    public AdvSearchSuggestionsResponse decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AdvSearchSuggestionsResponse retVal = new AdvSearchSuggestionsResponse();
        retVal.setQuery((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
        retVal.setSuggestions((java.util.List<com.amazon.rio.j2me.client.services.mShop.SearchSuggestion>) DefaultDecoder.getArrayInstance(new SearchSuggestionDefaultDecoder()).decode(inputStream, null));
        return retVal;
    }

}
