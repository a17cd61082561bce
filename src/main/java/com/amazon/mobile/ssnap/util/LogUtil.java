/*
 * Small logging helpers: a verbose trace call and a conversion of a throwable to its printed stack
 * trace.
 */
package com.amazon.mobile.ssnap.util;

import com.amazon.platform.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging helpers of the feature host.
 */
public final class LogUtil {
    private LogUtil() {
    }

    /** Verbose trace of the host's steps. */
    public static void trace(String tag, String message) {
        Log.v(tag, message);
    }

    public static String getStackTraceString(Throwable throwable) {
        // A null throwable gives an empty string instead of throwing.
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // printStackTrace writes the full trace, including any chain of causes, into the string.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
