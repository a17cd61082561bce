package com.nordarex.tsdk

/**
 * Two stateless singleton cases, so a `when` over gp needs only these.
 */
internal sealed class gp {

    object valueOf : gp()
    object DefaultImpls : gp()
}
