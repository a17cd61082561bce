/* Stand-in for the Bugsnag SDK (see Bugsnag.java): a hook run for an event; false drops it. */
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
