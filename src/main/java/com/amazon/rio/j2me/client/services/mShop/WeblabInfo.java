/*
 * Pairs one Weblab with a list of treatment strings, each stored and returned by reference through
 * plain accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class WeblabInfo {
    private Weblab weblab;
    private List<String> treatments;

    public Weblab getWeblab() {
        return weblab;
    }

    public void setWeblab(Weblab weblab) {
        this.weblab = weblab;
    }

    public List<String> getTreatments() {
        return treatments;
    }

    public void setTreatments(List<String> treatments) {
        this.treatments = treatments;
    }
}
