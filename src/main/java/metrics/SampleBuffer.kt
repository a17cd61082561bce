package metrics

/**
 * The FPS samples gathered so far; reads and writes hold [lock].
 */
class SampleBuffer private constructor() {
    @JvmField
    val lock = Any()

    @JvmField
    var samples: ArrayList<FpsSample>? = null

    companion object {
        @JvmStatic
        fun create(): SampleBuffer = SampleBuffer()
    }
}
