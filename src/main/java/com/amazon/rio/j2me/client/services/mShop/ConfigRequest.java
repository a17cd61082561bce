/*
 * Wraps a single config name string, which is null until setConfigName is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ConfigRequest {
    private String configName;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }
}
