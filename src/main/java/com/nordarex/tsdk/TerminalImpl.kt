package com.nordarex.tsdk

import android.content.Context
import com.nordarex.tsdk.api.Terminal
import com.nordarex.tsdk.api.TerminalSdk
import com.nordarex.tsdk.api.callbacks.TerminalServicesRequest

/**
 * The terminal handed to the host once its licence and attestation passed.
 */
class TerminalImpl(
    private val context: Context,
    private val onServicesRequest: (TerminalServicesRequest) -> Unit,
    private val services: TerminalServices,
    private val configuration: TerminalSdk.Configuration
) : Terminal
