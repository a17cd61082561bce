package com.amazon.mShop.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog helpers of the app.
 */
public final class UIUtils {
    private UIUtils() {
    }

    /**
     * Shows the message in an alert with an OK button.
     */
    public static AlertDialog alert(Context context, String message) {
        return alert(context, message, null);
    }

    /**
     * Shows the message in an alert with an OK button; the listener hears when it goes away.
     */
    public static AlertDialog alert(Context context, String message, DialogInterface.OnDismissListener onDismiss) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }
}
