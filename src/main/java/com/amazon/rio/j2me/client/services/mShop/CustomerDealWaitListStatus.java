/*
 * Holds an in-cart indicator string and a wait-list position number.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CustomerDealWaitListStatus {
    private String inCartIndicator;
    /**
     * It is a boxed Integer, so a missing position reads as null rather than 0.
     */
    private Integer position;

    public String getInCartIndicator() {
        return inCartIndicator;
    }

    public void setInCartIndicator(String inCartIndicator) {
        this.inCartIndicator = inCartIndicator;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
