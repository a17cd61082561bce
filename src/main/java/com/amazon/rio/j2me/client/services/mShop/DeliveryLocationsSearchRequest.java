/*
 * Collects search inputs: an int type, two strings, a Coordinates object, a radius string and
 * optional paging values.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class DeliveryLocationsSearchRequest {
    /**
     * It is a primitive int, so an unset type reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int type;
    private String state;
    private String query;
    private Coordinates coordinates;
    /**
     * The radius is a string, not a number, so no unit conversion or range check happens here.
     */
    private String radiusKm;
    /**
     * The page and size fields are boxed Integers, so null marks paging as unset, which is
     * distinct from 0.
     */
    private Integer page;
    private Integer size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public String getRadiusKm() {
        return radiusKm;
    }

    public void setRadiusKm(String radiusKm) {
        this.radiusKm = radiusKm;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
