package com.amazon.mshopap4androidclientlibrary;

/**
 * Generated layout id. Read this field and never hard-code its value.
 */
public final class R$layout {
    public static int cached_view_layout = 2131558566;

    private R$layout() {
    }
}
