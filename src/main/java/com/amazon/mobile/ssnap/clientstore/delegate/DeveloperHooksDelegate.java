package com.amazon.mobile.ssnap.clientstore.delegate;

/**
 * Developer switches of the client store.
 */
public interface DeveloperHooksDelegate {
    boolean isDebugBuild();
}
