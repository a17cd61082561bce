/*
 * Section header text on top of GNOSimpleView's font, adding uppercase and wider letter spacing.
 */
package com.amazon.mShop.gno;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class GNOSectionHeaderTextView extends GNOSimpleView {
    public GNOSectionHeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // API 14 added setAllCaps and API 21 added setLetterSpacing; older devices keep mixed case
        // and default spacing.
        if (sdkInt >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.setAllCaps(true);
        }

        if (sdkInt >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.setLetterSpacing(0.1f);
        }
    }
}
