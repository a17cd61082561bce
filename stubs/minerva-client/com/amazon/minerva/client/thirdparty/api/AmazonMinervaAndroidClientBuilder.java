/* Metrics client stand-in (Minerva): keeps the events it records in memory and logs them. */
package com.amazon.minerva.client.thirdparty.api;

import android.content.Context;

import com.amazon.minerva.client.thirdparty.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.thirdparty.compliance.UserControlVerifier;
import com.amazon.minerva.client.thirdparty.transport.OAuthProvider;

public class AmazonMinervaAndroidClientBuilder {
    private ChildProfileVerifier mChildProfileVerifier;
    private UserControlVerifier mUserControlVerifier;

    private AmazonMinervaAndroidClientBuilder() {
    }

    public static AmazonMinervaAndroidClientBuilder standard(Context context) {
        return new AmazonMinervaAndroidClientBuilder();
    }

    public AmazonMinervaAndroidClientBuilder withRegion(String region) {
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withDeviceType(String deviceType) {
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withOAuthProvider(OAuthProvider oAuthProvider) {
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withChildProfileVerifier(ChildProfileVerifier verifier) {
        mChildProfileVerifier = verifier;
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withUserControlVerifier(UserControlVerifier verifier) {
        mUserControlVerifier = verifier;
        return this;
    }

    public AmazonMinerva build() {
        return new AmazonMinerva(mChildProfileVerifier, mUserControlVerifier);
    }
}
