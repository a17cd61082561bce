/*
 * Holds two unrelated debug helpers. One is a dialog that answers a WebView HTTP-authentication
 * challenge with typed credentials. The other is a nested Log class whose methods each forward to
 * android.util.Log at the same level.
 */
package com.amazon.mShop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Debug helpers: app logging and the HTTP-authentication prompt of debug builds.
 */
public final class DebugUtil {

    private DebugUtil() {
    }

    /**
     * Asks for the user name and password of an HTTP-authentication challenge; OK stores them
     * for the host and realm and proceeds, Cancel cancels the request.
     */
    public static void handleOnReceivedHTTPAuthenticationRequest(final Activity activity, final WebView view,
            final HttpAuthHandler handler, final String host, final String realm) {
        final EditText user = new EditText(activity);
        user.setHint("User name");
        final EditText password = new EditText(activity);
        password.setHint("Password");
        // The text class combined with the password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(user);
        fields.addView(password);
        // The title is the host, followed by the realm in parentheses when there is one: host
        // "staging" with realm "Admin" gives "staging (Admin)". Closing the dialog with Cancel
        // calls handler.cancel() directly. Closing it by back or an outside touch reaches
        // handler.cancel() through the cancel listener. So the challenge gets an answer whichever
        // way the dialog closes.
        new AlertDialog.Builder(activity)
                .setTitle(host + (realm != null ? " (" + realm + ")" : ""))
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The fields are read when OK is pressed, so the values are whatever was typed
                    // up to that moment.
                    final String name = user.getText().toString();
                    final String pass = password.getText().toString();
                    view.setHttpAuthUsernamePassword(host, realm, name, pass);
                    handler.proceed(name, pass);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> handler.cancel())
                .setOnCancelListener(dialog -> handler.cancel())
                .show();
    }

    /**
     * App log calls, forwarded to android.util.Log.
     */
    public static final class Log {

        private Log() {
        }

        public static void v(String tag, String msg) {
            // String.valueOf logs a null message as the text "null". Every overload below does the
            // same before calling android.util.Log.
            android.util.Log.v(tag, String.valueOf(msg));
        }

        public static void v(String tag, String msg, Throwable tr) {
            android.util.Log.v(tag, String.valueOf(msg), tr);
        }

        public static void d(String tag, String msg) {
            android.util.Log.d(tag, String.valueOf(msg));
        }

        public static void d(String tag, String msg, Throwable tr) {
            android.util.Log.d(tag, String.valueOf(msg), tr);
        }

        public static void i(String tag, String msg) {
            android.util.Log.i(tag, String.valueOf(msg));
        }

        public static void i(String tag, String msg, Throwable tr) {
            android.util.Log.i(tag, String.valueOf(msg), tr);
        }

        public static void w(String tag, String msg) {
            android.util.Log.w(tag, String.valueOf(msg));
        }

        public static void w(String tag, String msg, Throwable tr) {
            android.util.Log.w(tag, String.valueOf(msg), tr);
        }

        public static void e(String tag, String msg) {
            android.util.Log.e(tag, String.valueOf(msg));
        }

        public static void e(String tag, String msg, Throwable tr) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
