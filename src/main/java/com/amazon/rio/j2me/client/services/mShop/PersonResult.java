/*
 * Describes one person: a full name, a list of registries, a list of key-value attributes, a
 * social network id and a picture URL. The list setters keep the caller's list object and the
 * getters hand back that same object, so edits made through either side show up in both.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class PersonResult {
    private String fullName;
    /**
     * This list is null until set, and a null list differs from an empty one for any caller that
     * iterates it.
     */
    private List<ListList> registries;
    private List<KeyValuePair> attributes;
    private String socialNetworkId;
    private String pictureUrl;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public List<ListList> getRegistries() {
        return registries;
    }

    public void setRegistries(List<ListList> registries) {
        this.registries = registries;
    }

    public List<KeyValuePair> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<KeyValuePair> attributes) {
        this.attributes = attributes;
    }

    public String getSocialNetworkId() {
        return socialNetworkId;
    }

    public void setSocialNetworkId(String socialNetworkId) {
        this.socialNetworkId = socialNetworkId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
