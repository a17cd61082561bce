package com.amazon.mShop.rendering;

import androidx.fragment.app.FragmentManager;

/**
 * A switch transaction in a modal's overlay container: the modal's pages are swapped in its own
 * container, above the program's content.
 */
public class ModalSwitchTransaction extends SwitchTransaction {

    public ModalSwitchTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }
}
