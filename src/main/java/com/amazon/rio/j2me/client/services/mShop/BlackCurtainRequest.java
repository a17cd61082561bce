/*
 * Holds a Date and an adult flag. The flag is a boxed Boolean, so it may be null as well as true
 * or false.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class BlackCurtainRequest {
    private Date dob;
    private Boolean adult;

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public Boolean getAdult() {
        return adult;
    }

    public void setAdult(Boolean adult) {
        this.adult = adult;
    }
}
