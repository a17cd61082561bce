package com.amazon.mobile.mash.navigate;

/**
 * Makes the page a navigation goes to.
 */
public interface FragmentStateHandlerProvider {
    FragmentStateHandler get();
}
