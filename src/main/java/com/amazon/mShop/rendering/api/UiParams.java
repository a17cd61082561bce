package com.amazon.mShop.rendering.api;

import android.os.Bundle;

/**
 * Reads the "ui.*" parameters of a {@link UiGenerator}.
 */
public final class UiParams {
    public static final String CONTENT_STYLE = "ui.content.style";

    private UiParams() {
    }

    /**
     * @return the content style in params, or defaultStyle when params is null or holds none
     */
    public static UiContentStyle getStyle(Bundle params, UiContentStyle defaultStyle) {
        if (params == null) {
            return defaultStyle;
        }
        Object style = params.getSerializable(CONTENT_STYLE);
        return style instanceof UiContentStyle ? (UiContentStyle) style : defaultStyle;
    }
}
