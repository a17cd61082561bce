/*
 * Writes a new-account request: full name, email and password as required strings, then
 * pronunciation, captcha id, captcha response, the ForceMase flag and dob as optional values. For
 * each optional value a boolean is written first, true when the getter returns null, and the value
 * follows only when that flag is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.NewAccountRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class NewAccountRequestDefaultEncoder implements Encoder<NewAccountRequest> {
    public void encode(NewAccountRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getFullName(), out);// _FullName_0_;
        DefaultEncoder.getStringInstance().encode(object.getEmail(), out);// _Email_1_;
        DefaultEncoder.getStringInstance().encode(object.getPassword(), out);// _Password_2_;
        boolean _Pronunciation_3_ = object.getPronunciation() == null;
        out.writeBoolean(_Pronunciation_3_);
        if (!_Pronunciation_3_) {
            DefaultEncoder.getStringInstance().encode(object.getPronunciation(), out);// _Pronunciation_3_;
        }
        // For example, an account with no captcha writes true for both captcha flags and no
        // strings for them.
        boolean _CaptchaId_4_ = object.getCaptchaId() == null;
        out.writeBoolean(_CaptchaId_4_);
        if (!_CaptchaId_4_) {
            DefaultEncoder.getStringInstance().encode(object.getCaptchaId(), out);// _CaptchaId_4_;
        }
        boolean _CaptchaResponse_5_ = object.getCaptchaResponse() == null;
        out.writeBoolean(_CaptchaResponse_5_);
        if (!_CaptchaResponse_5_) {
            DefaultEncoder.getStringInstance().encode(object.getCaptchaResponse(), out);// _CaptchaResponse_5_;
        }
        boolean _ForceMase_6_ = object.getForceMase() == null;
        out.writeBoolean(_ForceMase_6_);
        if (!_ForceMase_6_) {
            // getForceMase yields an object that is compared with null, unlike the primitive
            // getter boxed in MIDHomeRequestDefaultEncoder, so it is passed straight through.
            DefaultEncoder.getBooleanInstance().encode(object.getForceMase(), out);// _ForceMase_6_;
        }
        boolean _Dob_7_ = object.getDob() == null;
        out.writeBoolean(_Dob_7_);
        if (!_Dob_7_) {
            new DateDefaultEncoder().encode(object.getDob(), out);// _Dob_7_;
        }
    }
}
