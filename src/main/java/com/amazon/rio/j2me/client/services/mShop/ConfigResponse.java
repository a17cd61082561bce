/*
 * Holds a list of KeyValuePair entries, returned as the stored reference without copying.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ConfigResponse {
    private List<KeyValuePair> config;

    public List<KeyValuePair> getConfig() {
        return config;
    }

    public void setConfig(List<KeyValuePair> config) {
        this.config = config;
    }
}
