package com.amazon.mShop.modal.n;

import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;

/**
 * The modal service as the app frame sees it: by navigation group name.
 */
public interface ModalServiceInternal extends ModalService {
    /** Whether groupName is the navigation group of a presented modal. */
    boolean isOpen(String groupName);

    void dismissAllPresented();

    void dismissModal(String groupName, DismissRequestOrigin origin);

    /** The group of a modal left the navigation state. */
    void onNavigationGroupRemoved(String groupName);

    void removeNavigationGroup(String groupName, DismissRequestOrigin origin);

    ModalConfiguration getModalConfiguration(String groupName);

    String getModalID(String groupName);
}
