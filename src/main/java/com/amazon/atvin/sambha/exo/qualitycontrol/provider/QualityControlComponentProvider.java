package com.amazon.atvin.sambha.exo.qualitycontrol.provider;

import javax.inject.Inject;

/**
 * Provider of the React Native player's quality control parts; the graph gives a new one per request.
 */
public class QualityControlComponentProvider {
    @Inject
    public QualityControlComponentProvider() {
    }
}
