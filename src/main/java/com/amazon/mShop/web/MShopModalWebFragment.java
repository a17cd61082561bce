package com.amazon.mShop.web;

import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * A store page shown in a modal.
 */
public class MShopModalWebFragment extends MShopWebMigrationFragment<Object> {
    private boolean mModalClosed;

    public static MShopModalWebFragment newModalInstance(NavigationParameters params) {
        final MShopModalWebFragment fragment = new MShopModalWebFragment();
        fragment.setArguments(arguments(params));
        return fragment;
    }

    public boolean isModalClosed() {
        return mModalClosed;
    }

    public void setModalClosed(boolean modalClosed) {
        mModalClosed = modalClosed;
    }
}
