package com.amazon.mShop.scope.web.fragment;

/**
 * The services a web page fragment is built with.
 */
public interface WebMigrationFragmentDependencies {
}
