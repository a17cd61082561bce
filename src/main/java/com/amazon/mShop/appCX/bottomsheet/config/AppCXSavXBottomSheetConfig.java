package com.amazon.mShop.appCX.bottomsheet.config;

import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetDelegate;
import com.amazon.mShop.rendering.FragmentGenerator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Extends from the {@link AppCXBottomSheetConfig}
 */
public class AppCXSavXBottomSheetConfig extends AppCXBottomSheetConfig {
    /**
     * The defaults keep peek 0.05 < half 0.45 < expanded 0.9, so a builder with no setters called
     * passes validate().
     */
    public static final float DEFAULT_PEEK_HEIGHT_FRACTION = 0.05f;
    public static final float DEFAULT_HALF_HEIGHT_FRACTION = 0.45f;
    public static final float DEFAULT_EXPANDED_HEIGHT_FRACTION = 0.9f;
    /**
     * validateHeightFraction appends the value with %f, e.g. "... provided value: 1.500000" for
     * 1.5.
     */
    static final String INVALID_HEIGHT_FRACTION = "Invalid height fraction! Value should be between 0-1, provided value:";
    private final float mCollapsedHeightFraction;
    private final float mExpandedHeightFraction;
    private final AppCXBottomSheetDelegate mBottomSheetDelegate;
    /**
     * Half and peek fields are not final because setters on a built config can change them. Each
     * setter pair keeps only one of fraction or absolute set.
     */
    private float mHalfHeightFraction;
    private float mHalfHeightAbsolute;
    private float mPeekHeightFraction;
    private float mPeekHeightAbsolute;

    /**
     * Constructs the AppCXSavXBottomSheetConfig object using the builder
     *
     * @param id                    Unique bottomsheet identifier string
     * @param fragmentGenerator     FragmentGenerator to create the fragment to be displayed in the body of bottomsheet
     * @param collapsedHeightFraction Height fraction of the device to collapse the bottomsheet to
     * @param peekHeightFraction Height fraction of the device to peek the bottomsheet to
     * @param peekHeightAbsolute Absolute height of the bottomsheet to peek to
     * @param halfHeightFraction Height fraction of the device to half set the bottomsheet to
     * @param halfHeightAbsolute Absolute height of the bottomsheet to half set the bottomsheet to
     * @param expandedHeightFraction Height fraction of the device to expand the bottomsheet to
     * @param bottomSheetDelegate Delegate callback to pass Savx events
     */
    private AppCXSavXBottomSheetConfig(String id, FragmentGenerator fragmentGenerator,
                                       float collapsedHeightFraction,
                                       float peekHeightFraction,
                                       float peekHeightAbsolute,
                                       float halfHeightFraction,
                                       float halfHeightAbsolute,
                                       float expandedHeightFraction,
                                       AppCXBottomSheetDelegate bottomSheetDelegate) {
        // Title and default height are null, and extendable and bottom tab are always true.
        // Heights come from the fraction and absolute fields here instead.
        super(id, null, null, true, true, fragmentGenerator);
        mCollapsedHeightFraction = collapsedHeightFraction;
        mPeekHeightFraction = peekHeightFraction;
        mPeekHeightAbsolute = peekHeightAbsolute;
        mHalfHeightFraction = halfHeightFraction;
        mHalfHeightAbsolute = halfHeightAbsolute;
        mExpandedHeightFraction = expandedHeightFraction;
        mBottomSheetDelegate = bottomSheetDelegate;
    }

    /**
     * Implemented for SavX
     *
     * @return type of the bottomsheet, to be implemented by subclasses
     */
    @Override
    public Type getType() {
        // Reported as PERSISTENT, so code that branches on getType() treats this sheet like a
        // persistent one.
        return Type.PERSISTENT;
    }

    /**
     * @return Height fraction of the device to expand the bottomsheet to
     */
    public float getExpandedHeightFraction() {
        return mExpandedHeightFraction;
    }

    /**
     * @return Height fraction of the device to half set the bottomsheet to
     */
    public float getHalfHeightFraction() {
        return mHalfHeightFraction;
    }

    public void setHalfHeightFraction(float fraction) {
        this.mHalfHeightFraction = fraction;
        // Float.MIN_VALUE marks the absolute value as unset, so readers can tell which of the pair
        // is in effect. No range or order check runs on this setter, unlike in the Builder.
        this.mHalfHeightAbsolute = Float.MIN_VALUE;
    }

    /**
     * @return Absolute half height of the bottomsheet
     */
    public float getHalfHeightAbsolute() {
        return mHalfHeightAbsolute;
    }

    public void setHalfHeightAbsolute(float height) {
        this.mHalfHeightAbsolute = height;
        // The fraction is marked unset with Float.MIN_VALUE so only the absolute value is in
        // effect.
        this.mHalfHeightFraction = Float.MIN_VALUE;
    }

    /**
     * @return Height fraction of the original device height to peek set the bottomsheet to
     */
    public float getPeekHeightFraction() {
        return mPeekHeightFraction;
    }

    public void setPeekHeightFraction(float fraction) {
        this.mPeekHeightFraction = fraction;
        // The absolute value is marked unset, mirroring setHalfHeightFraction.
        this.mPeekHeightAbsolute = Float.MIN_VALUE;
    }

    /**
     * @return Absolute peek height of the bottomsheet to peek to
     */
    public float getPeekHeightAbsolute() {
        return mPeekHeightAbsolute;
    }

    public void setPeekHeightAbsolute(float height) {
        this.mPeekHeightAbsolute = height;
        // The fraction is marked unset, mirroring setHalfHeightAbsolute.
        this.mPeekHeightFraction = Float.MIN_VALUE;
    }

    /**
     * @return Height fraction of the device to collapse the bottomsheet to
     */
    public float getCollapsedHeightFraction() {
        return mCollapsedHeightFraction;
    }

    public AppCXBottomSheetDelegate getBottomSheetDelegate() {
        return mBottomSheetDelegate;
    }

    public static class Builder extends AppCXBottomSheetConfig.Builder<Builder> {
        protected float mExpandedHeightFraction = DEFAULT_EXPANDED_HEIGHT_FRACTION;
        protected float mHalfHeightFraction = DEFAULT_HALF_HEIGHT_FRACTION;
        // Float.MIN_VALUE marks a height value as unset
        protected float mHalfHeightAbsolute = Float.MIN_VALUE;
        protected float mPeekHeightFraction = DEFAULT_PEEK_HEIGHT_FRACTION;
        protected float mPeekHeightAbsolute = Float.MIN_VALUE;
        /**
         * Float.MIN_VALUE is the smallest positive float, not a negative one. As an unset
         * collapsed fraction it compares as just above 0, so it sits below any peek fraction and
         * passes both order checks. A caller value equal to Float.MIN_VALUE reads as unset.
         */
        protected float mCollapsedHeightFraction = Float.MIN_VALUE;
        protected AppCXBottomSheetDelegate mBottomSheetDelegate;

        /**
         * Constructs the AppCXSavXBottomSheetConfig builder
         *
         * @param id                    Unique bottomsheet identifier string
         * @param fragmentGenerator     FragmentGenerator to create the fragment to be displayed in the body of bottomsheet
         */
        public Builder(String id, FragmentGenerator fragmentGenerator) {
            super(id, fragmentGenerator);
        }

        /**
         * Sets expanded height fraction for the bottomsheet, height is in proportion to  the full height of the device
         */
        public Builder setExpandedHeightFraction(float expandedHeightFraction) {
            // Only the 0-1 range is checked here. Ordering against the other heights is checked
            // once, in build().
            validateHeightFraction(expandedHeightFraction);
            mExpandedHeightFraction = expandedHeightFraction;
            return this;
        }

        /**
         * Sets Half height fraction for the bottomsheet, height is in proportion to the full height of the device
         */
        public Builder setHalfHeightFraction(float halfHeightFraction) {
            validateHeightFraction(halfHeightFraction);
            mHalfHeightFraction = halfHeightFraction;
            // Mark absolute value as unset since half threshold is changed using fraction value
            mHalfHeightAbsolute = Float.MIN_VALUE;
            return this;
        }

        /**
         * Sets Half height absolute value for the bottomsheet, This will be independent of the height of the device
         */
        public Builder setHalfHeightAbsolute(float halfHeightAbsolute) {
            // Absolute heights are not range checked. Marking the fraction unset also makes
            // validate() skip the peek and half ordering.
            mHalfHeightAbsolute = halfHeightAbsolute;
            // Mark fraction as unset since half threshold is changed to an absolute value
            mHalfHeightFraction = Float.MIN_VALUE;
            return this;
        }

        /**
         * Sets Peek height fraction for the bottomsheet, height is in proportion to the full height of the device
         */
        public Builder setPeekHeightFraction(float peekHeightFraction) {
            validateHeightFraction(peekHeightFraction);
            mPeekHeightFraction = peekHeightFraction;
            // Mark absolute value as unset since peek threshold is changed using fraction value
            mPeekHeightAbsolute = Float.MIN_VALUE;
            return this;
        }

        /**
         * Sets Peek height absolute value for the bottomsheet, This will be independent of the height of the device
         */
        public Builder setPeekHeightAbsolute(float peekHeightAbsolute) {
            mPeekHeightAbsolute = peekHeightAbsolute;
            // Mark fraction as unset since peek threshold is changed to an absolute value
            mPeekHeightFraction = Float.MIN_VALUE;
            return this;
        }

        /**
         * Sets Collapsed height fraction for the bottomsheet, height is in proportion to the full height of the device
         */
        public Builder setCollapsedHeightFraction(float collapsedHeightFraction) {
            validateHeightFraction(collapsedHeightFraction);
            mCollapsedHeightFraction = collapsedHeightFraction;
            return this;
        }

        /**
         * Sets delegate for the bottomsheet to enable callbacks
         */
        public Builder setBottomSheetDelegate(AppCXBottomSheetDelegate bottomSheetDelegate) {
            mBottomSheetDelegate = bottomSheetDelegate;
            return this;
        }

        /**
         * Checks and throws exception to make sure height ratios are between 0-1
         *
         * @param ratio Between 0-1
         */
        private void validateHeightFraction(float ratio) {
            // Both 0 and 1 are accepted. An out-of-range value throws IllegalArgumentException at
            // the setter, before build().
            if (ratio > 1 || ratio < 0) {
                throw new IllegalArgumentException(String.format("%s %f", INVALID_HEIGHT_FRACTION, ratio));
            }
        }

        /**
         * Builds AppCXSavXBottomSheetConfig class after validation
         */
        @Override
        public AppCXSavXBottomSheetConfig build() {
            // An out-of-order set of heights throws IllegalStateException here, so no config is
            // created.
            validate();
            return new AppCXSavXBottomSheetConfig(mId,
                    mFragmentGenerator,
                    mCollapsedHeightFraction,
                    mPeekHeightFraction,
                    mPeekHeightAbsolute,
                    mHalfHeightFraction,
                    mHalfHeightAbsolute,
                    mExpandedHeightFraction,
                    mBottomSheetDelegate);
        }

        /**
         * Exact equality with Float.MIN_VALUE is intended. The sentinel is only ever assigned,
         * never computed, so == matches reliably.
         */
        @SuppressFBWarnings(value = "FE_FLOATING_POINT_EQUALITY")
        private void validate() {
            // Checks if all the thresholds are in increasing order to ensure peek, half, expanded works correctly
            if (mPeekHeightAbsolute == Float.MIN_VALUE && mHalfHeightAbsolute == Float.MIN_VALUE) { //Check heights specified using percentages (ratios of screen height)
                boolean orderValid = (mCollapsedHeightFraction <= mPeekHeightFraction &&
                        mPeekHeightFraction < mHalfHeightFraction &&
                        mHalfHeightFraction < mExpandedHeightFraction);
                if (!orderValid) {
                    throw new IllegalStateException(String.format("Height fractions must be increasing: collapsed: %f, peek: %f, half: %f, expanded: %f",
                            mCollapsedHeightFraction,
                            mPeekHeightFraction,
                            mHalfHeightFraction,
                            mExpandedHeightFraction));
                }
            } else {  //Check heights specified using absolute values
                // With an absolute height in use, the peek or half fraction may hold the
                // Float.MIN_VALUE sentinel, so only collapsed and expanded are compared. Example:
                // collapsed 0.1, expanded 0.9 passes; collapsed 0.9, expanded 0.9 throws.
                boolean orderValid = (mCollapsedHeightFraction < mExpandedHeightFraction);
                if (!orderValid) {
                    throw new IllegalStateException(String.format("Height fractions must be increasing: collapsed: %f, " +
                            "expanded: %f", mCollapsedHeightFraction, mExpandedHeightFraction));
                }
            }

        }
    }
}
