/*
 * Encodes a similar-items request: the ASIN as a required string, then count, dataset id and
 * config type. Those three are optional, and each is preceded by a boolean that is true when the
 * value is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SimilarItemsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SimilarItemsRequestDefaultEncoder implements Encoder<SimilarItemsRequest> {
    @Override
    public void encode(SimilarItemsRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getAsin(), out);
        // A null count writes only the true flag; otherwise the flag is false and the integer
        // follows.
        boolean count__isNull = object.getCount() == null;
        out.writeBoolean(count__isNull);
        if (!count__isNull) {
            DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(object.getCount(), out);
        }
        // Dataset id and config type follow the same flag-then-value pattern as count.
        boolean datasetId__isNull = object.getDatasetId() == null;
        out.writeBoolean(datasetId__isNull);
        if (!datasetId__isNull) {
            DefaultEncoder.getStringInstance().encode(object.getDatasetId(), out);
        }
        boolean configType__isNull = object.getConfigType() == null;
        out.writeBoolean(configType__isNull);
        if (!configType__isNull) {
            DefaultEncoder.getStringInstance().encode(object.getConfigType(), out);
        }
    }
}
