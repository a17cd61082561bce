package com.nordarex.tsdk.api.callbacks

/**
 * A request the terminal makes of the host's services; handed to createTerminal's request callback.
 */
interface TerminalServicesRequest
