/*
 * Wraps one value in an immutable one-element list; a null value throws.
 */
package com.amazon.mShop.appCX.minerva;

import java.util.List;

public final class NonBlockingBottomSheetMetricsLists {

    public static List asList(Object obj) {
        return List.of(obj);
    }

}
