/*
 * Checks the records of a setBackground before application processing can start, with process as
 * the entry point. process walks every record. It passes records whose nested value differs from
 * setFadingEdgeLength.getCause().activateSession() to params, and tests the matching ones through
 * check and checkSession. A failed test logs an event code through SdkEventLog.values and returns
 * whatever gdc.activateSession yields. If nothing fails, terminalStart gives params one more built
 * record and INITIATE_APPLICATION_PROCESSING is returned. Every method rewrites the shared
 * counters state and session, so some results depend on which calls ran earlier.
 */
package com.nordarex.tsdk

object setTitleTextColor {
    
    // Rolling counters; their parity selects some of the branches below.
    private var state = 1
    
    /**
     * Like state, it is always reduced modulo 128, so every update leaves it in 0..127.
     */
    private var session = 0
    
    /**
     * With session still 0, state starts at 0x41, that is 65.
     */
    init {
        
        state = (session + 0x41) % 128
    }
    
    /**
     * Returns early, with the result of gdc.activateSession, at the first matching record that
     * fails check or that setLayoutParams rejects. Matching records that pass are not forwarded to
     * params; all other records are.
     */
    @JvmStatic
    fun <T : setLayoutParams> process(fade: setScrollBarDefaultDelayBeforeFade, params: T, gdc: getDeclaringClass<T>, background: setBackground, request: TerminalServicesRequest): KernelState {
        
        session = (state + 0x17) % 128
        
        val iterator = background.valueOf().iterator()
        
        session = (state + 0x4B) % 128
        
        while (iterator.hasNext()) {
            
            session = (state + 0x1B) % 128
            
            val rrn = iterator.next()
            
            // Only records whose nested value equals the getCause tag are tested; every other
            // record goes straight to params.
            if (rrn.Terminal().Terminal() != setFadingEdgeLength.getCause().activateSession()) {
                
                params.`Terminal$DefaultImpls`(rrn)
                
                state = (session + 0x71) % 128
            }
            else {
                
                session = (state + 0x73) % 128
                
                if (!check(rrn, false)) {
                    
                    // For example, with state at 65 the sum is 126, which is even, so code 20000
                    // is logged.
                    val i = state + 0x3D
                    
                    session = i % 128
                    
                    // The parity of state + 0x3D picks which code, 10161 or 20000, goes to
                    // SdkEventLog.values before returning.
                    if (i % 2 != 0) {
                        
                        SdkEventLog.values(10161, null, null, 32)
                    }
                    else {
                        
                        SdkEventLog.values(20000, null, null, 6)
                    }
                    
                    val replace = gdc.activateSession(params, fade)
                    
                    val j = session + 0x1F
                    
                    state = j % 128
                    
                    if (j % 2 == 0) {
                        
                        throw NullPointerException()
                    }
                    
                    return replace
                }
                
                // A record that passed check must still be accepted here; a rejection logs 20001
                // and ends processing the same way as a failed check.
                if (!setLayoutParams.`Terminal$DefaultImpls`(params, rrn, null)) {
                    
                    state = (session + 0x0D) % 128
                    
                    SdkEventLog.values(20001, null, null, 6)
                    
                    val replace = gdc.activateSession(params, fade)
                    
                    state = (session + 0x05) % 128
                    
                    return replace
                }
            }
            
            state = (session + 0x29) % 128
        }
        
        terminalStart(params, request)
        
        session = (state + 0x51) % 128
        
        return KernelState.INITIATE_APPLICATION_PROCESSING
    }
    
    /**
     * Passes only if the value nested in rrn matches the getCause tag. Its sub-record under
     * ServiceRequestCallbackKt, when present with setLogger() true, must also pass checkSession
     * for both getNumericCode and ValueQualifier.
     */
    private fun check(rrn: getRrn?, z: Boolean): Boolean {
        
        session = (state + 0x5B) % 128
        
        var s: String? = null
        
        if (rrn != null) {
            
            val selected = rrn.Terminal()
            
            if (selected == null) {
                
                session = (state + 0x39) % 128
            }
            else {
                
                s = selected.Terminal()
                
                session = (state + 0x73) % 128
            }
        }
        else {
            
            state = (session + 0x79) % 128
            
            session = (state + 0x25) % 128
        }
        
        if (s != setFadingEdgeLength.getCause().activateSession()) {
            
            state = (session + 71) % 128
            
            session = (state + 0x6D) % 128
            
            return false
        }
        
        val record = rrn!!.Terminal(setFadingEdgeLength.ServiceRequestCallbackKt())
        
        if (record != null && record.setLogger()) {
            
            state = (session + 0x67) % 128
            
            if (checkSession(record, setFadingEdgeLength.getNumericCode(), false)) {
                
                if (checkSession(record, setFadingEdgeLength.ValueQualifier(), false)) {
                    
                    state = (session + 0x41) % 128
                    
                    return true
                }
                
                session = (state + 99) % 128
                
                return false
            }
            
            state = (session + 0x25) % 128
            
            return false
        }
        
        // Without a usable sub-record, parity alone decides. For instance, session 10 gives state
        // 99 and i 152, which is even, so the check fails.
        state = (session + 0x59) % 128
        
        val i = state + 53
        
        session = i % 128
        
        return i % 2 != 0
    }
    
    /**
     * Looks up the sub-record of rrn under drawable. A found sub-record passes only when
     * setLogger() and createTerminal() both hold and session + 0x21 is odd. A missing one passes
     * only when z is false.
     */
    private fun checkSession(rrn: getRrn, drawable: setVerticalScrollbarTrackDrawable, z: Boolean): Boolean {
        
        val i = state + 0x15
        
        session = i % 128
        
        if (i % 2 != 0) {
            
            rrn.Terminal(drawable)
            
            throw NullPointerException()
        }
        
        val record = rrn.Terminal(drawable)
        
        if (record != null) {
            
            if (record.setLogger()) {
                
                state = (session + 0x51) % 128
                
                if (record.createTerminal()) {
                    
                    val j = session + 0x21
                    
                    state = j % 128
                    
                    val terminalCheck = j % 2 != 0
                    
                    state = (session + 71) % 128
                    
                    return terminalCheck
                }
            }
            
            session = (state + 0x5D) % 128
            
            return false
        }
        
        val k = state + 0x15
        
        session = k % 128
        
        if (k % 2 != 0) {
            
            throw NullPointerException()
        }
        
        // check always passes false, so for its calls an absent sub-record counts as passing.
        if (!z) {
            
            state = (session + 0x3F) % 128
            
            return true
        }
        
        session = (state + 0x27) % 128
        
        return false
    }
    
    /**
     * Builds one more record, keyed by setOnGenericMotionListener().activateSession() and wrapping
     * the request, and hands it to params. The parity of state + 0x75 picks the boolean and the
     * trailing number passed to the builder.
     */
    @JvmStatic
    fun terminalStart(params: setLayoutParams, request: TerminalServicesRequest) {
        
        val i = state + 0x75
        
        session = i % 128
        
        val record: getRrn
        
        if (i % 2 == 0) {
            
            record = getRrn.values.Terminal(setFadingEdgeLength.setOnGenericMotionListener().activateSession(), TerminalServicesRequest.values.Terminal(request, null), null, null, false, 28)
        }
        else {
            
            record = getRrn.values.Terminal(setFadingEdgeLength.setOnGenericMotionListener().activateSession(), TerminalServicesRequest.values.Terminal(request, null), null, null, true, 87)
        }
        
        params.`Terminal$DefaultImpls`(record)
        
        val j = state + 0x43
        
        session = j % 128
        
        if (j % 2 != 0) {
            
            throw NullPointerException()
        }
    }
}
