/*
 * Writes a PushNotificationSubscription in the exact order that
 * PushNotificationSubscriptionDefaultDecoder reads it. The subscription id and the subscribed flag
 * are written unconditionally. The group id, title, requires-user-recognized flag and details are
 * each preceded by a boolean that is true when the value is null, and their value is written only
 * when it is present.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PushNotificationSubscription;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes the <code>PushNotificationSubscription</code> objects into <code>DataOutputStream</code>
 */
@SuppressWarnings({"boxing", "unchecked"})
public class PushNotificationSubscriptionDefaultEncoder implements Encoder<PushNotificationSubscription>
{

    /**
     * {@inheritDoc}
     *
     * @param value the object to be encoded
     * @param out the output stream of binary data
     * @throws IOException if error occurred during write to output stream
     */
    public void encode(PushNotificationSubscription value, DataOutputStream out) throws IOException
    {
        // Required and unflagged; the decoder reads it as the first string with no preceding
        // boolean.
        DefaultEncoder.getStringInstance().encode(value.getSubscriptionId(), out);
        // True is written for absence, matching the decoder's !readBoolean() check for presence.
        boolean groupIdAbsent = value.getGroupId() == null ? true : false;
        out.writeBoolean(groupIdAbsent);
        if(!groupIdAbsent)
        {
            DefaultEncoder.getStringInstance().encode(value.getGroupId(), out);
        }
        boolean titleAbsent = value.getTitle() == null ? true : false;
        out.writeBoolean(titleAbsent);
        if(!titleAbsent)
        {
            DefaultEncoder.getStringInstance().encode(value.getTitle(), out);
        }
        // Sent as a Boolean object for the shared boolean encoder, with no presence flag, since
        // the decoder reads it unconditionally.
        DefaultEncoder.getBooleanInstance().encode(value.getSubscribed() ? Boolean.TRUE : Boolean.FALSE, out);
        boolean requiresUserRecognizedAbsent = value.getRequiresUserRecognized() == null ? true : false;
        out.writeBoolean(requiresUserRecognizedAbsent);
        if(!requiresUserRecognizedAbsent)
        {
            DefaultEncoder.getBooleanInstance().encode(value.getRequiresUserRecognized(), out);
        }
        boolean detailsAbsent = value.getDetails() == null ? true : false;
        out.writeBoolean(detailsAbsent);
        if(!detailsAbsent)
        {
            // Nested object encoded by its own encoder; the decoder reads it back with
            // HyperTextDefaultDecoder.
            new HyperTextDefaultEncoder().encode(value.getDetails(), out);
        }
    }
}
