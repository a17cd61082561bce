/*
 * Measures rendering smoothness. The main thread takes each Choreographer frame timestamp and
 * queues it, and one background thread counts frames, janky frames and hung frames over windows of
 * about one second. When a window closes, it builds an FpsSample, reusing one from the shared pool
 * when possible. It appends the sample to the buffer only while the app is in the foreground, then
 * resets the counters. A caller starts the cycle once with registerWithChoreographer, and doFrame
 * then re-registers for every later frame. The pool and the sample buffer are shared, so each is
 * taken under its own lock.
 */
package com.amazon.mshop.arm.fps

import android.content.Context
import android.view.Choreographer
import android.view.WindowManager
import androidx.annotation.Keep
import com.amazon.core.services.context.ContextService
import com.amazon.platform.service.ShopKitProvider
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import metrics.ExperienceIds
import metrics.FpsSample
import metrics.SampleBuffer

/**
 * The process-wide instance comes from getInstance. Each construction starts its own processing
 * thread at once.
 */
@Keep
open class FpsInstrumentation : Choreographer.FrameCallback {
    /**
     * Holds the counters of the open window and the buffer that finished samples go into.
     */
    val frameLocalInfo: FrameLocalInfo
    /**
     * Holds at most 120 pending timestamps and is created by setupFrameQueue during init.
     */
    private lateinit var frameQueue: LinkedBlockingQueue<Long>
    private var windowManager: WindowManager? = null
    //Single thread for sequential processing of queued frames.
    private var executorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * This runs after the executorService initializer, so setupFrameQueue can submit to it;
     * frameLocalInfo is set first because the loop reads it.
     */
    init {
        frameLocalInfo = FrameLocalInfo()
        setupFrameQueue()
    }

    private fun processFrame(frameTimeNanos: Long) {
        // A startTime of 0 means no window is open, so this timestamp only opens one and is not
        // counted as a frame.
        if (frameLocalInfo.startTime == 0L) {
            frameLocalInfo.targetRefreshRate = targetRefreshRate
            frameLocalInfo.startTime = frameTimeNanos
            frameLocalInfo.lastFrameTime = frameTimeNanos
        } else {
            // frameCount counts intervals since the window's first timestamp, so 60 evenly spaced
            // frames after the start at 60 Hz give exactly 60 at the one-second mark.
            frameLocalInfo.frameCount = frameLocalInfo.frameCount.plus(1)
            if (isJankFrame(frameTimeNanos)) {
                frameLocalInfo.jankCount = frameLocalInfo.jankCount.plus(1)
            }
            if (isHungFrame(frameTimeNanos)) {
                frameLocalInfo.hungCount = frameLocalInfo.hungCount.plus(1)
            }

            val periodEndTime = frameTimeNanos - frameLocalInfo.startTime
            if (periodEndTime >= DEFAULT_EMIT_PACKET_INTERVAL) {
                // For example, 58 frames over 1,000,000,000 ns give fps = 58, and on a 60 Hz
                // display jankRatio = 58 / 60 ≈ 0.97.
                val fps = (frameLocalInfo.frameCount * 1e9 / periodEndTime)
                val jankRatio = fps / frameLocalInfo.targetRefreshRate
                val experienceId = ExperienceIds.experienceId
                // Reuse a sample from the pool when one is available.
                var pooledSample: FpsSample? = null
                // Pops the head of the shared free list under poolLock and fills it with this
                // window's values; clearing next unlinks it from the pool.
                synchronized(FpsSample.poolLock) {
                    val head = FpsSample.pool
                    if (head != null) {
                        FpsSample.pool = head.next
                        head.fps = fps
                        head.jankCount = frameLocalInfo.jankCount
                        head.hungCount = frameLocalInfo.hungCount
                        head.experienceId = experienceId
                        head.jankRatio = jankRatio
                        head.inUse = true
                        head.next = null
                        pooledSample = head
                    }
                }
                // If the pool was empty, a new sample is allocated with the same values and marked
                // in use.
                val sample = pooledSample ?: FpsSample(
                    fps,
                    frameLocalInfo.jankCount,
                    frameLocalInfo.hungCount,
                    jankRatio,
                    experienceId,
                    true,
                    null
                )

                if(AppLifecycleListener.isAppOnForeground) {
                    val sampleBuffer = frameLocalInfo.sampleBuffer
                    synchronized(sampleBuffer.lock) {
                        // The buffer's list is created on first use with room for 60 samples.
                        if (sampleBuffer.samples == null) {
                            sampleBuffer.samples = ArrayList(60)
                        }
                        sampleBuffer.samples!!.add(sample)
                    }
                }
                // With startTime back at 0, the next timestamp opens a new window and reads the
                // refresh rate again, so the gap up to that timestamp falls in no window.
                resetData()
            } else {
                // lastFrameTime advances only while the window stays open, and both frame checks
                // measure from it.
                frameLocalInfo.lastFrameTime = frameTimeNanos
            }
        }
    }

    private val targetRefreshRate: Double
        /**
         * The rate is read once per window, when the window opens.
         */
        private get() = getWindowManager().defaultDisplay.refreshRate.toDouble()

    private fun getWindowManager() : WindowManager {
        // The WindowManager is looked up from the app context on first use and then cached.
        if(windowManager == null) {
            windowManager =
                (ShopKitProvider.getService(ContextService::class.java).appContext.getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager)
        }
        return windowManager as WindowManager
    }

    private fun isHungFrame(frameTimeNanos: Long): Boolean {
        // For example, a 700 ms gap is hung, and at 60 Hz it is also janky, since 1e9 /
        // 700,000,000 ≈ 1.4 fps is far below 51.
        return frameTimeNanos - frameLocalInfo.lastFrameTime >= HUNG_FRAME_THRESHOLD
    }

    //A frame is janky when its instantaneous fps is at or below 85% of the target refresh rate.
    private fun isJankFrame(frameTimeNanos: Long): Boolean {
        // At 60 Hz the limit is 0.85 × 60 = 51 fps; a 25 ms gap gives 40 fps and counts as jank,
        // while a 16.7 ms gap gives about 60 fps and does not.
        val instantaneousFps = 1e9 / (frameTimeNanos - frameLocalInfo.lastFrameTime)
        return instantaneousFps <= JANK_FRAME_THRESHOLD * frameLocalInfo.targetRefreshRate
    }

    /**
     * Clears every counter but keeps the sample buffer and its collected samples.
     */
    private fun resetData() {
        frameLocalInfo.startTime = 0
        frameLocalInfo.lastFrameTime = 0
        frameLocalInfo.frameCount = 0
        frameLocalInfo.hungCount = 0
        frameLocalInfo.jankCount = 0
        frameLocalInfo.targetRefreshRate = 0.0
    }

    public override fun doFrame(frameTimeNanos: Long) {
        // offer drops the timestamp when 120 are already pending, so the main thread never waits.
        frameQueue.offer(frameTimeNanos)

        // A posted frame callback fires only once, so posting again here keeps sampling running on
        // every frame.
        registerWithChoreographer()
    }

    fun registerWithChoreographer() {
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun setupFrameQueue() {
        frameQueue = LinkedBlockingQueue(120)
        // The loop holds the single executor thread for the life of the instance and blocks in
        // take while nothing is pending.
        executorService.submit {
            // A failure on one frame skips that frame, and the loop keeps draining the queue.
            while (true) {
                try {
                    processFrame(frameQueue.take())
                } catch (e: InterruptedException) {
                    // Interrupting the executor thread ends the loop, and with it all frame
                    // processing.
                    return@submit
                } catch (t: Throwable) {
                }
            }
        }
    }

    /**
     * Times are Choreographer timestamps in nanoseconds. A startTime of 0 marks that no window is
     * open.
     */
    class FrameLocalInfo {
        var lastFrameTime: Long = 0
        var startTime: Long = 0
        var frameCount = 0
        var jankCount = 0
        var hungCount = 0
        var targetRefreshRate = 0.0
        /**
         * Created once per instance and never replaced by resetData.
         */
        val sampleBuffer = SampleBuffer.create()
    }

    object InstanceHolder {
        /**
         * The instance is built the first time InstanceHolder is accessed, normally through
         * getInstance.
         */
        @JvmField
        val instance = FpsInstrumentation()
    }

    companion object {
        private const val JANK_FRAME_THRESHOLD = 0.85
        /**
         * A window closes on the first frame at least this long after its start, here one second.
         */
        private val DEFAULT_EMIT_PACKET_INTERVAL =
            TimeUnit.SECONDS.toNanos(1)
        private val HUNG_FRAME_THRESHOLD =
            TimeUnit.MILLISECONDS.toNanos(700)

        @JvmStatic
        fun getInstance(): FpsInstrumentation {
            return InstanceHolder.instance
        }
    }
}
