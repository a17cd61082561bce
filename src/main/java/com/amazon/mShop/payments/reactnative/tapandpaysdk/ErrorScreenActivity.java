/*
 * Builds its layout in code: a vertical column with a title above a message, filled from the
 * ErrorRequestContext extra.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows why a tap to pay request failed, with the text script configured for its error code.
 */
public class ErrorScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves both views empty instead of closing the screen.
        ErrorRequestContext context = (ErrorRequestContext) getIntent().getSerializableExtra("ERROR_REQUEST_CONTEXT");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        TextView message = new TextView(this);
        if (context != null) {
            ErrorScreenPayload payload = context.getErrorScreenPayload();
            // The payload's title wins; without one the error code is shown. For example, a null
            // payload with code NETWORK gives the title NETWORK and no message.
            title.setText(payload != null && payload.getTitle() != null ? payload.getTitle() : context.getErrorCode());
            message.setText(payload != null ? payload.getMessage() : null);
        }
        layout.addView(title);
        layout.addView(message);
        setContentView(layout);
    }
}
