package com.amazon.mShop.rendering.api;

/**
 * A screen that is given the dependencies of its scope, and names itself to it.
 */
public interface ScopedDependencyAware<T> {
    void setDependency(T dependency);

    String getIdentifier();
}
