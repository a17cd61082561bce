package com.amazon.mShop.appCX.bottomsheet.config;

/**
 * The height a bottom sheet opens at: an absolute content height in dp, or a percentage of the
 * screen height.
 */
public class AppCXBottomSheetHeight {
    public enum HeightType {
        ABSOLUTE,
        PERCENT
    }

    private final HeightType mHeightType;
    private final float mValue;

    public AppCXBottomSheetHeight(HeightType heightType, float value) {
        mHeightType = heightType;
        mValue = value;
    }

    public HeightType getHeightType() {
        return mHeightType;
    }

    /** The content height in dp (ABSOLUTE). */
    public float getAbsolute() {
        return mValue;
    }

    /** The percentage of the screen height (PERCENT). */
    public float getPercent() {
        return mValue;
    }
}
