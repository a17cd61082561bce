/*
 * Pairs a type string with a RichMessage meta. Both fields start null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Badge {
    private String type;
    private RichMessage meta;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RichMessage getMeta() {
        return meta;
    }

    public void setMeta(RichMessage meta) {
        this.meta = meta;
    }
}
