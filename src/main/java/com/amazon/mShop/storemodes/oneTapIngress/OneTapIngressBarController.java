package com.amazon.mShop.storemodes.oneTapIngress;

/**
 * The one-tap store ingress bar, a chrome extension of the default program. Only the call the
 * app frame makes is declared: it hides the bar when a store mode it led to is torn down.
 */
public interface OneTapIngressBarController {
    void hideOneTapIngressBar();
}
