/*
 * Holds two strings, offer and instructions, which are linked only by sitting in the same object.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SpecialOffer {
    private String offer;
    private String instructions;

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
