package metrics

/**
 * The experience the user is in, stamped on each FPS sample: the current page, set by the
 * navigation and page-load listeners.
 */
object ExperienceIds {
    @Volatile
    @JvmStatic
    var experienceId: String? = null
}
