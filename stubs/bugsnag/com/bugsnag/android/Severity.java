/* Stand-in for the Bugsnag SDK (see Bugsnag.java): how severe an event is. */
package com.bugsnag.android;

public enum Severity {
    ERROR,
    WARNING,
    INFO
}
