/*
 * Decodes a PersonResult from a required full name, then four optional fields, each behind a flag
 * where true means absent. Registries are a list decoded element by element with
 * ListListDefaultDecoder and attributes a list of KeyValuePairDefaultDecoder results. The social
 * network id and picture URL strings follow.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PersonResult;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class PersonResultDefaultDecoder
    implements Decoder<PersonResult> {

    @Override
    public PersonResult decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final PersonResult instance = new PersonResult();
        instance.setFullName((String) DefaultDecoder.getStringInstance().decode(in, null));
        if ( !in.readBoolean() ) {
            // A false flag followed by an empty array still calls the setter, while a true flag
            // skips it.
            instance.setRegistries((List) DefaultDecoder.getArrayInstance(new ListListDefaultDecoder())
            .decode(in, null));
        }
        if ( !in.readBoolean() ) {
            instance.setAttributes((List) DefaultDecoder.getArrayInstance(new KeyValuePairDefaultDecoder())
            .decode(in, null));
        }
        if ( !in.readBoolean() ) {
            instance.setSocialNetworkId((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( !in.readBoolean() ) {
            instance.setPictureUrl((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        return instance;
    }
}
