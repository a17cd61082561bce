/*
 * Encodes client log context as five optional fields, four strings followed by a closing list of
 * feature experiences. Each field is preceded by a boolean that is true when the value is null.
 * The reader must consume the fields in this same fixed order, so inserting or reordering one
 * breaks compatibility. ClientMetricsDefaultEncoder uses this class for its optional log info.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ClientLogInfo;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClientLogInfoDefaultEncoder implements Encoder<ClientLogInfo> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final ClientLogInfo value, final DataOutputStream outputStream) throws IOException {
        final boolean isSessionIdNull = (value.getSessionId() == null);
        outputStream.writeBoolean(isSessionIdNull);
        if (!isSessionIdNull) {
            DefaultEncoder.getStringInstance().encode(value.getSessionId(), outputStream);
        }

        final boolean isRelatedRequestIdNull = (value.getRelatedRequestId() == null);
        outputStream.writeBoolean(isRelatedRequestIdNull);
        if (!isRelatedRequestIdNull) {
            DefaultEncoder.getStringInstance().encode(value.getRelatedRequestId(), outputStream);
        }

        final boolean isPageTypeNull = (value.getPageType() == null);
        outputStream.writeBoolean(isPageTypeNull);
        if (!isPageTypeNull) {
            DefaultEncoder.getStringInstance().encode(value.getPageType(), outputStream);
        }

        final boolean isPageAssemblyTypeNull = (value.getPageAssemblyType() == null);
        outputStream.writeBoolean(isPageAssemblyTypeNull);
        if (!isPageAssemblyTypeNull) {
            DefaultEncoder.getStringInstance().encode(value.getPageAssemblyType(), outputStream);
        }

        final boolean isFeaturesNull = (value.getFeatures() == null);
        outputStream.writeBoolean(isFeaturesNull);
        if (!isFeaturesNull) {
            // The array encoder writes each list element with a new
            // FeatureExperienceDefaultEncoder.
            DefaultEncoder.getArrayInstance(new FeatureExperienceDefaultEncoder()).encode(value.getFeatures(), outputStream);
        }
    }

}
