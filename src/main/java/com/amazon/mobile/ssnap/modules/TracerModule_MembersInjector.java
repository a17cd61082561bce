/*
 * Dagger members injector that sets TracerModule's package-visible mDebuggability field from a
 * provider. injectMembers rejects a null instance and takes a fresh value from the provider on
 * each call. The static injectMDebuggability does the same assignment without the null check.
 */
package com.amazon.mobile.ssnap.modules;

import com.amazon.mobile.ssnap.debug.Debuggability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TracerModule_MembersInjector implements MembersInjector<TracerModule> {
  private final Provider<Debuggability> mDebuggabilityProvider;

  public TracerModule_MembersInjector(Provider<Debuggability> mDebuggabilityProvider) {
    this.mDebuggabilityProvider = mDebuggabilityProvider;
  }

  public static MembersInjector<TracerModule> create(
      Provider<Debuggability> mDebuggabilityProvider) {
    return new TracerModule_MembersInjector(mDebuggabilityProvider);
  }

  @Override
  public void injectMembers(TracerModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDebuggability = mDebuggabilityProvider.get();
  }

  public static void injectMDebuggability(TracerModule instance,
      Provider<Debuggability> mDebuggabilityProvider) {
    instance.mDebuggability = mDebuggabilityProvider.get();
  }
}
