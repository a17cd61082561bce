/*
 * Builds configs for persistent bottom sheets: build() hands the Builder's shared settings to the
 * private constructor, so instances come only from the builder.
 */
package com.amazon.mShop.appCX.bottomsheet.config;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * To be used for Persistent type of a bottomsheet
 */
public class AppCXPersistentBottomSheetConfig extends AppCXBottomSheetConfig {

    private AppCXPersistentBottomSheetConfig(
            String id, String title, AppCXBottomSheetHeight defaultHeight, boolean extendable, FragmentGenerator fragmentGenerator) {
        // Bottom tab visibility is fixed to true, so persistent sheets always keep the bottom nav
        // shown, while drag down to close stays at the inherited false.
        super(id, title, defaultHeight, extendable, true, fragmentGenerator);
    }

    @Override
    public Type getType() {
        return Type.PERSISTENT;
    }

    public static class Builder extends AppCXBottomSheetConfig.Builder<Builder> {

        public Builder(String id, FragmentGenerator fragmentGenerator) {
            super(id, fragmentGenerator);
        }

        @Override
        public AppCXBottomSheetConfig build() {
            return new AppCXPersistentBottomSheetConfig(mId, mTitle, mDefaultHeight, mExtendable, mFragmentGenerator);
        }
    }
}
