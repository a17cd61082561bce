package com.nordarex.tsdk;

/**
 * Both methods share one signature; D must extend setLayoutParams.
 */
public interface wait<D extends setLayoutParams> {

    public writeReplace Terminal(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);

    public writeReplace values(D d, setScrollBarDefaultDelayBeforeFade setscrollbardefaultdelaybeforefade);


}
