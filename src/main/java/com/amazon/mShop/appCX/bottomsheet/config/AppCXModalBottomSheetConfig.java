/*
 * Builds configs for modal bottom sheets: the nested Builder gathers the shared settings and
 * build() hands them to the private constructor, so instances come only from the builder.
 */
package com.amazon.mShop.appCX.bottomsheet.config;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * To be used for Modal type of a bottomsheet
 */
public class AppCXModalBottomSheetConfig extends AppCXBottomSheetConfig {
    private AppCXModalBottomSheetConfig(
            String id, String title, AppCXBottomSheetHeight defaultHeight, boolean extendable, FragmentGenerator fragmentGenerator) {
        // Bottom tab visibility is fixed to false, so modal sheets always hide the bottom nav; the
        // builder has no setter for it.
        super(id, title, defaultHeight, extendable, false, fragmentGenerator);
    }

    @Override
    public Type getType() {
        return Type.MODAL;
    }

    public static class Builder extends AppCXBottomSheetConfig.Builder<Builder> {

        public Builder(String id, FragmentGenerator fragmentGenerator) {
            super(id, fragmentGenerator);
        }

        @Override
        public AppCXBottomSheetConfig build() {
            return new AppCXModalBottomSheetConfig(mId, mTitle, mDefaultHeight, mExtendable, mFragmentGenerator);
        }
    }
}
