package com.amazon.mShop.contextualActions;

/**
 * Remote configuration of the bottom sheet tooltips: how long a tooltip shows and how often.
 */
public interface BottomSheetTooltipsRemoteConfigService {
    /** The configured values. */
    interface TooltipsConfig {
        long getDisplayDuration();

        int getMaxDisplayCount();
    }

    /** @return the fetched configuration, or null before a fetch succeeded */
    TooltipsConfig getBottomSheetTooltipsConfig();

    /** Fetches the configuration. */
    void fetchBottomSheetTooltipsVariables();
}
