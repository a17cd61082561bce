package com.amazon.mShop.bottomsheetframework;

/**
 * Constants of the bottom sheet framework.
 */
public final class BottomSheetFrameworkConstants {

    private BottomSheetFrameworkConstants() {
    }

    /**
     * The gesture on a bottom tab that opens the tab's sheet; its id is the ref marker part.
     */
    public enum GestureType {
        TAP("tp"),
        LONG_PRESS("lp");

        private final String mId;

        GestureType(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * Colour of the sheet's rounded top (its tail).
     */
    public enum RoundTailColor {
        WHITE(0xFFFFFFFF),
        GREY(0xFFEAEDED);

        private final int mColor;

        RoundTailColor(int color) {
            mColor = color;
        }

        public int getColor() {
            return mColor;
        }
    }
}
