/*
 * An offline session type that adds nothing to ir and passes its config and card session straight
 * to it.
 */
package com.nordarex.tsdk

internal class OfflineSession(config: if_, cardSession: CardDataSession) : ir(
    config, cardSession
)
