package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PushNotification;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes the <code>PushNotification</code> objects into <code>DataOutputStream</code>
 */
@SuppressWarnings({"boxing", "unchecked"})
public class PushNotificationDefaultEncoder implements Encoder<PushNotification>
{

    /**
     * {@inheritDoc}
     *
     * @param value the object to be encoded
     * @param out the output stream of binary data
     * @throws IOException if error occurred during write to output stream
     */
    public void encode(PushNotification value, DataOutputStream out) throws IOException
    {
        // Both fields are required and written with no presence flags, target first. A reader must
        // take them in the same order.
        DefaultEncoder.getStringInstance().encode(value.getTarget(), out);
        DefaultEncoder.getStringInstance().encode(value.getNotificationType(), out);
    }
}
