package com.amazon.mShop.packard.model;

import java.util.Map;

/**
 * An action of a toaster: its type, the text of its button and the parameters its call sends.
 */
public class GlowToasterActionModel {
    private String type;
    private String text;
    private Map<String, Object> params;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
