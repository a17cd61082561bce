/*
 * Reads button info made of two optional parts, the button text as hypertext and the action as a
 * universal link, each preceded by a boolean that is true when absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ButtonInfo;
import com.amazon.rio.j2me.client.services.mShop.HyperText;
import com.amazon.rio.j2me.client.services.mShop.UniversalLink;

import java.io.DataInputStream;
import java.io.IOException;

public class ButtonInfoDefaultDecoder implements Decoder<ButtonInfo> {
    @Override
    @SuppressWarnings("unchecked")
    public ButtonInfo decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final ButtonInfo r = new ButtonInfo();
        boolean isNull;

        // Decode instance field buttonText

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final HyperText object = new HyperTextDefaultDecoder().decode(
                    inputStream, null);
            r.setButtonText(object);
        }

        // Decode instance field buttonAction

        isNull = inputStream.readBoolean();
        if (!isNull) {
            final UniversalLink object0 = new UniversalLinkDefaultDecoder().decode(
                    inputStream, null);
            r.setButtonAction(object0);
        }

        // Either field may be left unset, so a button with neither text nor action comes back as
        // an empty ButtonInfo.
        return r;
    }
}
