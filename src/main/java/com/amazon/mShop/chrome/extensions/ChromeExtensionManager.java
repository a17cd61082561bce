package com.amazon.mShop.chrome.extensions;

import androidx.core.util.Consumer;

/**
 * Holds the chrome extensions of a screen (bars, controllers, tabs) by id and by class.
 */
public interface ChromeExtensionManager {
    <T> T getExtension(Class<T> clazz);

    <T> T getExtension(StandardChromeExtension extensionId);

    <T> T getExtension(String extensionId);

    <T> Iterable<T> getExtensions(Class<T> clazz);

    <T> void execute(Class<T> clazz, Consumer<T> consumer);

    /** An extension that is handed the manager it is registered in. */
    interface ChromeExtensionManagerAware {
        void setChromeExtensionManager(ChromeExtensionManager chromeExtensionManager);
    }
}
