package com.amazon.mShop.modal.api;

import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;

/**
 * Presents pages in modals. Each modal is a navigation group of its own.
 */
public interface ModalService {
    void presentModal(String modalId, ModalConfiguration configuration, NavigationOrigin origin);

    /** Dismisses every presented modal. */
    void dismissAll();

    void dismissModal(String modalId);

    /** Dismisses the modal presented last. */
    void dismissModal();

    /** Whether the modal is presented (its navigation group exists). */
    boolean isOpen(String modalId);

    /**
     * @return the id of the modal that shows the location, or null
     */
    String getModalID(NavigationLocation location);

    /**
     * @return true when the modal belongs to a program (not a page's own modal)
     */
    boolean isProgramModal(String modalId);
}
