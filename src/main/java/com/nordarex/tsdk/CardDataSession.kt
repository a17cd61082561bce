/*
 * Fetches card data by handing a transport obtained from getCardScheme three local adapters plus
 * the caller's request, logger and callback, then returns the transport's result unchanged. The
 * adapters bridge the transport to the terminal: one passes a fresh buffer to the terminal, one
 * keeps the last bytes given to it, and one forwards error codes to b_2.activateSession.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.errors.TerminalException

internal class CardDataSession(
    val code: Int,
    val flags: Int,
    private val index: Int
) {
    companion object {
        @JvmStatic
        fun getCardData(
            req: TransactionResult,
            terminal: hn,
            ctx: TerminalLogger,
            cb: getDiscretionaryTagData
        ): GetCardDataResult {
            val result = runCardScheme(req, terminal, ctx, cb)
            return result
        }

        private fun runCardScheme(
            req: TransactionResult,
            terminal: hn,
            ctx: TerminalLogger,
            cb: getDiscretionaryTagData
        ): GetCardDataResult {
            val transport = getCardScheme
            class RequestAdapter(private val terminal: hn) : TerminalServicesRequest {
                // The requested size is ignored; four bytes are always returned.
                override fun valueOf(size: Int): ByteArray {
                    val bArr: ByteArray = ByteArray(4)
                    terminal.Terminal(bArr)
                    return bArr
                }
            }

            class ByteSink() : junkify {
                private var bytes: ByteArray? = null
                override fun Terminal(b: ByteArray) {
                    bytes = b
                }

                override fun values(): ByteArray {
                    // Reading before anything was stored logs a TerminalException with code 10004
                    // through b_2.Terminal, then throws it.
                    val b = bytes ?: throw TerminalException(10004, null, null).also {
                        b_2.Terminal(it)
                    }
                    return b
                }
            }

            class ErrorReporter() : TransactionNotAuthorised {
                override fun values(code: Int, memo: String?, cause: Throwable?) {
                    // A null memo stays null instead of going through gj.Terminal.
                    val mo = if (memo == null) null else gj.Terminal(memo)
                    b_2.activateSession(code, mo, cause)
                }
            }

            // Fresh adapters are built on every call, so stored bytes never carry over between
            // calls.
            return transport.valueOf(
                RequestAdapter(terminal), ctx, ByteSink(), ErrorReporter(), cb, req
            )
        }
    }
}
