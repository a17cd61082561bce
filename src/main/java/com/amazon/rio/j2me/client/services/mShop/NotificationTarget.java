/*
 * Where notifications go: a destination string, an application id and an int type, as used by
 * LoginRequest and LogoutRequest.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class NotificationTarget {
    private String destination;
    private String applicationId;
    /**
     * Primitive, so an unset type reads 0.
     */
    private int type;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
