/*
 * Serializes an advanced search request onto a DataOutputStream as thirteen optional fields in a
 * fixed order: query, offset, count, filters, toggle refinements, sort id, four return switches,
 * the prefetch switch, the click-stream origin and the add-on items switch. Each field is written
 * as a boolean null flag, true when the value is absent, followed by the encoded value only when
 * the flag is false. The matching decoder must read flags and values in exactly this order,
 * because nothing on the wire names a field.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AdvSearchRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AdvSearchRequestDefaultEncoder implements Encoder< AdvSearchRequest > 
{

    @SuppressWarnings("boxing")
    public void encode(AdvSearchRequest instance, DataOutputStream outputStream) 
        throws IOException
    {
        {
            // A null query writes one flag byte and no string bytes. The same flag-then-value
            // pattern repeats for every field below.
            boolean nullVar = instance.getQuery() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getQuery(), outputStream);
            }
        }
        {
            // Offset and count are boxed Integers, so null is written differently from zero. The
            // encoder bounds span the full 32-bit int range, so no int value falls outside them.
            Integer val = instance.getOffset();
            boolean nullVar = val == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(instance.getOffset(), outputStream);
            }
        }
        {
            Integer val = instance.getCount();
            boolean nullVar = val == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(instance.getCount(), outputStream);
            }
        }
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
                // The single flag covers the whole list, not its elements. Each element is written
                // with the string encoder.
                DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(instance.getToggleRefinements(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getSortId() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getSortId(), outputStream);
            }
        }
        {
            // The switches are boxed Booleans, so a null switch and a false switch produce
            // different bytes. A null switch is one true flag byte, while a false switch is a
            // false flag followed by the encoded value.
            boolean nullVar = instance.getReturnProducts() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getBooleanInstance().encode(instance.getReturnProducts(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getReturnStubs() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getBooleanInstance().encode(instance.getReturnStubs(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getReturnRefinements() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getBooleanInstance().encode(instance.getReturnRefinements(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getReturnCorrections() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getBooleanInstance().encode(instance.getReturnCorrections(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getIsPrefetch() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getBooleanInstance().encode(instance.getIsPrefetch(), outputStream);
            }
        }
        {
            // The click-stream origin sits between the prefetch and add-on switches. Moving it
            // would shift every later field for the reader.
            boolean nullVar = instance.getClickStreamOrigin() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getStringInstance().encode(instance.getClickStreamOrigin(), outputStream);
            }
        }
        {
            boolean nullVar = instance.getIncludeAddOnItems() == null;
            outputStream.writeBoolean(nullVar);
            if(!nullVar)
            {
                DefaultEncoder.getBooleanInstance().encode(instance.getIncludeAddOnItems(), outputStream);
            }
        }
    }

}
