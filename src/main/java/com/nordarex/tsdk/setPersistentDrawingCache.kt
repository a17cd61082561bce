/*
 * Exposes ten Boolean accessors, each returning what activateSession yields for one delegate field
 * paired with one entry of the shared delegates table. Two companion counters, stateA and stateB,
 * are advanced by fixed offsets modulo 128 around each call. The parity of those sums picks the
 * property in some accessors and decides in others whether an exception is thrown instead of a
 * return. Because the counters live in the companion, every instance shares them, so whether a
 * call returns or throws depends on all earlier calls.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

open class setPersistentDrawingCache : setMinimumHeight(setFadingEdgeLength.setExpirationDateYear().valueOf()) {

    /**
     * Each delegate is built by r from a pair of small integers, running from 0,7 down to 0,0 and
     * then 1,7 and 1,6.
     */
    private val cashDelegate = r(0, 7)
    private val intlCashDelegate = r(0, 6)
    private val goodsDelegate = r(0, 5)
    private val intlGoodsDelegate = r(0, 4)
    private val domesticServicesDelegate = r(0, 3)
    private val intlServicesDelegate = r(0, 2)
    private val atmDelegate = r(0, 1)
    private val otherTerminalsDelegate = r(0, 0)
    private val domesticCashbackDelegate = r(1, 7)
    private val intlCashbackDelegate = r(1, 6)

    companion object {

        // Shared state counters; their parity decides property choice and failure paths in every accessor.
        private var stateA = 0
        private var stateB = 0

        // Ten property references, listed in the same order as the delegate fields; accessors pass
        // one of them to activateSession.
        private val delegates: Array<KProperty<*>>

        init {
            stateB = 1
            delegates = arrayOf(
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validForDomesticCashTransactions_B1b8", "getValidForDomesticCashTransactions_B1b8()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validForInternationalCashTransactions_B1b7", "getValidForInternationalCashTransactions_B1b7()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validForDomesticGoods_B1b6", "getValidForDomesticGoods_B1b6()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validForInternationalGoods_B1b5", "getValidForInternationalGoods_B1b5()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validForDomesticServices_B1b4", "getValidForDomesticServices_B1b4()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validForInternationalServices_B1b3", "getValidForInternationalServices_B1b3()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validAtATMs_B1b2", "getValidAtATMs_B1b2()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "validAtTerminalsOtherThanATMs_B1b1", "getValidAtTerminalsOtherThanATMs_B1b1()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "domesticCashbackAllowed_B2b8", "getDomesticCashbackAllowed_B2b8()Z", 0)),
                Reflection.property1(PropertyReference1Impl(setPersistentDrawingCache::class.java,
                    "internationalCashbackAllowed_B2b7", "getInternationalCashbackAllowed_B2b7()Z", 0)))
            // With both counters at their initial values this is 0 + 37 = 37, stored in stateB; 37
            // is odd, so class initialisation completes without throwing.
            val next = stateA + 37
            stateB = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

    }

    fun initialise(): Boolean {
        // Parity of the raw sum matches parity of the stored value, since 128 is even; from the
        // state init leaves (stateB 37), entry is 92, even, so delegates[0] is used.
        val entry = stateB + 55
        stateA = entry % 128
        val property = if (entry % 2 == 0) delegates[0] else delegates[1]
        val result = cashDelegate.activateSession(this, property)
        // Continuing that example, exit is 37 + 73 = 110, even, so the result is returned; an odd
        // sum throws instead.
        val exit = stateB + 73
        stateA = exit % 128
        if (exit % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    fun TerminalSdk(): Boolean {
        // stateB is rewritten before the exit sum reads it, so the exit parity equals that of
        // stateA + 84, and the method throws exactly when stateA was odd on entry.
        val entry = stateA + 15
        stateB = entry % 128
        val result = intlCashDelegate.activateSession(this, delegates[1])
        val exit = stateB + 69
        stateA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    fun `activateSession$default`(): Boolean {
        val entry = stateB + 93
        stateA = entry % 128
        val result = goodsDelegate.activateSession(this, delegates[2])
        // stateB is not changed here, so the method throws exactly when stateB is even on entry.
        val exit = stateB + 41
        stateA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    fun setRedactedLogger(): Boolean {
        val entry = stateA + 7
        stateB = entry % 128
        val result = intlGoodsDelegate.activateSession(this, delegates[3])
        // The exit sum only updates stateA; this method has no parity check of its own.
        val exit = stateB + 117
        stateA = exit % 128
        return result
    }

    fun getHapticFeedbackEnabled(): Boolean {
        val entry = stateB + 37
        stateA = entry % 128
        // An odd entry sum selects delegates[3], the same entry setRedactedLogger uses, otherwise
        // delegates[4]; no counter is updated after the call.
        val property = if (entry % 2 != 0) delegates[3] else delegates[4]
        return domesticServicesDelegate.activateSession(this, property)
    }

    fun setLogger(): Boolean {
        val entry = stateA + 87
        stateB = entry % 128
        val result = intlServicesDelegate.activateSession(this, delegates[5])
        // Both sums start from stateA, so the entry write to stateB is overwritten and stateB ends
        // as (stateA + 13) % 128.
        val exit = stateA + 13
        stateB = exit % 128
        return result
    }

    fun getTotalElapsedTimeout(): Boolean {
        val entry = stateA + 5
        stateB = entry % 128
        val result = atmDelegate.activateSession(this, delegates[6])
        // The exit parity equals that of stateA + 26, so the method throws when stateA was odd on
        // entry.
        val exit = stateB + 21
        stateA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    fun `TerminalSdk$Configuration`(): Boolean {
        val entry = stateA + 21
        stateB = entry % 128
        val result = otherTerminalsDelegate.activateSession(this, delegates[7])
        val exit = stateB + 111
        stateA = exit % 128
        return result
    }

    fun getBeepVolume(): Boolean {
        val entry = stateA + 69
        stateB = entry % 128
        val result = domesticCashbackDelegate.activateSession(this, delegates[8])
        // As in setLogger, stateB ends as (stateA + 115) % 128, discarding the entry write.
        val exit = stateA + 115
        stateB = exit % 128
        return result
    }

    fun TerminalSession(): Boolean {
        val entry = stateA + 73
        stateB = entry % 128
        // An odd entry sum, which means stateA was even on entry, picks delegates[9].
        val property = if (entry % 2 != 0) delegates[9] else delegates[20]
        val result = intlCashbackDelegate.activateSession(this, property)
        // The exit parity equals that of stateA + 152, so the method throws when stateA was odd on
        // entry.
        val exit = stateB + 79
        stateA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

}
