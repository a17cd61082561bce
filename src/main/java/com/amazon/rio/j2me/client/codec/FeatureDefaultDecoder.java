/*
 * Decodes one Feature entry with four optional fields: feature name, client treatment path, send
 * trigger and cache stamp. Each is preceded by a boolean that is true when the field is absent. An
 * absent field's setter is skipped, so it keeps the default of a new Feature.
 * FeatureStateResponseDefaultDecoder builds its array elements with this decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Feature;

import java.io.DataInputStream;
import java.io.IOException;

public class FeatureDefaultDecoder implements Decoder<Feature> {

    public Feature decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        Feature object = new Feature();

        if (!dataInputStream.readBoolean()) {
            Decoder<String> FeatureNameDecoder = DefaultDecoder.<String>getStringInstance();
            String featureNameValue = FeatureNameDecoder.decode(dataInputStream, null);
            object.setFeatureName(featureNameValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<String> ClientTreatmentPathDecoder = DefaultDecoder.<String>getStringInstance();
            String clientTreatmentPathValue = ClientTreatmentPathDecoder.decode(dataInputStream, null);
            object.setClientTreatmentPath(clientTreatmentPathValue);
        }
        if (!dataInputStream.readBoolean()) {
            // Send trigger has two layers, the null flag read above and then the Boolean value
            // itself, so a present false still takes two reads.
            Decoder<Boolean> SendTriggerDecoder = DefaultDecoder.<Boolean>getBooleanInstance();
            Boolean sendTriggerValue = SendTriggerDecoder.decode(dataInputStream, null);
            object.setSendTrigger(sendTriggerValue);
        }
        if (!dataInputStream.readBoolean()) {
            // The cache stamp is read over the full int range.
            Decoder<Integer> CacheStampDecoder = DefaultDecoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
            Integer cacheStampValue = CacheStampDecoder.decode(dataInputStream, null);
            object.setCacheStamp(cacheStampValue);
        }
        return object;
    }

}
