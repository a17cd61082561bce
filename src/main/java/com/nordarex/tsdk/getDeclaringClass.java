package com.nordarex.tsdk;

/**
 * D is bounded by setLayoutParams; activateSession is overloaded with and without a trailing
 * byte[], and every operation returns writeReplace.
 */
public interface getDeclaringClass<D extends setLayoutParams> {
    writeReplace Terminal$DefaultImpls(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade, byte[] bytes);

    writeReplace a_(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);

    writeReplace activateSession(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);

    writeReplace activateSession(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade, byte[] bytes);

    writeReplace valueOf(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);
}
