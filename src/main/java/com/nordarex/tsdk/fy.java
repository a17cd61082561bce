/*
 * Declares eight no-argument members that return domain objects, a boxed Integer and Byte, a
 * string list, a long and a boolean.
 */
package com.nordarex.tsdk;

import java.util.List;

public interface fy {
    setForeground Terminal();

    fz Terminal$DefaultImpls();

    Integer activateSession();

    Byte activateSession$default();

    List<String> createTerminal();

    long initialise();

    getApplicationFilteringSelectors valueOf();

    boolean values();
}
