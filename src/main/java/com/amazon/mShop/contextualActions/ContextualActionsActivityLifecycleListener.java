package com.amazon.mShop.contextualActions;

/**
 * Told of the lifecycle of the activity that shows the contextual actions.
 */
public interface ContextualActionsActivityLifecycleListener {
    enum ActivityLifecycleState {
        RESUMED,
        PAUSED
    }

    void onActivityLifecycleUpdate(ActivityLifecycleState state);
}
