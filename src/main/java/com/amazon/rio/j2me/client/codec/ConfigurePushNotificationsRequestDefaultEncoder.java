/*
 * Writes a ConfigurePushNotificationsRequest as three optional fields in a fixed order: clear,
 * removeNotificationTypes, then addNotifications. Before each field it writes a boolean that is
 * true when the field is null. The field's encoding follows only when that boolean is false, so
 * the reading side must consume the same flags in the same order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConfigurePushNotificationsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for ConfigurePushNotificationsRequest. 
 */
public class ConfigurePushNotificationsRequestDefaultEncoder implements Encoder<ConfigurePushNotificationsRequest> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(ConfigurePushNotificationsRequest obj, DataOutputStream dos) throws IOException {

        boolean clearIsNull = obj.getClear() == null;
        // The flag records only whether the field is null; a non-null Boolean is then written
        // again by the boolean encoder.
        dos.writeBoolean(clearIsNull);
        if (!clearIsNull) {
            Boolean clear = obj.getClear();
            Encoder<Boolean> booleanEncoder = DefaultEncoder.getBooleanInstance();
            booleanEncoder.encode(clear, dos);
        }

        boolean removeNotificationTypesIsNull = obj.getRemoveNotificationTypes() == null;
        dos.writeBoolean(removeNotificationTypesIsNull);
        if (!removeNotificationTypesIsNull) {
            // The list of notification type strings goes through the array encoder wrapped around
            // the string encoder.
            DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance())
                    .encode(obj.getRemoveNotificationTypes(), dos);
        }

        boolean addNotificationsIsNull = obj.getAddNotifications() == null;
        dos.writeBoolean(addNotificationsIsNull);
        if (!addNotificationsIsNull) {
            // Each PushNotification element is written by a single new
            // PushNotificationDefaultEncoder passed to the array encoder.
            DefaultEncoder.getArrayInstance(new com.amazon.rio.j2me.client.codec.PushNotificationDefaultEncoder())
                    .encode(obj.getAddNotifications(), dos);
        }

    }
}
