/*
 * Decodes a feature state response: an optional array of Feature entries, each read by
 * FeatureDefaultDecoder, followed by an optional session id string. Each is guarded by a boolean
 * that is true when absent, in which case nothing is read and the setter is skipped. The callback
 * is not used.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Feature;
import com.amazon.rio.j2me.client.services.mShop.FeatureStateResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class FeatureStateResponseDefaultDecoder implements Decoder<FeatureStateResponse> {

    public FeatureStateResponse decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        FeatureStateResponse object = new FeatureStateResponse();

        if (!dataInputStream.readBoolean()) {
            Decoder<java.util.List<Feature>> FeatureStatesDecoder = DefaultDecoder.<java.util.List<Feature>>getArrayInstance(new FeatureDefaultDecoder());
            java.util.List<Feature> featureStatesValue = FeatureStatesDecoder.decode(dataInputStream, null);
            object.setFeatureStates(featureStatesValue);
        }
        // This flag is read even when the feature array was absent, so both flags are always
        // consumed.
        if (!dataInputStream.readBoolean()) {
            Decoder<String> SessionIdDecoder = DefaultDecoder.<String>getStringInstance();
            String sessionIdValue = SessionIdDecoder.decode(dataInputStream, null);
            object.setSessionId(sessionIdValue);
        }
        return object;
    }

}
