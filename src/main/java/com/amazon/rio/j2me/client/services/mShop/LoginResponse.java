/*
 * Reply to sign-in: LoginData with the account details plus an optional Notification; either
 * getter returns null when that part was never set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LoginResponse {
    private LoginData loginData;
    private Notification notification;

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
