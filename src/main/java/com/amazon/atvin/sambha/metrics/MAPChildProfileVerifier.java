/*
 * Supplies the metrics client with a child-profile check that reports every profile as not a child
 * profile.
 */
package com.amazon.atvin.sambha.metrics;

import com.amazon.minerva.client.thirdparty.compliance.ChildProfileVerifier;

public class MAPChildProfileVerifier implements ChildProfileVerifier {
    @Override
    public boolean isChildProfile() {
        return false;
    }
}
