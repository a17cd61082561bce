/* Sign-in stand-in (identity account manager and tokens): how an account is registered on the device. */
package com.amazon.identity.auth.device.api;

public enum RegistrationType {
    WITH_SSO_CODE
}
