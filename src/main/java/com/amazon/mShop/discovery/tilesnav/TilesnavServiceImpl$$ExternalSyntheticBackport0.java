/*
 * Offers a two-argument of method that wraps both values in an Object array and returns the Set
 * that another class's helper gives back for it.
 */
package com.amazon.mShop.discovery.tilesnav;

import com.amazon.mShop.deeplink.aapi.DeepLinkAAPIFilters$$ExternalSyntheticBackport2;

import java.util.Set;

public final class TilesnavServiceImpl$$ExternalSyntheticBackport0 {
  public static Set of(Object o, Object o2) {
    return DeepLinkAAPIFilters$$ExternalSyntheticBackport2.m(new Object[]{o, o2});
  }
}
