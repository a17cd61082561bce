package com.amazon.atvin.sambha.metrics;

import com.amazon.minerva.client.thirdparty.compliance.UserControlVerifier;

/**
 * Usage collection is always reported to the metrics client as enabled.
 */
public class MAPUserControlVerifier implements UserControlVerifier{

    @Override
    public boolean isUsageCollectionEnabled() {
        // TODO: Verify this user control is valid
        return true;
    }
}
