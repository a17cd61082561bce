package com.nordarex.tsdk

import android.content.Context

/**
 * The terminal's own services on the device, such as its beep at the configured volume.
 */
class TerminalServices(private val context: Context, private val beepVolume: Float)
