/*
 * A thin wrapper over the platform AlertDialog that callers can only build through the nested
 * Builder. Each Builder setter forwards to a platform AlertDialog.Builder and returns the same
 * Builder, so calls can be chained. create() builds the platform dialog and wraps it. The
 * wrapper's methods pass straight through to that dialog.
 */
package com.amazon.mShop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * The app's alert dialog: a message with buttons, built by its {@link Builder}.
 */
public class AmazonAlertDialog {

    private final AlertDialog mDialog;

    /**
     * Package-private, so outside code gets instances only from Builder.create().
     */
    AmazonAlertDialog(final AlertDialog dialog) {
        mDialog = dialog;
    }

    /**
     * The platform dialog has no buttons until it has been created, which show() does, so read
     * them in an OnShowListener.
     */
    public Button getButton(final int whichButton) {
        return mDialog.getButton(whichButton);
    }

    public void setOnShowListener(final DialogInterface.OnShowListener listener) {
        mDialog.setOnShowListener(listener);
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final AlertDialog.Builder mBuilder;

        public Builder(final Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(final CharSequence message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setOnCancelListener(final DialogInterface.OnCancelListener listener) {
            mBuilder.setOnCancelListener(listener);
            return this;
        }

        public AmazonAlertDialog create() {
            // Each call builds and wraps a new platform dialog from the settings made so far.
            return new AmazonAlertDialog(mBuilder.create());
        }
    }
}
