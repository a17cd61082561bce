/* Stand-in for the mobile weblab client library (not served by any registry): the allocation client. */
package com.amazon.weblab.mobile;

import java.util.concurrent.Future;

public interface IMobileWeblabClient {

    /**
     * Adds a weblab with the treatment it has until allocated.
     *
     * @return false when the weblab was already added
     */
    boolean addWeblab(String name, String defaultTreatment);

    /**
     * @throws IllegalStateException when the weblab was not added
     */
    IMobileWeblab getWeblab(String name);

    IMobileWeblabClientAttributes getIMobileWeblabClientAttributes();

    /** Fetches the current allocations; the future is done when they are in. */
    Future<Boolean> update();
}
