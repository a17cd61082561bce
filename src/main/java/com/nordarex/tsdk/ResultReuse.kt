package com.nordarex.tsdk

/**
 * Two stateless singleton cases, so a `when` over ResultReuse needs only these.
 */
internal sealed class ResultReuse {

    object valueOf : ResultReuse()
    object DefaultImpls : ResultReuse()
}
