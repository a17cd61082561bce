/*
 * A type string paired with a value string, both mutable and null until set;
 * KiangApplicationInformation holds one.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangDeviceUniqueId {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
