package com.amazon.atvin.sambha.exo.subtitlecontrol.provider;

import javax.inject.Inject;

/**
 * Provider of the React Native player's subtitle control parts; the graph gives a new one per request.
 */
public class SubtitleControlComponentProvider {
    @Inject
    public SubtitleControlComponentProvider() {
    }
}
