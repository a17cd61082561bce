/*
 * Writes an email recipient: the address as a plain string with no null flag, then the display
 * name as an optional string preceded by a boolean that is true when it is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.EmailRecipient;

import java.io.DataOutputStream;
import java.io.IOException;

public class EmailRecipientDefaultEncoder implements Encoder<EmailRecipient> {

    public void encode(EmailRecipient object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<String> AddressEncoder = DefaultEncoder.<String>getStringInstance();
        AddressEncoder.encode(object.getAddress(), dataOutputStream);
        Encoder<String> DisplayNameEncoder = DefaultEncoder.<String>getStringInstance();
        final String displayNameValue = object.getDisplayName();
        boolean displayNameIsNull = displayNameValue == null;
        // A null display name writes only this one-byte flag, so the recipient ends one byte after
        // the address.
        dataOutputStream.writeBoolean(displayNameIsNull);
        if (!displayNameIsNull) {
            DisplayNameEncoder.encode(object.getDisplayName(), dataOutputStream);
        }
    }

}
