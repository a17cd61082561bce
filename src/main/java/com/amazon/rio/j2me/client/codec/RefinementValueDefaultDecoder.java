/*
 * Decodes one refinement value: id and name strings are always present, then five optional fields
 * in fixed order, total count, selected, label name, label badge and raw id, each gated by a
 * boolean that is true when the field is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RefinementValue;

import java.io.DataInputStream;
import java.io.IOException;

public class RefinementValueDefaultDecoder implements Decoder <RefinementValue> {
    
    public RefinementValue decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RefinementValue result = new RefinementValue();
        result.setValueId((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        result.setName((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        // Reading must follow the wire order exactly; if a flag were skipped, every later field
        // would be parsed from the wrong bytes.
        if (!dataInputStream.readBoolean()) {
            // The count is read as a boxed Integer spanning the whole int range and stored as is.
            Integer field = (Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(dataInputStream, null);
            result.setTotalCount(field);
        }
        if (!dataInputStream.readBoolean()) {
            Boolean field = (Boolean)DefaultDecoder.getBooleanInstance().decode(dataInputStream, null);
            result.setSelected(field);
        }
        if (!dataInputStream.readBoolean()) {
            result.setLabelName((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setLabelBadge((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setRawId((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        return result;
    }

}
