package com.amazon.mShopCbi;

/**
 * Integer resource IDs. Read the actual limits through Resources.getInteger.
 */
public final class R$integer {
  public static final int interstitial_max_day_count = 2131427375;

  public static final int interstitial_max_shown_count = 2131427376;

  private R$integer() {}
}
