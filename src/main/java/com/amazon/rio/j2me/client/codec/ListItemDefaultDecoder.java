/*
 * Rebuilds a list item from the stream: a required id string, then twelve optional fields, each
 * preceded by a boolean that is false when the value is present. Strings and ints are read through
 * the shared decoders, and product and offer details go to their own decoder classes. Reads must
 * follow the writer's order exactly, because one skipped or extra read misaligns every later
 * field.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ListItem;

import java.io.DataInputStream;
import java.io.IOException;

public class ListItemDefaultDecoder
    implements Decoder<ListItem>
{
    public ListItem decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        ListItem listItem = new ListItem();
        listItem.setListItemId((String)DefaultDecoder.getStringInstance().decode(dis, null));
        // Every optional field follows the same pattern. When readBoolean returns true, the value
        // is absent, nothing more is consumed for it, and its setter is skipped.
        if(!dis.readBoolean())
        {
            listItem.setTitle((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setPrice((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setSiteDomain((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setProductUrl((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setPriority((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            // The desired and received counts use an integer decoder bounded to the full int
            // range, and the results are stored as Integer objects.
            listItem.setDesired((Integer)DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setReceived((Integer)DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setComment((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setDataAdded((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setImageUrl((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setBasicProduct(new BasicProductInfoDefaultDecoder().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listItem.setBasicOffer(new BasicOfferListingDefaultDecoder().decode(dis, null));
        }
        return listItem;
    }
}
