package com.amazon.mShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's share chooser: opened with the intent to share, it offers the apps that take it
 * (the system chooser) and closes.
 */
public class AmazonChooserActivity extends Activity {

    /** @return the intent that opens the chooser for target */
    public static Intent getIntentToStart(Context context, Intent target) {
        return new Intent(context, AmazonChooserActivity.class).putExtra(Intent.EXTRA_INTENT, target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (target != null) {
            startActivity(Intent.createChooser(target, null));
        }
        finish();
    }
}
