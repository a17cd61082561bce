package com.amazon.platform.extension;

/**
 * Fills the extension registry with the plugins, extension points and extensions of the app.
 */
public interface ExtensionInitializer {

    void initialize();
}
