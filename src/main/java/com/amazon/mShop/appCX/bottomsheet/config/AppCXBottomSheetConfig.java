package com.amazon.mShop.appCX.bottomsheet.config;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * Abstract class that holds configuration for the bottomsheet. Subclasses should implement the Builder class and getType method inside
 */
public abstract class AppCXBottomSheetConfig {
    /**
     * Type of the bottomsheet
     */
    public enum Type {
        STANDARD,
        MODAL,
        PERSISTENT
    }

    private final String mId;
    private final String mTitle;
    private final AppCXBottomSheetHeight mDefaultHeight;
    private final boolean mExtendable;
    private final boolean mBottomTabVisible;
    private final FragmentGenerator mFragmentGenerator;

    /**
     * Constructs the AppCXBottomSheetConfig object using the builder
     *
     * @param id                    Unique bottomsheet identifier string
     * @param title                 Title of the bottomsheet
     * @param defaultHeight         Default height to display the bottomsheet initially
     * @param extendable            If true bottomsheet is extendable
     * @param bottomTabVisible      If true bottom nav will be visible, else not visible
     * @param fragmentGenerator     FragmentGenerator to create the fragment to be displayed in the body of bottomsheet
     */
    protected AppCXBottomSheetConfig(String id, String title, AppCXBottomSheetHeight defaultHeight, boolean extendable,
                                     boolean bottomTabVisible, FragmentGenerator fragmentGenerator) {
        mId = id;
        mTitle = title;
        mDefaultHeight = defaultHeight;
        mExtendable = extendable;
        mBottomTabVisible = bottomTabVisible;
        mFragmentGenerator = fragmentGenerator;
    }

    /**
     * @return Bottomsheet Id
     */
    public String getId() {
        return mId;
    }

    /**
     * @return Bottomsheet title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return Default height of the bottomsheet
     */
    public AppCXBottomSheetHeight getDefaultHeight() {
        return mDefaultHeight;
    }

    /**
     * @return true if bottomsheet is extendable
     */
    public boolean isExtendable() {
        return mExtendable;
    }

    /**
     * @return type of the bottomsheet, to be implemented by subclasses
     */
    public abstract Type getType();

    /**
     * @return true if bottom tab is visible
     */
    public boolean isBottomTabVisible() {
        return mBottomTabVisible;
    }

    /**
     * @return true if drag down to close is enabled for bottomsheet
     */
    public boolean isDragDownToCloseEnabled() {
        // Off for every type unless a subclass overrides it; only the standard config does.
        return false;
    }

    /**
     * @return FragmentGenerator to create the fragment to be displayed in the body of bottomsheet
     */
    public FragmentGenerator getFragmentGenerator() {
        return mFragmentGenerator;
    }

    /**
     * Builder class to set the properties of AppCXBottomSheetConfig class
     *
     * @param <T> type of the builder, this is to be set as the implementing class's Builder class
     */
    public static abstract class Builder<T extends Builder<T>> {
        protected String mId = null;
        protected String mTitle = null;
        /**
         * Default height stays null and extendable stays false unless their setters are called.
         */
        protected AppCXBottomSheetHeight mDefaultHeight;
        protected boolean mExtendable;
        protected FragmentGenerator mFragmentGenerator;

        /**
         * Id and fragment generator are the only values every subclass needs, so they are taken
         * here. No null check is made.
         */
        public Builder(String id, FragmentGenerator fragmentGenerator) {
            mId = id;
            mFragmentGenerator = fragmentGenerator;
        }

        public T setTitle(String title) {
            mTitle = title;
            // Unchecked cast. It only holds when the subclass passes its own type as T, as in
            // Builder extends AppCXBottomSheetConfig.Builder<Builder>.
            return (T) this;
        }

        public T setDefaultHeight(AppCXBottomSheetHeight height) {
            mDefaultHeight = height;
            return (T) this;
        }

        public T setExtendable(boolean extendable) {
            mExtendable = extendable;
            return (T) this;
        }

        public abstract AppCXBottomSheetConfig build();
    }
}
