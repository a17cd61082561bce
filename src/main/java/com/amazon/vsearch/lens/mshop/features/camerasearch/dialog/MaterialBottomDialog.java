/*
 * A bottom sheet built in code: a padded vertical layout with a message and a button aligned to
 * the end. It is created only through Builder, whose build method creates the dialog, fills in the
 * text, wires the click and applies the cancellable flag.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet with a message and one button.
 */
public class MaterialBottomDialog extends BottomSheetDialog {
    private final TextView messageView;
    private final Button button;

    public interface ButtonClickListener {
        void onClick();
    }

    private MaterialBottomDialog(Context context) {
        super(context);
        // 24 dp converted to pixels and truncated by the cast: at density 1.5 it gives 36 px, at
        // 2.0 it gives 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setTextSize(16f);
        button = new Button(context);
        layout.addView(messageView);
        // Gravity is set afterwards on the params the layout keeps for the button, which pushes
        // the button to the end side.
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        ((LinearLayout.LayoutParams) button.getLayoutParams()).gravity = Gravity.END;
        setContentView(layout);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public Button getButton() {
        return button;
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * A string resource id; 0 means unset, and the button then keeps no text.
         */
        private int positiveText;
        private ButtonClickListener listener;
        /**
         * Starts true, so back and outside touches dismiss the sheet unless setCancellable(false)
         * is called.
         */
        private boolean cancellable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setButtonClickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public MaterialBottomDialog build() {
            MaterialBottomDialog dialog = new MaterialBottomDialog(context);
            dialog.messageView.setText(message);
            // The button text is set only for a non-zero resource id.
            if (positiveText != 0) {
                dialog.button.setText(positiveText);
            }
            // With a listener the click does not dismiss the sheet, so the listener has to do it;
            // without one the click only dismisses.
            dialog.button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick();
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(cancellable);
            return dialog;
        }
    }
}
