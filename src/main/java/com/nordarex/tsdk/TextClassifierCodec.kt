/*
 * Specializes setMinimumWidth for setRendererPriorityPolicy, seeded by a getRrn and
 * setFadingEdgeLength.setAutofillId().
 */
package com.nordarex.tsdk

class TextClassifierCodec(rrn: getRrn) : setMinimumWidth<setRendererPriorityPolicy>(
    rrn, setFadingEdgeLength.setAutofillId(), setRendererPriorityPolicy()
)
