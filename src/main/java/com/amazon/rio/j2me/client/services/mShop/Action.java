/*
 * Carries an int type code and a params string. The type reads 0 until it is set, and params is
 * kept as one unparsed string.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Action {
    private int type;
    private String params;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
