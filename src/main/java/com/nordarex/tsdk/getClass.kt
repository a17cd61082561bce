package com.nordarex.tsdk

/** Looks up records in a [ba], creating them where they are missing. */
object getClass {

    /** Returns the record for [setFadingEdgeLength.setEnabled], storing a new one if none exists yet. */
    @JvmStatic
    fun values(session: ba): getRrn {
        val existing = session.Terminal(setFadingEdgeLength.setEnabled())
        if (existing != null) {
            return existing
        }
        val created = getRrn.Terminal(setFadingEdgeLength.setEnabled().activateSession())
        // Storing the new record makes later calls return this same instance instead of creating
        // another.
        session.`Terminal$DefaultImpls`(created)
        return created
    }

    /** Stores a record for [setFadingEdgeLength.setOnApplyWindowInsetsListener] if none exists yet. */
    @JvmStatic
    fun valueOf(session: ba) {
        // This runs every time, even when the setOnApplyWindowInsetsListener record already
        // exists.
        session.valueOf(notify.`Terminal$DefaultImpls`(session))
        if (session.Terminal(setFadingEdgeLength.setOnApplyWindowInsetsListener()) == null) {
            session.`Terminal$DefaultImpls`(
                getRrn.Terminal(setFadingEdgeLength.setOnApplyWindowInsetsListener().activateSession())
            )
        }
    }

    @JvmStatic
    fun activateSession(session: ba) {
    }

    @JvmStatic
    fun Terminal(session: ba, record: getRrn) {
    }
}
