package com.nordarex.tsdk;

public interface getException {
    long Terminal$DefaultImpls();

    void activateSession();

    boolean valueOf();

    /**
     * Only this member declares an exception, CodedException.
     */
    byte[] valueOf(byte[] bArr) throws CodedException;

    void values();
}
