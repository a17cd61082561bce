/*
 * Shows a no-network alert for the Lens screens. The alert is built once, on first need, and
 * reused after that; the showing check and dismiss both handle a dialog that was never built.
 */
package com.amazon.vsearch.lens.mshop.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.amazon.vsearch.lens.ui.R;

/**
 * The dialogs all Lens features share: for now the one saying the network is not available.
 */
public class LensCommonDialogPresenter {
    private final Activity activity;
    private final Context context;
    private AlertDialog noNetworkDialog;

    public LensCommonDialogPresenter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void showNoNetworkDialog() {
        // A finishing activity can no longer host a window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog belongs to the activity but takes its text from the separate context. Because
        // it is kept once built, repeated calls show the same dialog again instead of stacking new
        // ones.
        if (noNetworkDialog == null) {
            noNetworkDialog = new AlertDialog.Builder(activity)
                    .setMessage(context.getString(R.string.a9vs_lens_no_network_message))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create();
        }
        noNetworkDialog.show();
    }

    public boolean isNoNetworkDialogShowing() {
        return noNetworkDialog != null && noNetworkDialog.isShowing();
    }

    public void dismiss() {
        if (isNoNetworkDialogShowing()) {
            noNetworkDialog.dismiss();
        }
    }
}
