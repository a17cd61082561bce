/*
 * Enumerates three video codec choices, in declaration order.
 */
package com.amazon.device.minitvplayer.constants;

public enum Codec {
    H_265,
    VP9,
    H_264
}
