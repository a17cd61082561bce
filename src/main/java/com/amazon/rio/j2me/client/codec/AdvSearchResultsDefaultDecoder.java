/*
 * Builds an AdvSearchResults from the stream by reading ten optional fields in a fixed order:
 * total count, available count, results, stubs, query, refinements, filters, breadcrumbs, sort
 * options and result descriptions. Each field starts with a boolean read as its null flag. When
 * the flag is true the setter is skipped and the field keeps whatever the new object holds; when
 * it is false the value is read with the matching string, integer or per-element array decoder.
 * The callback argument is not used, and nested decoders receive null, so results come back whole
 * rather than streamed.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AdvSearchResults;

import java.io.DataInputStream;
import java.io.IOException;

public class AdvSearchResultsDefaultDecoder implements Decoder< AdvSearchResults > 
{

    @SuppressWarnings({"unchecked", "boxing"})
    public AdvSearchResults decode(DataInputStream inputStream, StreamedResponseListener callback) 
        throws IOException
    {
        AdvSearchResults retVal = new AdvSearchResults();
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                // Both counts are bounded by the full 32-bit signed range, so no int value is
                // rejected for range.
                retVal.setTotalCount((java.lang.Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setAvailableCount((java.lang.Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                // The list fields here and below each decode as an array using the element decoder
                // named in the call. An absent list never reaches its setter, so it is not
                // replaced with an empty list.
                retVal.setResults((java.util.List<com.amazon.rio.j2me.client.services.mShop.SearchResult>) DefaultDecoder.getArrayInstance(new SearchResultDefaultDecoder()).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setStubs((java.util.List<com.amazon.rio.j2me.client.services.mShop.MinimalItem>) DefaultDecoder.getArrayInstance(new MinimalItemDefaultDecoder()).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                // Query and filters sit between list fields. Reading them out of this order would
                // misalign every later flag and value.
                retVal.setQuery((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setRefinements((java.util.List<com.amazon.rio.j2me.client.services.mShop.RefinementBin>) DefaultDecoder.getArrayInstance(new RefinementBinDefaultDecoder()).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setFilters((java.lang.String) DefaultDecoder.getStringInstance().decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setBreadcrumbs((java.util.List<com.amazon.rio.j2me.client.services.mShop.Breadcrumb>) DefaultDecoder.getArrayInstance(new BreadcrumbDefaultDecoder()).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setSortOptions((java.util.List<com.amazon.rio.j2me.client.services.mShop.SortOption>) DefaultDecoder.getArrayInstance(new SortOptionDefaultDecoder()).decode(inputStream, null));
            }
        }
        {
            boolean nullVar = inputStream.readBoolean();
            if(!nullVar)
            {
                retVal.setResultsDesc((java.util.List<com.amazon.rio.j2me.client.services.mShop.HyperText>) DefaultDecoder.getArrayInstance(new HyperTextDefaultDecoder()).decode(inputStream, null));
            }
        }
        return retVal;
    }

}
