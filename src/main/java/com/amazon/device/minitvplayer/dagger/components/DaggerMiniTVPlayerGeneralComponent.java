/*
 * Implements MiniTVPlayerGeneralComponent by wiring utilities directly. LogUtil, AppUtils,
 * DeviceUtils and AdLoaderUtils are each created once per component and shared. MiscUtils and
 * ExoPlayerUtils are built new on every request. The inject methods fill fields of an existing
 * MiniTVExoPlayer or ViewManager from those same shared instances, so objects injected by one
 * component see the same LogUtil and AppUtils.
 */
package com.amazon.device.minitvplayer.dagger.components;

import com.amazon.device.minitvplayer.players.exo.MiniTVExoPlayer;
import com.amazon.device.minitvplayer.players.exo.MiniTVExoPlayer_MembersInjector;
import com.amazon.device.minitvplayer.players.exo.utils.AdLoaderUtils;
import com.amazon.device.minitvplayer.players.exo.utils.AdLoaderUtils_Factory;
import com.amazon.device.minitvplayer.players.exo.utils.ExoPlayerUtils;
import com.amazon.device.minitvplayer.utils.AppUtils;
import com.amazon.device.minitvplayer.utils.AppUtils_Factory;
import com.amazon.device.minitvplayer.utils.DeviceUtils;
import com.amazon.device.minitvplayer.utils.DeviceUtils_Factory;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.amazon.device.minitvplayer.utils.LogUtil_Factory;
import com.amazon.device.minitvplayer.utils.MiscUtils;
import com.amazon.device.minitvplayer.viewmanagers.ViewManager;
import com.amazon.device.minitvplayer.viewmanagers.ViewManager_MembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerMiniTVPlayerGeneralComponent implements MiniTVPlayerGeneralComponent {
  private Provider<AdLoaderUtils> adLoaderUtilsProvider;

  private Provider<AppUtils> appUtilsProvider;

  private Provider<DeviceUtils> deviceUtilsProvider;

  private Provider<LogUtil> logUtilProvider;

  private DaggerMiniTVPlayerGeneralComponent() {

    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    // Each DoubleCheck provider creates its object on the first get() and caches it. The factories
    // take no dependencies, so the order of these four lines does not matter.
    this.logUtilProvider = DoubleCheck.provider(LogUtil_Factory.create());
    this.appUtilsProvider = DoubleCheck.provider(AppUtils_Factory.create());
    this.deviceUtilsProvider = DoubleCheck.provider(DeviceUtils_Factory.create());
    this.adLoaderUtilsProvider = DoubleCheck.provider(AdLoaderUtils_Factory.create());
  }


  @Override
  public LogUtil getLogUtil() {
    return logUtilProvider.get();
  }

  @Override
  public MiscUtils getMiscUtils() {
    // Unlike the other getters, this returns a new MiscUtils on every call.
    return new MiscUtils();
  }

  @Override
  public DeviceUtils getDeviceUtils() {
    return deviceUtilsProvider.get();
  }

  @Override
  public void inject(MiniTVExoPlayer object) {
    injectMiniTVExoPlayer(object);
  }

  @Override
  public void inject(ViewManager exoPlayerTrickplayView) {
    injectViewManager(exoPlayerTrickplayView);
  }

  private MiniTVExoPlayer injectMiniTVExoPlayer(MiniTVExoPlayer instance) {
    // The player's LogUtil and AdLoaderUtils fields come from the cached instances, but
    // ExoPlayerUtils is created new for each injected player.
    MiniTVExoPlayer_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    MiniTVExoPlayer_MembersInjector.injectExoPlayerUtils(instance, new ExoPlayerUtils());
    MiniTVExoPlayer_MembersInjector.injectAdLoaderUtils(instance, adLoaderUtilsProvider.get());
    return instance;
  }

  private ViewManager injectViewManager(ViewManager instance) {
    // Only the AppUtils field is set, and the ViewManager receives the component-wide AppUtils
    // instance.
    ViewManager_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
    return instance;
  }

  public static final class Builder {
    private Builder() {}

    /**
     * Takes no configuration, and each build() yields an independent component with its own cached
     * instances.
     */
    public MiniTVPlayerGeneralComponent build() {
      return new DaggerMiniTVPlayerGeneralComponent();
    }
  }
}
