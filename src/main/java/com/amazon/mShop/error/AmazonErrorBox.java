/*
 * A vertical, centred layout that shows a message text above a horizontal row of buttons. Callers
 * set or read the message directly. Each button is reached by a 1-based index through button(),
 * which pads the row with new buttons until that index exists, so setButtonText and
 * setButtonOnClick need no earlier setup.
 */
package com.amazon.mShop.error;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's error box: a message over a row of buttons (by index, from 1).
 */
public class AmazonErrorBox extends LinearLayout {
    private final TextView mMessage;
    private final LinearLayout mButtons;

    public AmazonErrorBox(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mMessage = new TextView(context);
        addView(mMessage);
        mButtons = new LinearLayout(context);
        addView(mButtons);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }

    public void setButtonText(int index, String text) {
        button(index).setText(text);
    }

    public void setButtonOnClick(int index, View.OnClickListener listener) {
        button(index).setOnClickListener(listener);
    }

    /** The button at the index (from 1), made when first asked for. */
    public Button button(int index) {
        // Buttons are added one at a time until the row holds index children. For index 3 on an
        // empty row, three buttons are made and the third is returned. An index of 1 or 2
        // afterwards reuses the existing buttons.
        while (mButtons.getChildCount() < index) {
            mButtons.addView(new Button(getContext()));
        }
        // Subtracts 1 to turn the 1-based index into the view's 0-based child position.
        return (Button) mButtons.getChildAt(index - 1);
    }
}
