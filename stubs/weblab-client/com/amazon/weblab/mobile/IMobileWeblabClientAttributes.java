/* Stand-in for the mobile weblab client library (not served by any registry): what the client holds. */
package com.amazon.weblab.mobile;

import java.util.Map;

public interface IMobileWeblabClientAttributes {

    /** Weblab name to current treatment, for every weblab added to the client. */
    Map<String, String> getWeblabs();
}
