package com.nordarex.tsdk

/** [SessionActivationFailureCause] created by [getCurrency.Terminal]. */
class `getCurrency$initialise` internal constructor(id: Int) : SessionActivationFailureCause(id)
