/*
 * Comparator for setSaveFromParentEnabled objects. compare maps each argument through
 * Terminal().Terminal$DefaultImpls() and setImportantForContentCapture.activateSession. It then
 * orders the two keys with Kotlin's ComparisonsKt.compareValues, under which a null key sorts
 * before any non-null one.
 */
package com.nordarex.tsdk;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class setScrollX$5<T> implements Comparator {
    private static int flowState;
    private static int flowSeed = 1;

    @Override
    public final int compare ( final Object o1, final Object o2 ) {
        final int i = setScrollX$5.flowState;
        setScrollX$5.flowSeed = (i + 99) % 128;
        // The raw Comparator accepts any Object, so an argument that is not a
        // setSaveFromParentEnabled throws ClassCastException at the cast.
        final int compareValues = ComparisonsKt.compareValues ( setImportantForContentCapture.activateSession ( ( (setSaveFromParentEnabled) o1 ).Terminal ().Terminal$DefaultImpls () ), setImportantForContentCapture.activateSession ( ( (setSaveFromParentEnabled) o2 ).Terminal ().Terminal$DefaultImpls () ) );
        final int j = setScrollX$5.flowState;
        final int n = ((j | 11) << 1) - (j ^ 11);
        setScrollX$5.flowSeed = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return compareValues;
    }
}
