/*
 * Declares setAdapter as a setMinimumWidth over setChoiceMode, built from a getRrn value.
 */
package com.nordarex.tsdk

class setAdapter(stan: getRrn) :
    setMinimumWidth<setChoiceMode>(
        stan,
        setFadingEdgeLength.setAccessibilityDelegate(),
        setChoiceMode()
    )
