package com.nordarex.tsdk;

public interface getException {
    long Terminal$DefaultImpls();

    void activateSession();

    boolean valueOf();

    /**
     * Only this member declares an exception, getDigitalWalletTap.
     */
    byte[] valueOf(byte[] bArr) throws getDigitalWalletTap;

    void values();
}
