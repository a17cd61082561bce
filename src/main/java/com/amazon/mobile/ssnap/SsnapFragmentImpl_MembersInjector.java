/*
 * Writes ten dependencies into the fields of an existing SsnapFragmentImpl. The providers are
 * captured once, at construction or through create. Each injectMembers call asks every provider
 * for a value and assigns it directly, which is why those fields cannot be private. One injector
 * can serve any number of fragments.
 */
package com.amazon.mobile.ssnap;

import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.debug.Debuggability;
import com.amazon.mobile.ssnap.internal.FeatureInstanceManager;
import com.amazon.mobile.ssnap.internal.core.CoreManager;
import com.amazon.mobile.ssnap.metrics.SsnapLogger;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;
import com.amazon.mobile.ssnap.telemetry.SsnapTelemetryLogger;
import com.amazon.mobile.ssnap.util.SsnapRootViewProvider;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Holds only providers, never a fragment or an injected value.
 */
public final class SsnapFragmentImpl_MembersInjector implements MembersInjector<SsnapFragmentImpl> {
  /**
   * One provider per injected field, in the same order as the constructor parameters and the
   * assignments in injectMembers. Whether a provider hands out a shared or a fresh object is
   * decided by its binding, not here.
   */
  private final Provider<LaunchManager> mLaunchManagerProvider;

  private final Provider<CoreManager> mCoreManagerProvider;

  private final Provider<ClientStore> mClientStoreProvider;

  private final Provider<SsnapFeatureLifecycleListener> mDefaultLifecycleListenerProvider;

  private final Provider<Debuggability> mDebuggabilityProvider;

  private final Provider<FeatureInstanceManager> mFeatureInstanceManagerProvider;

  private final Provider<SsnapRootViewProvider> mSsnapRootViewProviderProvider;

  private final Provider<SsnapMetricsHelper> mSsnapMetricsHelperProvider;

  private final Provider<SsnapLogger> mSsnapLoggerProvider;

  private final Provider<SsnapTelemetryLogger> mSsnapTelemetryLoggerProvider;

  public SsnapFragmentImpl_MembersInjector(Provider<LaunchManager> mLaunchManagerProvider,
      Provider<CoreManager> mCoreManagerProvider, Provider<ClientStore> mClientStoreProvider,
      Provider<SsnapFeatureLifecycleListener> mDefaultLifecycleListenerProvider,
      Provider<Debuggability> mDebuggabilityProvider,
      Provider<FeatureInstanceManager> mFeatureInstanceManagerProvider,
      Provider<SsnapRootViewProvider> mSsnapRootViewProviderProvider,
      Provider<SsnapMetricsHelper> mSsnapMetricsHelperProvider,
      Provider<SsnapLogger> mSsnapLoggerProvider,
      Provider<SsnapTelemetryLogger> mSsnapTelemetryLoggerProvider) {
    this.mLaunchManagerProvider = mLaunchManagerProvider;
    this.mCoreManagerProvider = mCoreManagerProvider;
    this.mClientStoreProvider = mClientStoreProvider;
    this.mDefaultLifecycleListenerProvider = mDefaultLifecycleListenerProvider;
    this.mDebuggabilityProvider = mDebuggabilityProvider;
    this.mFeatureInstanceManagerProvider = mFeatureInstanceManagerProvider;
    this.mSsnapRootViewProviderProvider = mSsnapRootViewProviderProvider;
    this.mSsnapMetricsHelperProvider = mSsnapMetricsHelperProvider;
    this.mSsnapLoggerProvider = mSsnapLoggerProvider;
    this.mSsnapTelemetryLoggerProvider = mSsnapTelemetryLoggerProvider;
  }

  /**
   * Does the same as the constructor, as a static entry point that returns the MembersInjector
   * interface rather than this class.
   */
  public static MembersInjector<SsnapFragmentImpl> create(Provider<LaunchManager> mLaunchManagerProvider,
      Provider<CoreManager> mCoreManagerProvider, Provider<ClientStore> mClientStoreProvider,
      Provider<SsnapFeatureLifecycleListener> mDefaultLifecycleListenerProvider,
      Provider<Debuggability> mDebuggabilityProvider,
      Provider<FeatureInstanceManager> mFeatureInstanceManagerProvider,
      Provider<SsnapRootViewProvider> mSsnapRootViewProviderProvider,
      Provider<SsnapMetricsHelper> mSsnapMetricsHelperProvider,
      Provider<SsnapLogger> mSsnapLoggerProvider,
      Provider<SsnapTelemetryLogger> mSsnapTelemetryLoggerProvider) {
    return new SsnapFragmentImpl_MembersInjector(mLaunchManagerProvider, mCoreManagerProvider,
        mClientStoreProvider, mDefaultLifecycleListenerProvider, mDebuggabilityProvider,
        mFeatureInstanceManagerProvider, mSsnapRootViewProviderProvider, mSsnapMetricsHelperProvider,
        mSsnapLoggerProvider, mSsnapTelemetryLoggerProvider);
  }

  @Override
  public void injectMembers(SsnapFragmentImpl instance) {
    // Fails fast with a NullPointerException carrying this message, before any of the assignments
    // below.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each get runs now, once per fragment. If one throws, the fields assigned before it are
    // already set and those after it stay as they were.
    instance.mLaunchManager = mLaunchManagerProvider.get();
    instance.mCoreManager = mCoreManagerProvider.get();
    instance.mClientStore = mClientStoreProvider.get();
    instance.mDefaultLifecycleListener = mDefaultLifecycleListenerProvider.get();
    instance.mDebuggability = mDebuggabilityProvider.get();
    instance.mFeatureInstanceManager = mFeatureInstanceManagerProvider.get();
    instance.mSsnapRootViewProvider = mSsnapRootViewProviderProvider.get();
    instance.mSsnapMetricsHelper = mSsnapMetricsHelperProvider.get();
    instance.mSsnapLogger = mSsnapLoggerProvider.get();
    instance.mSsnapTelemetryLogger = mSsnapTelemetryLoggerProvider.get();
  }
}
