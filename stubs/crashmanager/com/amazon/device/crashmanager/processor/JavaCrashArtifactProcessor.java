// Stand-in for the crash manager client library, which no registry serves: the pattern by which
// it reads a Java stack trace. Group REGEX_GROUP_ID is the exception class (first line) or the
// method of an "at" frame, without message or line numbers.
package com.amazon.device.crashmanager.processor;

import java.util.regex.Pattern;

public final class JavaCrashArtifactProcessor {
    public static final int REGEX_GROUP_ID = 1;
    public static final Pattern REGEX_STACK_TRACE_PATTERN = Pattern.compile("^(?:\\s+at\\s+)?([\\w$.<>]+)(?::|\\(|$)");

    private JavaCrashArtifactProcessor() {
    }
}
