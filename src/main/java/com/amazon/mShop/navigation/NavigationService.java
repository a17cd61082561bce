package com.amazon.mShop.navigation;

/**
 * The chrome's navigation entry, handed to the chrome modules (tiles nav, sub-nav) that open
 * pages from their links.
 */
public final class NavigationService {
    public static final NavigationService INSTANCE = new NavigationService();

    private NavigationService() {
    }
}
