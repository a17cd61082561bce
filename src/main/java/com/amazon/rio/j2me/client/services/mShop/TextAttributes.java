/*
 * Groups text display settings: three boxed Integer values, a link URL string and a truncation
 * flag. Each is nullable, so an attribute that was never set can be told apart from one set to
 * zero or false.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TextAttributes {
    private Integer size;
    private Integer style;
    /**
     * An Integer with no encoding defined in this class; the value is stored and returned
     * unchanged.
     */
    private Integer color;
    private String linkUrl;
    /**
     * Null means unset, which is distinct from false.
     */
    private Boolean allowTruncation;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Boolean getAllowTruncation() {
        return allowTruncation;
    }

    public void setAllowTruncation(Boolean allowTruncation) {
        this.allowTruncation = allowTruncation;
    }
}
