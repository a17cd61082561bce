package com.amazon.mShop.modal.api;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * What a modal shows: the generator of its first page.
 */
public class ModalLayoutParameters {
    private final FragmentGenerator mFragmentGenerator;

    public ModalLayoutParameters(FragmentGenerator fragmentGenerator) {
        mFragmentGenerator = fragmentGenerator;
    }

    public FragmentGenerator getFragmentGenerator() {
        return mFragmentGenerator;
    }
}
