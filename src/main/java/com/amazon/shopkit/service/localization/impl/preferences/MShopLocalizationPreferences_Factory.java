/*
 * Provides MShopLocalizationPreferences objects for dependency injection. Each get() call builds a
 * new instance with the no-argument constructor and passes it through the stored members injector
 * before returning it.
 */
package com.amazon.shopkit.service.localization.impl.preferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MShopLocalizationPreferences_Factory implements Factory<MShopLocalizationPreferences> {
  private final MembersInjector<MShopLocalizationPreferences> mShopLocalizationPreferencesMembersInjector;

  public MShopLocalizationPreferences_Factory(
      MembersInjector<MShopLocalizationPreferences> mShopLocalizationPreferencesMembersInjector) {
    this.mShopLocalizationPreferencesMembersInjector = mShopLocalizationPreferencesMembersInjector;
  }

  @Override
  public MShopLocalizationPreferences get() {
    // A fresh instance is made on every call. The no-argument constructor looks up the app context
    // and the localization configuration service through ShopKitProvider, so both services must be
    // registered before this is called.
    return MembersInjectors.injectMembers(
        mShopLocalizationPreferencesMembersInjector, new MShopLocalizationPreferences());
  }

  public static Factory<MShopLocalizationPreferences> create(
      MembersInjector<MShopLocalizationPreferences> mShopLocalizationPreferencesMembersInjector) {
    return new MShopLocalizationPreferences_Factory(mShopLocalizationPreferencesMembersInjector);
  }
}
