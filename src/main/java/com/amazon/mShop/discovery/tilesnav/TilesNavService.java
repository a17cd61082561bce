/*
 * Contract of the tiles nav. It covers building its app bar, warming and refreshing its tile data
 * from the remote configuration, its scroll behavior, logging, and tracking which items are
 * hovered.
 */
package com.amazon.mShop.discovery.tilesnav;

import android.content.Context;

import com.amazon.mShop.chrome.appbar.AppBar;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Map;

/**
 * The tiles nav: a bar of store tiles under the action bar (the "highway").
 */
public interface TilesNavService {
    AppBar createTilesnav(Context context, int tilesnavType, boolean waitForTask);

    void warmUpTilesnavData(String marketplace, boolean enableTilesnav);

    void updateVisibleItems();

    /**
     * Takes the raw tile maps from the remote data configuration.
     */
    void updateTilesConfigFromRDC(List<Map> rdcConfigMap);

    AppBarLayout.Behavior getTilesNavLayoutScrollingViewBehavior();

    boolean isHighwayEnabled();

    boolean isHighwayAboveSearchEnabled();

    void logTilesNavRefTag(String refTag);

    void logTilesNavTimerMetric(String metricId, Long value);

    /**
     * Reports whether the customer is hovering over the given item.
     */
    void updateParticipation(String ssnpItem, boolean isHovering);
}
