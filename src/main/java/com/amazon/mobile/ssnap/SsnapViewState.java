package com.amazon.mobile.ssnap;

/**
 * What a feature's screen shows.
 */
enum SsnapViewState {
    PendingLoad,
    Loading,
    Reloading,
    Displayed,
    Error
}
