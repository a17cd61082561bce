package com.amazon.mShop;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A non-cancelable dialog with a spinner, shown while a page prepares something for the user.
 */
public class AmazonProgressDialog extends AlertDialog {
    public AmazonProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setView(new ProgressBar(context));
    }
}
