package com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces;

/**
 * A Lens feature that hosts its own screens and can go back to its first one.
 */
public interface FragmentContainerInterface {
    void resetStateToDefault();
}
