/*
 * Describes one package status update as four strings (update date, update time, location and
 * message), each stored and returned exactly as given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PackageStatus {
    /**
     * Date and time are separate strings with no parsing or format check, so comparing two updates
     * by these fields compares text, not moments.
     */
    private String updateDate;
    private String updateTime;
    private String location;
    private String message;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
