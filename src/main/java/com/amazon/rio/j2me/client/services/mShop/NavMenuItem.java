/*
 * One navigation menu entry with an id, an int type, a parent id, a title, a target, a target URL
 * and a ref marker.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class NavMenuItem {
    private String itemId;
    /**
     * Primitive int that defaults to 0; this class does not define what each value means.
     */
    private int type;
    /**
     * Refers to another entry by its itemId, so entries in a flat list such as
     * NavigationMenuResponse's point at each other by id; nothing here checks that the parent
     * exists.
     */
    private String parentId;
    private String title;
    private String target;
    private String targetUrl;
    private String refMarker;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getRefMarker() {
        return refMarker;
    }

    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }
}
