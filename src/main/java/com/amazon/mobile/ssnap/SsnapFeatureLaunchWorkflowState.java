package com.amazon.mobile.ssnap;

/**
 * Steps of a feature launch, for the availability metrics.
 */
enum SsnapFeatureLaunchWorkflowState {
    NotStarted,
    Started,
    Reload,
    Ended,
    Failed,
    Aborted
}
