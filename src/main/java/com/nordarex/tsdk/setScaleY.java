/*
 * Declares three operations over fz, KernelIdentifier and setOnDragListener arguments, returning
 * setSaveFromParentEnabled or getApplicationFilteringSelectors results.
 */
package com.nordarex.tsdk;

import java.util.List;

public interface setScaleY {
    List<setSaveFromParentEnabled> valueOf(fz fzVar);

    getApplicationFilteringSelectors values(KernelIdentifier setdrawingcacheenabled);

    setSaveFromParentEnabled values(setOnDragListener setondraglistener, fz fzVar, List<String> list);
}
