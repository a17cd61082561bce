/*
 * Decodes a refinement bin: id and name strings and a list of values are always present, followed
 * by six optional fields read strictly in order: any-name, has-more, layout, select mode,
 * ancestors and bin type. Each optional field is preceded by a boolean that is true when the field
 * is absent, and an absent field leaves its setter uncalled.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RefinementBin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class RefinementBinDefaultDecoder implements Decoder <RefinementBin> {
    
    public RefinementBin decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RefinementBin result = new RefinementBin();
        result.setBinId((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        result.setName((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        // Values and ancestors both use RefinementValueDefaultDecoder for each element; the
        // progress callback is not passed down, so no per-element events are raised.
        List valuesList = (List)DefaultDecoder.getArrayInstance(new RefinementValueDefaultDecoder()).decode(dataInputStream, null);
        result.setValues(valuesList);
        if (!dataInputStream.readBoolean()) {
            result.setAnyName((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            Boolean field = (Boolean)DefaultDecoder.getBooleanInstance().decode(dataInputStream, null);
            result.setHasMore(field);
        }
        if (!dataInputStream.readBoolean()) {
            // Each enum field is read through its own decoder argument, which must stay paired
            // with that field.
            Integer field = (Integer)DefaultDecoder.getEnumInstance(3).decode(dataInputStream, null);
            result.setLayout(field);
        }
        if (!dataInputStream.readBoolean()) {
            Integer field = (Integer)DefaultDecoder.getEnumInstance(4).decode(dataInputStream, null);
            result.setSelectMode(field);
        }
        if (!dataInputStream.readBoolean()) {
            List ancestorsList = (List)DefaultDecoder.getArrayInstance(new RefinementValueDefaultDecoder()).decode(dataInputStream, null);
            result.setAncestors(ancestorsList);
        }
        if (!dataInputStream.readBoolean()) {
            Integer field = (Integer)DefaultDecoder.getEnumInstance(2).decode(dataInputStream, null);
            result.setBinType(field);
        }
        return result;
    }

}
