package com.nordarex.tsdk

/**
 * Two stateless singleton cases, so a `when` over ResultReuse needs only these.
 */
internal sealed class ResultReuse {

    object Rerun : ResultReuse()
    object Reusable : ResultReuse()
}
