/*
 * Encodes a feature state request, whose only field is the list of feature names to check. It
 * writes a boolean that is true when the list is null; otherwise it writes false, followed by the
 * list through the array encoder, with a string encoder for each element.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.FeatureStateRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class FeatureStateRequestDefaultEncoder implements Encoder<FeatureStateRequest> {

    public void encode(FeatureStateRequest object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<java.util.List<String>> CheckFeaturesEncoder = DefaultEncoder.<java.util.List<String>>getArrayInstance(DefaultEncoder.<String>getStringInstance());
        final java.util.List<String> checkFeaturesValue = object.getCheckFeatures();
        boolean checkFeaturesIsNull = checkFeaturesValue == null;
        dataOutputStream.writeBoolean(checkFeaturesIsNull);
        if (!checkFeaturesIsNull) {
            CheckFeaturesEncoder.encode(object.getCheckFeatures(), dataOutputStream);
        }
    }

}
