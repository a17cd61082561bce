package com.amazon.mShop.modal.api;

import com.amazon.platform.navigation.api.state.NavigationOrigin;

/**
 * Presents pages in modals. Each modal is a navigation group of its own.
 */
public interface ModalService {
    void presentModal(String modalId, ModalConfiguration configuration, NavigationOrigin origin);

    /** Dismisses every presented modal. */
    void dismissAll();
}
