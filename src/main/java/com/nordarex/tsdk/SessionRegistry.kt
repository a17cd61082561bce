/*
 * Keeps at most one Session per class, creating it on first request through the no-argument
 * constructor and closing all stored sessions on demand.
 */
package com.nordarex.tsdk

import kotlin.reflect.KClass

class SessionRegistry {
    private val sessions = mutableMapOf<KClass<out Session>, Session>()

    fun <T : Session> getOrCreate(kc: KClass<T>): T {
        return when (val existingSession = sessions[kc]) {
            null -> {
                @Suppress("UNCHECKED_CAST")
                when (val s = (kc.java.newInstance() as? T)) {
                    null -> throw NullPointerException("null cannot be cast to non-null type T of com.nordarex.softpos.emv.com.nordarex.softpos.emv.terminal.kernel.common.TransactionSession.get")
                    else -> {
                        sessions[kc] = s
                        s
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                return existingSession as T
            }
        }
    }

    /**
     * Sessions stay in the map after closing, so a later getOrCreate returns the closed instance.
     */
    fun closeAll() {
        sessions.values.forEach(Session::close)
    }

    interface Session {
        fun close()
    }
}
