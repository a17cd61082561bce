/*
 * Reply to a move: ListList records for the source and destination lists, an optional Notification
 * and an optional error code.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MoveListItemsResponse {
    /**
     * Both registries reuse ListList, so each carries the list fields defined there.
     */
    private ListList sourceRegistry;
    private ListList destRegistry;
    private Notification notification;
    /**
     * Boxed, so null means no code was set, which is distinct from an explicit 0.
     */
    private Integer errorCode;

    public ListList getSourceRegistry() {
        return sourceRegistry;
    }

    public void setSourceRegistry(ListList sourceRegistry) {
        this.sourceRegistry = sourceRegistry;
    }

    public ListList getDestRegistry() {
        return destRegistry;
    }

    public void setDestRegistry(ListList destRegistry) {
        this.destRegistry = destRegistry;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
