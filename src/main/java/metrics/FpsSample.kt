package metrics

/**
 * Frame rate of one window of frames, with the experience it was measured in. Samples are kept in
 * a pool linked through [next] and reused by the FPS instrumentation.
 */
class FpsSample(
    @JvmField var fps: Double,
    @JvmField var jankCount: Int,
    @JvmField var hungCount: Int,
    @JvmField var jankRatio: Double,
    @JvmField var experienceId: String?,
    @JvmField var inUse: Boolean,
    @JvmField var next: FpsSample?
) {
    companion object {
        @JvmField
        val poolLock = Any()

        @JvmField
        var pool: FpsSample? = null
    }
}
