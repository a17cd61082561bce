/*
 * Names the two kinds of cached view, each holding its own name as text.
 */
package com.amazon.mshopap4androidclientlibrary.cached.enums;

public enum ViewType {
    EMBEDDED_VIEW("EMBEDDED_VIEW"),
    WEB_VIEW("WEB_VIEW");

    private final String viewType;

    ViewType(String viewType) {
        this.viewType = viewType;
    }
}
