/*
 * Builds the client store's objects once, in the constructor, from the six inputs given to
 * Builder, and returns the same instances from every accessor. The weblab and developer-hooks
 * delegates are passed straight through. The other inputs feed the stores: the HTTP client is
 * shared by the manifest and bundle stores, and the marketplace delegate by the manifest store and
 * the metrics helper. A single FileStore backs both the bundle and feature stores.
 */
package com.amazon.mobile.ssnap.clientstore.dagger;

import com.amazon.mobile.ssnap.clientstore.bundlestore.BundleStore;
import com.amazon.mobile.ssnap.clientstore.delegate.DeveloperHooksDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.WeblabDelegate;
import com.amazon.mobile.ssnap.clientstore.featurefetcher.FeatureFetcherSelector;
import com.amazon.mobile.ssnap.clientstore.featurefetcher.SsnapFeatureFetcher;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureManager;
import com.amazon.mobile.ssnap.clientstore.featurestore.FeatureStore;
import com.amazon.mobile.ssnap.clientstore.filestore.FileStore;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mobile.ssnap.clientstore.util.ClientStorePlatform;
import com.amazon.mobile.ssnap.internal.core.SsnapApplicationProvider;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper_Factory;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;

import okhttp3.OkHttpClient;

public final class DaggerClientStoreComponent implements ClientStoreComponent {
  private final WeblabDelegate weblabDelegate;

  private final DeveloperHooksDelegate developerHooksDelegate;

  private final ManifestStore manifestStore;

  private final BundleStore bundleStore;

  private final FeatureStore featureStore;

  private final FeatureManager featureManager;

  private final FeatureFetcherSelector featureFetcherSelector;

  private final SsnapMetricsHelper ssnapMetricsHelper;

  /**
   * Order matters: the fetcher selector is given the manifest, bundle and feature stores built
   * just above, so they must exist first.
   */
  private DaggerClientStoreComponent(Builder builder) {
    this.weblabDelegate = builder.weblabDelegate;
    this.developerHooksDelegate = builder.developerHooksDelegate;
    // Rooted at the "ssnap" subfolder of the app cache directory, for example <cacheDir>/ssnap.
    // SsnapApplicationProvider must hold the application before build is called. The bundle and
    // feature stores share this one instance and so the same directory.
    FileStore fileStore = new FileStore(
        new File(SsnapApplicationProvider.getApplication().getCacheDir(), "ssnap"));
    this.manifestStore = new ManifestStore(builder.okHttpClient, builder.clientStorePlatform,
        builder.marketplaceDelegate);
    this.bundleStore = new BundleStore(builder.okHttpClient, fileStore);
    this.featureStore = new FeatureStore(fileStore);
    this.featureManager = new FeatureManager();
    this.featureFetcherSelector = new FeatureFetcherSelector(
        new SsnapFeatureFetcher(manifestStore, bundleStore, featureStore));
    // The factory is made and asked once, so the component holds one metrics helper for its whole
    // life.
    this.ssnapMetricsHelper = SsnapMetricsHelper_Factory.create(
        InstanceFactory.create(builder.metricsDelegate),
        InstanceFactory.create(builder.marketplaceDelegate)).get();
  }

  /**
   * The only way to get a Builder, since its constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Plain getters: nothing is built or looked up on access.
   */
  @Override
  public ManifestStore manifestStore() {
    return manifestStore;
  }

  @Override
  public BundleStore bundleStore() {
    return bundleStore;
  }

  @Override
  public FeatureStore featureStore() {
    return featureStore;
  }

  @Override
  public FeatureManager featureManager() {
    return featureManager;
  }

  @Override
  public DeveloperHooksDelegate developerHooksDelegate() {
    return developerHooksDelegate;
  }

  @Override
  public FeatureFetcherSelector featureFetcherSelector() {
    return featureFetcherSelector;
  }

  @Override
  public SsnapMetricsHelper ssnapMetricsHelper() {
    return ssnapMetricsHelper;
  }

  @Override
  public WeblabDelegate weblabDelegate() {
    return weblabDelegate;
  }

  /**
   * Each setter rejects null with a NullPointerException from checkNotNull. A later call for the
   * same input replaces the earlier one.
   */
  public static final class Builder {
    private WeblabDelegate weblabDelegate;

    private DeveloperHooksDelegate developerHooksDelegate;

    private MarketplaceDelegate marketplaceDelegate;

    private MetricsDelegate metricsDelegate;

    private ClientStorePlatform clientStorePlatform;

    private OkHttpClient okHttpClient;

    private Builder() {}

    public Builder weblabDelegate(WeblabDelegate weblabDelegate) {
      this.weblabDelegate = Preconditions.checkNotNull(weblabDelegate);
      return this;
    }

    public Builder developerHooksDelegate(DeveloperHooksDelegate developerHooksDelegate) {
      this.developerHooksDelegate = Preconditions.checkNotNull(developerHooksDelegate);
      return this;
    }

    public Builder marketplaceDelegate(MarketplaceDelegate marketplaceDelegate) {
      this.marketplaceDelegate = Preconditions.checkNotNull(marketplaceDelegate);
      return this;
    }

    public Builder metricsDelegate(MetricsDelegate metricsDelegate) {
      this.metricsDelegate = Preconditions.checkNotNull(metricsDelegate);
      return this;
    }

    public Builder clientStorePlatform(ClientStorePlatform clientStorePlatform) {
      this.clientStorePlatform = Preconditions.checkNotNull(clientStorePlatform);
      return this;
    }

    public Builder okHttpClient(OkHttpClient okHttpClient) {
      this.okHttpClient = Preconditions.checkNotNull(okHttpClient);
      return this;
    }

    /**
     * Every setter must be called before this, because the constructor reads all six fields and
     * passes any left unset on as null.
     */
    public ClientStoreComponent build() {
      return new DaggerClientStoreComponent(this);
    }
  }
}
