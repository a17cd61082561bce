/*
 * Implements ExoPlayerComponent by building objects directly. Each provider getter constructs a
 * new instance, and the only held state is a lazily created AdLoaderUtils provider. Instances come
 * only through builder().build(), which takes no arguments.
 */
package com.amazon.device.minitvplayer.dagger.components;

import com.amazon.device.minitvplayer.players.exo.audiocontroller.provider.AudioControlComponentProvider;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.provider.QualityControlComponentProvider;
import com.amazon.device.minitvplayer.players.exo.subtitlecontrol.provider.SubtitleControlComponentProvider;
import com.amazon.device.minitvplayer.players.exo.utils.AdLoaderUtils;
import com.amazon.device.minitvplayer.players.exo.utils.AdLoaderUtils_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerExoPlayerComponent implements ExoPlayerComponent {
  private Provider<AdLoaderUtils> adLoaderUtilsProvider;

  private DaggerExoPlayerComponent() {

    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    // DoubleCheck wraps the factory, so the first get() creates an AdLoaderUtils and later calls
    // on this component return that same instance.
    this.adLoaderUtilsProvider =
        DoubleCheck.provider(AdLoaderUtils_Factory.create());
  }

  @Override
  public QualityControlComponentProvider getQualityControlComponentProvider() {
    // Returns a fresh provider on every call, so callers that need one shared instance must keep
    // the result themselves.
    return new QualityControlComponentProvider();
  }

  @Override
  public SubtitleControlComponentProvider getSubtitleControlComponentProvider() {
    return new SubtitleControlComponentProvider();
  }

  @Override
  public AudioControlComponentProvider getAudioControlComponentProvider() {
    return new AudioControlComponentProvider();
  }

  public static final class Builder {
    private Builder() {}

    public com.amazon.device.minitvplayer.dagger.components.ExoPlayerComponent build() {
      return new DaggerExoPlayerComponent();
    }
  }
}
