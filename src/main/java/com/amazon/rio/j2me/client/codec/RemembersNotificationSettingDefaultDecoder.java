/*
 * Decodes a notification setting from two required fields, a URI string followed by an enabled
 * boolean, with no presence flags, so both are always read and set before the result is returned.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RemembersNotificationSetting;

import java.io.DataInputStream;
import java.io.IOException;

public class RemembersNotificationSettingDefaultDecoder implements Decoder <RemembersNotificationSetting> {
    
    public RemembersNotificationSetting decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RemembersNotificationSetting result = new RemembersNotificationSetting();
        result.setNotificationUri((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        Boolean field = (Boolean)DefaultDecoder.getBooleanInstance().decode(dataInputStream, null);
        result.setNotificationEnabled(field);
        return result;
    }

}
