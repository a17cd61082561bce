package com.amazon.mShop.packard.util;

/**
 * Hears what a toaster's actions lead to.
 */
public interface ToasterActionListener {
    /** The customer wants to pick a delivery location. */
    void onSelectLocation();

    /** The delivery address was set. */
    void onSetAddress();

    /** The toaster was dismissed. */
    void onDismiss();
}
