package com.amazon.mobile.ssnap.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the feature host.
 */
public final class InternalConstants {
    /** Class names of the errors that mean the network failed a feature's fetch. */
    public static final List<String> NETWORK_ERROR_LIST = Collections.unmodifiableList(Arrays.asList(
            "java.net.UnknownHostException",
            "java.net.ConnectException",
            "java.net.SocketTimeoutException",
            "java.net.NoRouteToHostException",
            "javax.net.ssl.SSLException"));

    private InternalConstants() {
    }
}
