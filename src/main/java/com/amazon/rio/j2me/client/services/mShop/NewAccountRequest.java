/*
 * Sign-up payload: full name, email, password, pronunciation, a captcha id with its response, a
 * forceMase flag and a date of birth. Every field is an object reference that starts null, and the
 * setters store values without checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class NewAccountRequest {
    private String fullName;
    private String email;
    private String password;
    private String pronunciation;
    private String captchaId;
    private String captchaResponse;
    /**
     * Boxed Boolean, so it can be left null rather than forced to true or false.
     */
    private Boolean forceMase;
    /**
     * Uses the same-package Date type, as LoginData does.
     */
    private Date dob;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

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

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaResponse() {
        return captchaResponse;
    }

    public void setCaptchaResponse(String captchaResponse) {
        this.captchaResponse = captchaResponse;
    }

    public Boolean getForceMase() {
        return forceMase;
    }

    public void setForceMase(Boolean forceMase) {
        this.forceMase = forceMase;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }
}
