/*
 * Holds a name and a treatment override string, both read and written through plain accessors and
 * null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Weblab {
    private String name;
    private String treatmentOverride;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTreatmentOverride() {
        return treatmentOverride;
    }

    public void setTreatmentOverride(String treatmentOverride) {
        this.treatmentOverride = treatmentOverride;
    }
}
