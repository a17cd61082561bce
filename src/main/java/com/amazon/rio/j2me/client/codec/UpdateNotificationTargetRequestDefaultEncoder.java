/*
 * Writes an UpdateNotificationTargetRequest as two notification targets, old first and new second,
 * each with its own NotificationTargetDefaultEncoder. Neither target gets a null flag. Swapping
 * the two calls would swap their meaning for the reader.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpdateNotificationTargetRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Default encoder for {@link com.amazon.rio.j2me.client.services.mShop.UpdateNotificationTargetRequest} object.
 */
public class UpdateNotificationTargetRequestDefaultEncoder 
implements
    Encoder<UpdateNotificationTargetRequest> 
{
    public void encode(UpdateNotificationTargetRequest value, DataOutputStream stream) throws IOException {
        // oldNotificationTarget
        (new NotificationTargetDefaultEncoder()).encode(value.getOldNotificationTarget(), stream);
        // newNotificationTarget
        (new NotificationTargetDefaultEncoder()).encode(value.getNewNotificationTarget(), stream);
    }
}
