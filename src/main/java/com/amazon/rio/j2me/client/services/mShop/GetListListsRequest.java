/*
 * Holds a type string and an optional Integer subtype.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetListListsRequest {
    private String regType;
    /**
     * It is a boxed Integer, so null means no subtype was given, which is distinct from 0.
     */
    private Integer subtype;

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }
}
