package com.nordarex.tsdk;

/**
 * D is bounded by setLayoutParams; activateSession is overloaded with and without a trailing
 * byte[], and every operation returns KernelState.
 */
public interface getDeclaringClass<D extends setLayoutParams> {
    KernelState Terminal$DefaultImpls(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade, byte[] bytes);

    KernelState a_(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);

    KernelState activateSession(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);

    KernelState activateSession(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade, byte[] bytes);

    KernelState valueOf(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);
}
