package com.amazon.mShop.splashscreen.stagedTask;

import android.app.Activity;
import android.content.Intent;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;

/**
 * Opens the home screen with the launcher's intent data (a link, for a public URL) and finishes
 * the launcher, which does not stay in the back stack.
 */
public class LaunchDefaultProgramStagedTask extends StagedTask {

    public static final String HOME_ACTIVITY = "com.amazon.mShop.navigation.MainActivity";

    @Override
    protected void apply(StagedTaskContext context) {
        final Activity launcher = context.getActivity();
        if (launcher.isFinishing()) {
            return;
        }
        final Intent launching = launcher.getIntent();
        final Intent home = new Intent().setClassName(launcher, HOME_ACTIVITY);
        if (launching != null) {
            home.setAction(launching.getAction());
            home.setData(launching.getData());
            if (launching.getExtras() != null) {
                home.putExtras(launching.getExtras());
            }
        }
        launcher.startActivity(home);
        launcher.finish();
    }
}
