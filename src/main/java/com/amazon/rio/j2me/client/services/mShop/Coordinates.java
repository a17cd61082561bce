/*
 * Keeps latitude, longitude and elevation as three independent strings.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Coordinates {
    /**
     * The values are stored as String, not as numbers, so no parsing or range check happens here;
     * any text, including empty or null, is kept as given.
     */
    private String latitude;
    private String longitude;
    private String elevation;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getElevation() {
        return elevation;
    }

    public void setElevation(String elevation) {
        this.elevation = elevation;
    }
}
