/*
 * Pairs a name string with a value string, both stored and returned unchanged with no validation.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class DeviceEvent {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
