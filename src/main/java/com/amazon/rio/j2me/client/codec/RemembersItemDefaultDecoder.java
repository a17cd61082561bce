/*
 * Decodes one remembered item: id, image name, submission date and status are always read first,
 * followed by eight optional fields, status text, ASIN, title, price, URL, description, type and a
 * black-curtain boolean, in that exact order. Each optional field is preceded by a boolean that is
 * true when the field is absent, and absent fields are left unset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RemembersItem;

import java.io.DataInputStream;
import java.io.IOException;

public class RemembersItemDefaultDecoder implements Decoder <RemembersItem> {
    
    public RemembersItem decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RemembersItem result = new RemembersItem();
        result.setRemembersId((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        result.setImageName((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        // The submission date arrives as a plain int with no range restriction; the local variable
        // is then reused for the status.
        Integer field = (Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(dataInputStream, null);
        result.setSubmissionDate(field);
        // Status is read through an enum decoder, yielding a boxed Integer that is stored without
        // further checks.
        field = (Integer)DefaultDecoder.getEnumInstance(3).decode(dataInputStream, null);
        result.setStatus(field);
        if (!dataInputStream.readBoolean()) {
            result.setStatusText((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setAsin((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setTitle((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setPrice((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setUrl((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setDesc((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setType((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            // A separate variable is needed because field is typed Integer.
            Boolean field1 = (Boolean)DefaultDecoder.getBooleanInstance().decode(dataInputStream, null);
            result.setBlackCurtain(field1);
        }
        return result;
    }

}
