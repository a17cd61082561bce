package com.amazon.mShop.packard.api;

/**
 * The glow (delivery location) bar of the home screen. Its registered implementation puts the bar
 * under the action bar when a page shows.
 */
public interface GlowSubNavBarService {
}
