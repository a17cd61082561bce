/*
 * Reads list metadata: the id and title are required strings, followed by five optional fields,
 * each guarded by a presence flag. Absent optional fields keep the object's defaults, because
 * their setters are not called.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ListList;

import java.io.DataInputStream;
import java.io.IOException;

public class ListListDefaultDecoder
    implements Decoder<ListList>
{
    public ListList decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        ListList listList = new ListList();
        listList.setListId((String)DefaultDecoder.getStringInstance().decode(dis, null));
        listList.setListTitle((String)DefaultDecoder.getStringInstance().decode(dis, null));
        if(!dis.readBoolean())
        {
            // The subtype is decoded with the enum decoder and stored as an Integer, not as an
            // enum object.
            listList.setSubtype((Integer)DefaultDecoder.getEnumInstance(2).decode(dis, null));
        }
        // The three flags use the boolean decoder, so each present value takes a presence byte and
        // then its encoded value.
        if(!dis.readBoolean())
        {
            listList.setIsDefault((Boolean)DefaultDecoder.getBooleanInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listList.setIsPrivate((Boolean)DefaultDecoder.getBooleanInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listList.setIsSearchable((Boolean)DefaultDecoder.getBooleanInstance().decode(dis, null));
        }
        if(!dis.readBoolean())
        {
            listList.setLastModified((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        return listList;
    }
}
