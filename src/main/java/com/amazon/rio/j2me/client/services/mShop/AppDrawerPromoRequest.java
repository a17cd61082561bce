/*
 * Wraps a single page id string, which starts null and is stored as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AppDrawerPromoRequest {
    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
