/*
 * Sign-in payload of email, password, a one-click device name and a NotificationTarget, held as
 * plain mutable fields.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LoginRequest {
    private String email;
    /**
     * Kept in memory as a plain String, with no encoding or clearing done here.
     */
    private String password;
    private String oneClickDeviceName;
    private NotificationTarget notificationTarget;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOneClickDeviceName() {
        return oneClickDeviceName;
    }

    public void setOneClickDeviceName(String oneClickDeviceName) {
        this.oneClickDeviceName = oneClickDeviceName;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public void setNotificationTarget(NotificationTarget notificationTarget) {
        this.notificationTarget = notificationTarget;
    }
}
