package com.amazon.mShop.crm;

/**
 * The safe mode the app starts in after crashes at start.
 */
public final class SafeMode {

    /** How far crash recovery has gone. */
    public enum SafeModeStage {
        SAFE,
        SINGLE_CRASH,
        DOUBLE_CRASH,
        TRIPLE_CRASH
    }

    private final SafeModeStage mStage;

    public SafeMode(SafeModeStage stage) {
        mStage = stage;
    }

    public SafeModeStage getStage() {
        return mStage;
    }
}
