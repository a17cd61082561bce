/*
 * Decodes a home response by handing each present field to the listener as it is read, and returns
 * null instead of a built object. A shared one-element path holds the current field index. It is
 * bumped after every field, present or not, so the indices stay fixed: 0 login data, 1–2 promo
 * slots, 3–4 shovelers, 5 string list, 6 cart items, 7 notification. A final call with a null
 * object and an empty path signals the end.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class HomeResponseDefaultDecoder implements Decoder<Object> {

    public Object decode(DataInputStream in, final StreamedResponseListener respListener)
        throws IOException
    {
        final int[] fieldPath = new int[1];
        if (!in.readBoolean()) {
            respListener.receivedObject(new LoginDataDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            respListener.receivedObject(new PromoSlotDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            respListener.receivedObject(new PromoSlotDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            respListener.receivedObject(new HomeShovelerDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            respListener.receivedObject(new HomeShovelerDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            // Relays each array element with a two-entry path: the field index, then the element
            // index taken from the inner path. Calls with an empty inner path are dropped.
            class ArrayResponseListener implements StreamedResponseListener {
                private final int[] path;

                ArrayResponseListener() {
                    // The field index is copied here, so it stays 5 even after the outer counter
                    // moves on; -1 holds the place until an element arrives.
                    this.path = new int[] {fieldPath[0], -1};
                }

                public void aboutToReceiveArrayOfSize(final int size, final int[] currentFieldPath) {
                    respListener.aboutToReceiveArrayOfSize(size, fieldPath);
                }

                public void receivedObject(final Object obj, final int[] currentFieldPath) {
                    if (currentFieldPath.length > 0) {
                        this.path[1] = currentFieldPath[0];
                        respListener.receivedObject(obj, this.path);
                    }
                }
            }
            respListener.receivedObject((List<String>)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, new ArrayResponseListener()), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            respListener.receivedObject(new CartItemsDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        if (!in.readBoolean()) {
            respListener.receivedObject(new NotificationDefaultDecoder().decode(in, null), fieldPath);
        }
        ++fieldPath[0];
        respListener.receivedObject(null, new int[0]);
        return null;
    }
}
