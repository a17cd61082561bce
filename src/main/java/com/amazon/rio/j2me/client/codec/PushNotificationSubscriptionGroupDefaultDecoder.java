package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PushNotificationSubscriptionGroup;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decodes the <code>DataInputStream</code> object into <code>PushNotificationSubscriptionGroup</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class PushNotificationSubscriptionGroupDefaultDecoder implements Decoder<PushNotificationSubscriptionGroup>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return PushNotificationSubscriptionGroup object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public PushNotificationSubscriptionGroup decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Group id and title are required and read with no flags. Only details is optional,
        // preceded by a flag that is true when it is absent.
        PushNotificationSubscriptionGroup pushNotificationSubscriptionGroup = new PushNotificationSubscriptionGroup();
        Object decodedValue0 = DefaultDecoder.getStringInstance().decode(in, null);
            pushNotificationSubscriptionGroup.setGroupId((String)decodedValue0);
        Object decodedValue1 = DefaultDecoder.getStringInstance().decode(in, null);
            pushNotificationSubscriptionGroup.setTitle((String)decodedValue1);
        if(!in.readBoolean())
        {
            pushNotificationSubscriptionGroup.setDetails(new HyperTextDefaultDecoder().decode(in, null));
        }
        return pushNotificationSubscriptionGroup;
    }


}
