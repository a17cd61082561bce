/*
 * A run of text with optional TextAttributes and a line break flag; InterstitialCartItemsInfo uses
 * it for a header and an item message.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class HyperText {
    private String text;
    private TextAttributes attributes;
    /**
     * Primitive boolean, so it defaults to false and can never be null.
     */
    private boolean lineBreak;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(TextAttributes attributes) {
        this.attributes = attributes;
    }

    public boolean getLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(boolean lineBreak) {
        this.lineBreak = lineBreak;
    }
}
