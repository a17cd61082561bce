/*
 * Writes a feature experience as three optional fields: feature name, treatment and cache stamp.
 * Each is preceded by a boolean that is true when the value is null, and a null field contributes
 * only that one-byte flag. The field order is the byte layout, so a reader must take name,
 * treatment and stamp in turn.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.FeatureExperience;

import java.io.DataOutputStream;
import java.io.IOException;

public class FeatureExperienceDefaultEncoder implements Encoder<FeatureExperience> {

    public void encode(FeatureExperience object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<String> FeatureNameEncoder = DefaultEncoder.<String>getStringInstance();
        final String featureNameValue = object.getFeatureName();
        boolean featureNameIsNull = featureNameValue == null;
        dataOutputStream.writeBoolean(featureNameIsNull);
        if (!featureNameIsNull) {
            FeatureNameEncoder.encode(object.getFeatureName(), dataOutputStream);
        }
        Encoder<String> TreatmentEncoder = DefaultEncoder.<String>getStringInstance();
        final String treatmentValue = object.getTreatment();
        boolean treatmentIsNull = treatmentValue == null;
        dataOutputStream.writeBoolean(treatmentIsNull);
        if (!treatmentIsNull) {
            TreatmentEncoder.encode(object.getTreatment(), dataOutputStream);
        }
        // The cache stamp is a boxed Integer, so a null stamp is flagged rather than unboxed.
        Encoder<Integer> CacheStampEncoder = DefaultEncoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        final Integer cacheStampValue = object.getCacheStamp();
        boolean cacheStampIsNull = cacheStampValue == null;
        dataOutputStream.writeBoolean(cacheStampIsNull);
        if (!cacheStampIsNull) {
            CacheStampEncoder.encode(object.getCacheStamp(), dataOutputStream);
        }
    }

}
