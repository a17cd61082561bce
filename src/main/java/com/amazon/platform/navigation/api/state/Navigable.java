package com.amazon.platform.navigation.api.state;

/**
 * Something that can be placed on a navigation stack (usually a fragment generator).
 */
public interface Navigable {

    /**
     * Gives the navigable the first chance to consume a pop.
     *
     * @return true if the pop was handled inside the navigable and the stack must stay as it is
     */
    default boolean interceptPop() {
        return false;
    }

    /**
     * @return a delegate that decides pops instead of {@link #interceptPop()}, or null
     */
    default NavigationInterceptionDelegate getNavigationInterceptionDelegate() {
        return null;
    }

    /**
     * @return true if the navigable started loading its content before it was pushed
     */
    default boolean hasJumpStarted() {
        return false;
    }
}
