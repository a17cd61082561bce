/*
 * Generic contract of two methods, each taking a D and a setScrollBarDefaultDelayBeforeFade,
 * returning a KernelState.
 */
package com.nordarex.tsdk;

public interface wait<D extends setLayoutParams> {

    public KernelState Terminal(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);

    public KernelState values(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);


}
