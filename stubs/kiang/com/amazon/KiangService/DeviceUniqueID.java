// Stand-in for the push registration service's client model, which no registry serves: a device
// id and its type.
package com.amazon.KiangService;

public class DeviceUniqueID {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
