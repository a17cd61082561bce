/*
 * Interface: valueOf maps a KernelIdentifier to setVerticalScrollbarTrackDrawable items, and
 * values takes that request with a chain and a client.
 */
package com.nordarex.tsdk;

import java.util.List;

public interface setFilterTouchesWhenObscured {
   List<setVerticalScrollbarTrackDrawable> valueOf(KernelIdentifier req);

   void values(KernelIdentifier req, fz chain, setOnDragListener client);

   getApplicationFilteringSelectors valueOf();

   void Terminal$DefaultImpls();
}
