/*
 * Pairs two strings, socialNetwork and socialNetworkCid; each is null until its setter is called
 * and is returned unchanged.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SocialNetworkingRequest {
    private String socialNetwork;
    private String socialNetworkCid;

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public void setSocialNetwork(String socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public String getSocialNetworkCid() {
        return socialNetworkCid;
    }

    public void setSocialNetworkCid(String socialNetworkCid) {
        this.socialNetworkCid = socialNetworkCid;
    }
}
