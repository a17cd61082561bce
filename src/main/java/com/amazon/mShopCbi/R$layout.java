package com.amazon.mShopCbi;

/**
 * Layout resource ID, passed to setContentView or a LayoutInflater.
 */
public final class R$layout {
  public static final int cross_border_interstitial_layout = 2131558615;

  private R$layout() {}
}
