package com.amazon.platform.navigation.api.state;

/**
 * Decides pops on behalf of a {@link Navigable}.
 */
public interface NavigationInterceptionDelegate {

    /**
     * @return true if the pop was consumed
     */
    boolean interceptPop();
}
