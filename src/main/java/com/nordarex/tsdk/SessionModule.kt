/*
 * Extends SetMinimumWidth with the host, Keys.setTouchscreenBlocksFocus() and a fresh
 * SessionState.
 */
package com.nordarex.tsdk

class SessionModule(
    host: ModuleHost
) : SetMinimumWidth<SessionState>(
        host,
        Keys.setTouchscreenBlocksFocus(),
        SessionState()
    )
