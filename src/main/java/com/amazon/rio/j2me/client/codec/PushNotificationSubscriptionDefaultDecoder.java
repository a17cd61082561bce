package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PushNotificationSubscription;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decodes the <code>DataInputStream</code> object into <code>PushNotificationSubscription</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class PushNotificationSubscriptionDefaultDecoder implements Decoder<PushNotificationSubscription>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return PushNotificationSubscription object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public PushNotificationSubscription decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        PushNotificationSubscription pushNotificationSubscription = new PushNotificationSubscription();
        // The subscription id is required and read with no presence flag.
        Object decodedValue0 = DefaultDecoder.getStringInstance().decode(in, null);
            pushNotificationSubscription.setSubscriptionId((String)decodedValue0);
        // Optional fields begin with a flag that is true when the value is absent.
        if(!in.readBoolean())
        {
        Object decodedValue1 = DefaultDecoder.getStringInstance().decode(in, null);
            pushNotificationSubscription.setGroupId((String)decodedValue1);
        }
        if(!in.readBoolean())
        {
        Object decodedValue2 = DefaultDecoder.getStringInstance().decode(in, null);
            pushNotificationSubscription.setTitle((String)decodedValue2);
        }
        // subscribed is required. requiresUserRecognized below is optional and stays unset when
        // its flag says absent.
        Object decodedValue3 = DefaultDecoder.getBooleanInstance().decode(in, null);
            pushNotificationSubscription.setSubscribed((Boolean)decodedValue3);
        if(!in.readBoolean())
        {
        Object decodedValue4 = DefaultDecoder.getBooleanInstance().decode(in, null);
            pushNotificationSubscription.setRequiresUserRecognized((Boolean)decodedValue4);
        }
        if(!in.readBoolean())
        {
            pushNotificationSubscription.setDetails(new HyperTextDefaultDecoder().decode(in, null));
        }
        return pushNotificationSubscription;
    }


}
