// Stand-in for the crash manager client library, which no registry serves: a crash descriptor is
// the SHA-256 (hex) of the stack text it is given, so equal crashes get equal descriptors.
package com.amazon.device.crashmanager.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CrashDescriptorUtil {
    private CrashDescriptorUtil() {
    }

    public static String calculateCrashDescriptor(final CharSequence stackTrace) throws NoSuchAlgorithmException {
        final byte[] digest = MessageDigest.getInstance("SHA-256").digest(stackTrace.toString().getBytes(StandardCharsets.UTF_8));
        final StringBuilder hex = new StringBuilder();
        for (final byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
