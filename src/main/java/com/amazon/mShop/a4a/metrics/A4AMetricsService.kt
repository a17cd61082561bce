/*
 * Reports UI render start and completion events with a timestamp and Bundle.
 */
package com.amazon.mShop.a4a.metrics

import android.os.Bundle

public interface A4AMetricsService {
    public fun reportRenderCompleteUIEvent(timestamp: Long, bundle: Bundle)
    public fun reportRenderStartUIEvent(timestamp: Long, bundle: Bundle)
}
