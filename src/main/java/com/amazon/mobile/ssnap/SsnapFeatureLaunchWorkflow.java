/*
 * Tracks the state of one feature launch. advance asks allowedFrom which states may follow the
 * current one and moves only when the requested state is among them, so callers must check its
 * boolean result. The state starts null, and from null only NotStarted is accepted. The class also
 * holds a saved-instance-state flag and a string set with setOnCoreReadyMethodCalledFrom; neither
 * is checked here.
 */
package com.amazon.mobile.ssnap;

import java.util.EnumSet;
import java.util.Set;

/**
 * The steps one feature launch goes through: NotStarted -> Started -> (Reload)* -> Ended, Failed
 * or Aborted; a failed launch may be reloaded.
 */
class SsnapFeatureLaunchWorkflow {
    private SsnapFeatureLaunchWorkflowState mCurrentState;
    private boolean mIsSavedInstanceState;
    private String mOnCoreReadyMethodCalledFrom;

    /** Moves to the state when the current one allows it; false (no move) otherwise. */
    boolean advance(SsnapFeatureLaunchWorkflowState state) {
        // From Started, advance(Ended) moves and returns true; a later advance(Reload) returns
        // false, because Ended allows no next state.
        if (!allowedFrom(mCurrentState).contains(state)) {
            return false;
        }
        mCurrentState = state;
        return true;
    }

    private static Set<SsnapFeatureLaunchWorkflowState> allowedFrom(SsnapFeatureLaunchWorkflowState state) {
        // No state yet, so the first call must be advance(NotStarted).
        if (state == null) {
            return EnumSet.of(SsnapFeatureLaunchWorkflowState.NotStarted);
        }
        switch (state) {
            case NotStarted:
                return EnumSet.of(SsnapFeatureLaunchWorkflowState.Started);
            case Started:
            // Started and Reload share one set, so any number of reloads can follow. A state can
            // move to itself only from Reload.
            case Reload:
                return EnumSet.of(SsnapFeatureLaunchWorkflowState.Reload, SsnapFeatureLaunchWorkflowState.Ended,
                        SsnapFeatureLaunchWorkflowState.Failed, SsnapFeatureLaunchWorkflowState.Aborted);
            // A failed launch can only go back to Reload; it can't move straight to Ended.
            case Failed:
                return EnumSet.of(SsnapFeatureLaunchWorkflowState.Reload);
            // Ended, Aborted and any state not listed above allow no next state, so every later
            // advance returns false.
            default:
                return EnumSet.noneOf(SsnapFeatureLaunchWorkflowState.class);
        }
    }

    SsnapFeatureLaunchWorkflowState getCurrentState() {
        return mCurrentState;
    }

    boolean getIsSavedInstanceState() {
        return mIsSavedInstanceState;
    }

    void setIsSavedInstanceState(boolean isSavedInstanceState) {
        mIsSavedInstanceState = isSavedInstanceState;
    }

    String getOnCoreReadyMethodCalledFrom() {
        return mOnCoreReadyMethodCalledFrom;
    }

    void setOnCoreReadyMethodCalledFrom(String onCoreReadyMethodCalledFrom) {
        mOnCoreReadyMethodCalledFrom = onCoreReadyMethodCalledFrom;
    }
}
