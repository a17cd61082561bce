package com.amazon.mShop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the phone's browser (part of the start command's phone, not of the app): shows the
 * address it was given and prints it, as "BROWSER &lt;address&gt;" ("custom tab" when a Custom Tab
 * was asked for).
 */
public class PhoneBrowser extends Activity {
    static final String PACKAGE = "org.example.browser";

    private TextView mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddress = new TextView(this);
        mAddress.setTextSize(20);
        mAddress.setPadding(32, 96, 32, 32);
        setContentView(mAddress);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        final boolean tab = intent.hasExtra("android.support.customtabs.extra.SESSION");
        mAddress.setText(intent.getDataString());
        System.out.println("BROWSER " + (tab ? "custom tab " : "") + intent.getDataString());
    }
}
