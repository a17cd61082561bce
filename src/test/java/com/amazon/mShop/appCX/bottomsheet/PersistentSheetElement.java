/*
 * Wraps a given view as a persistent bottom sheet, so tests can register it with the orchestrator
 * as an element styled as a bottom sheet.
 */
package com.amazon.mShop.appCX.bottomsheet;

import android.view.View;

import com.amazon.mShop.appCX.bottomsheet.config.AppCXPersistentBottomSheetConfig;
import com.amazon.mShop.appCX.rendering.element.AppCXElement;
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle;
import com.amazon.mShop.appCX.rendering.element.AppCXUIManagementConfig;

/** A persistent, non-extendable sheet as a chrome element of the UI management rules. */
public class PersistentSheetElement extends BottomSheet implements AppCXElement {
    private final View view;

    public PersistentSheetElement(View view) {
        // Every instance uses the same persistent config key, "sheet"; the other constructor
        // arguments are null and zero.
        super(new AppCXPersistentBottomSheetConfig.Builder("sheet", null).build(), null, null, null, 0);
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public AppCXUIManagementConfig getUiManagementConfig() {
        return new AppCXUIManagementConfig(AppCXElementStyle.BOTTOM_SHEET);
    }
}
