/*
 * Declares a Dagger component with no modules that hands out the quality, subtitle and audio
 * control providers. DaggerExoPlayerComponent builds a new provider on each call.
 */
package com.amazon.device.minitvplayer.dagger.components;

import com.amazon.device.minitvplayer.players.exo.audiocontroller.provider.AudioControlComponentProvider;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.provider.QualityControlComponentProvider;
import com.amazon.device.minitvplayer.players.exo.subtitlecontrol.provider.SubtitleControlComponentProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component()
public interface ExoPlayerComponent {

    QualityControlComponentProvider getQualityControlComponentProvider();

    SubtitleControlComponentProvider getSubtitleControlComponentProvider();

    AudioControlComponentProvider getAudioControlComponentProvider();
}
