package com.amazon.mShop.modal.api.layout;

import com.amazon.mShop.modal.api.ModalLayoutParameters;
import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * Parameters of a full-screen modal.
 */
public class FullScreenModalParameters extends ModalLayoutParameters {
    private final String title;

    public FullScreenModalParameters(FragmentGenerator fragmentGenerator) {
        this(fragmentGenerator, null);
    }

    /**
     * @param title shown in the modal's top bar (none when null)
     */
    public FullScreenModalParameters(FragmentGenerator fragmentGenerator, String title) {
        super(fragmentGenerator);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
