/*
 * Mutable bean pairing an asin with an int type, which defaults to 0, and an Integer number, which
 * stays null until setNumber is called; the accessors do no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RecsRating {
    private String asin;
    private int type;
    private Integer number;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
