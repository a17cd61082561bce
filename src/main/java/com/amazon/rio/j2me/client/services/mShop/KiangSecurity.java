/*
 * Carries four strings: a nonce, a signing algorithm name, a corpus algorithm name and a
 * signature. This class only stores them; it computes and checks no signature, so the signature
 * holds only what a caller set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class KiangSecurity {
    private String nonce;
    private String signingAlgorithm;
    private String corpusAlgorithm;
    private String signature;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSigningAlgorithm() {
        return signingAlgorithm;
    }

    public void setSigningAlgorithm(String signingAlgorithm) {
        this.signingAlgorithm = signingAlgorithm;
    }

    public String getCorpusAlgorithm() {
        return corpusAlgorithm;
    }

    public void setCorpusAlgorithm(String corpusAlgorithm) {
        this.corpusAlgorithm = corpusAlgorithm;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
