/*
 * Reads an authenticity-code recognition response from the stream: a required code type string,
 * then two optional fields, each preceded by a boolean that is true when the field is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RecognizeAuthenticityCodeResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class RecognizeAuthenticityCodeResponseDefaultDecoder implements Decoder <RecognizeAuthenticityCodeResponse> {
    
    public RecognizeAuthenticityCodeResponse decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RecognizeAuthenticityCodeResponse result = new RecognizeAuthenticityCodeResponse();
        result.setCodeType((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        // A true flag means no landing URL was sent; the setter is then never called, so the field
        // keeps whatever default the response object has.
        if (!dataInputStream.readBoolean()) {
            result.setLandingUrl((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setNextStepMessage(new AuthenticityNextStepMessageDefaultDecoder().decode(dataInputStream, null));
        }
        return result;
    }

}
