/*
 * Runs submitted tasks on a thread pool and wraps each one in a named span: an event pair logged
 * to the tracing service and a platform trace section, both labelled TRACED_EXECUTOR_ plus the
 * executor's name.
 */
package com.amazon.mobile.ssnap.util

import android.os.Trace
import com.amazon.mShop.tracing.api.Event
import com.amazon.mShop.tracing.api.TracingService
import com.amazon.platform.service.ShopKitProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * With 4 processors the core size is 5 and the maximum is 9; tasks beyond the busy threads wait in
 * the unbounded queue.
 */
class TracedExecutor(val name : String) : ThreadPoolExecutor(
    CPU_COUNT + 1,
    2 * CPU_COUNT + 1,
    1,
    TimeUnit.SECONDS,
    LinkedBlockingQueue()
) {

    private val tracingService = ShopKitProvider.getService(TracingService::class.java)

    override fun beforeExecute(thread: Thread, runnable: Runnable) {
        tracingService.log(Event.Begin("TRACED_EXECUTOR_$name"))
        Trace.beginSection("TRACED_EXECUTOR_$name")
    }

    override fun afterExecute(runnable: Runnable, throwable: Throwable?) {
        Trace.endSection()
        tracingService.log(Event.End("TRACED_EXECUTOR_$name"))
    }

    companion object {
        val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    }
}
