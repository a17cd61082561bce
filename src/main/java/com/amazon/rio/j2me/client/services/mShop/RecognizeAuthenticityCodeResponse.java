/*
 * Answers a code recognition with the code's type, a landing URL and a next-step message object,
 * each null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RecognizeAuthenticityCodeResponse {
    private String codeType;
    private String landingUrl;
    /**
     * The message is held by reference, so changes made to the AuthenticityNextStepMessage after
     * setting show through the getter.
     */
    private AuthenticityNextStepMessage nextStepMessage;

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public AuthenticityNextStepMessage getNextStepMessage() {
        return nextStepMessage;
    }

    public void setNextStepMessage(AuthenticityNextStepMessage nextStepMessage) {
        this.nextStepMessage = nextStepMessage;
    }
}
