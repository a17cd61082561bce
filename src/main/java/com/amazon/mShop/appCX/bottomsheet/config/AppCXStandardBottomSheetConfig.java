package com.amazon.mShop.appCX.bottomsheet.config;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * To be used for Standard type of a bottomsheet
 */
public class AppCXStandardBottomSheetConfig extends AppCXBottomSheetConfig {
    /**
     * Only the standard type stores drag down to close. The other types return the base value,
     * false.
     */
    private final boolean mDragDownToCloseEnabled;

    private AppCXStandardBottomSheetConfig(
            String id, String title, AppCXBottomSheetHeight defaultHeight, boolean extendable,
            boolean bottomTabVisible, FragmentGenerator fragmentGenerator, boolean dragDownToCloseEnabled) {
        // Unlike modal and persistent, bottom tab visibility here is chosen by the caller.
        super(id, title, defaultHeight, extendable, bottomTabVisible, fragmentGenerator);
        mDragDownToCloseEnabled = dragDownToCloseEnabled;
    }

    @Override
    public Type getType() {
        return Type.STANDARD;
    }

    @Override
    public boolean isDragDownToCloseEnabled() {
        return mDragDownToCloseEnabled;
    }

    public static class Builder extends AppCXBottomSheetConfig.Builder<Builder> {
        /**
         * The bottom tab is hidden with the sheet unless setBottomTabVisible(true) is called.
         */
        private boolean mBottomTabVisible = false;
        private boolean mDragDownToCloseEnabled = false; //Always false by default

        public Builder(String id, FragmentGenerator fragmentGenerator) {
            super(id, fragmentGenerator);
        }

        /**
         * Configures the bottom tab visibility status. If set to true, bottom tab will be visible along with the bottomsheet
         * If false, bottom tab will be hidden while the bottomsheet is visible
         *
         * @param isBottomTabVisible
         * @return AppCXBottomSheetConfig.Builder to allow chaining
         */
        public Builder setBottomTabVisible(boolean isBottomTabVisible) {
            mBottomTabVisible = isBottomTabVisible;
            return this;
        }

        /**
         * Configures the drag down to close feature. If set to true, drag down to close functionality will be enabled for the bottomsheet.
         * If set to false, drag down to close feature will be disabled.
         *
         * @param dragDownToCloseEnabled
         * @return AppCXBottomSheetConfig.Builder to allow chaining
         */
        public Builder setDragDownToCloseEnabled(boolean dragDownToCloseEnabled) {
            this.mDragDownToCloseEnabled = dragDownToCloseEnabled;
            return this;
        }

        @Override
        public AppCXBottomSheetConfig build() {
            // No validation runs. Unset title and default height reach the config as null.
            return new AppCXStandardBottomSheetConfig(mId, mTitle, mDefaultHeight, mExtendable, mBottomTabVisible, mFragmentGenerator, mDragDownToCloseEnabled);
        }
    }
}
