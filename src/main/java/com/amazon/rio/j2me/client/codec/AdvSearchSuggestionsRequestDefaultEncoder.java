/*
 * Writes a search suggestions request as the query first, with no null flag. Filters, toggle
 * refinements, maximum suggestions and maximum departments follow, each behind a boolean null flag
 * that is true when the value is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AdvSearchSuggestionsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AdvSearchSuggestionsRequestDefaultEncoder
    implements Encoder< AdvSearchSuggestionsRequest > 
{

    @SuppressWarnings({"unchecked", "boxing"})
    public void encode(AdvSearchSuggestionsRequest instance, DataOutputStream outputStream) 
        throws IOException
    {
        // Because the query has no flag, the reader expects its string encoding as the very first
        // bytes of the request.
        DefaultEncoder.getStringInstance().encode(instance.getQuery(), outputStream);
        {
            boolean nullVar = instance.getFilters() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getFilters(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getToggleRefinements() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getToggleRefinements(), outputStream);
            }
        }
        {
            // Both limits are boxed Integers bounded to the full int range. For example, a null
            // maxSuggestions writes just one true flag byte, while 10 writes a false flag followed
            // by the encoded integer.
            Integer val = instance.getMaxSuggestions();
            boolean nullVar = val == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(instance.getMaxSuggestions(), outputStream);
            }
        }
        {
            Integer val = instance.getMaxDepartments();
            boolean nullVar = val == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(instance.getMaxDepartments(), outputStream);
            }
        }
    }
    
}
