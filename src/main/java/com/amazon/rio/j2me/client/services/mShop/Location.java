/*
 * Position record: Coordinates plus horizontal and vertical accuracy, each settable on its own.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Location {
    private Coordinates coords;
    /**
     * Both accuracies are kept as strings, so any numeric parsing or unit handling happens outside
     * this class.
     */
    private String horizontalAccuracy;
    private String verticalAccuracy;

    public Coordinates getCoords() {
        return coords;
    }

    public void setCoords(Coordinates coords) {
        this.coords = coords;
    }

    public String getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public void setHorizontalAccuracy(String horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public String getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setVerticalAccuracy(String verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }
}
