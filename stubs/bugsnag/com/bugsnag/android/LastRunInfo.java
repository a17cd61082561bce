/* Stand-in for the Bugsnag SDK (see Bugsnag.java): what the previous run of the app left. */
package com.bugsnag.android;

public final class LastRunInfo {
    private final boolean crashed;

    LastRunInfo(boolean crashed) {
        this.crashed = crashed;
    }

    /** Whether the previous run ended in an uncaught error. */
    public boolean getCrashed() {
        return crashed;
    }
}
