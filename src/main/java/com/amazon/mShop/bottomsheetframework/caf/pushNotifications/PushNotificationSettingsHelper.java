/*
 * Prompts at most once per SharedPreferences store to turn on notifications, and only when an
 * activity is current and notifications are off. The flag is read and written in the preferences
 * the caller passes, so callers using different stores get separate prompts.
 */
package com.amazon.mShop.bottomsheetframework.caf.pushNotifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.amazon.mShop.bottomsheetframework.R;
import com.amazon.mShop.bottomsheetframework.utilities.BottomSheetFrameworkUtil;
import com.amazon.mShop.util.ActivityUtils;

/**
 * After a feedback request was shared: asks once to turn on the app's notifications (to hear the
 * friends' answers) when they are off, and opens the notification settings on yes.
 */
public final class PushNotificationSettingsHelper {
    static final String PROMPTED_KEY = "caf_push_notification_settings_prompted";

    private PushNotificationSettingsHelper() {
    }

    public static void promptEnablePushSettings(SharedPreferences sharedPreferences) {
        final Activity activity = BottomSheetFrameworkUtil.getCurrentActivity();
        // The activity check comes first, so NotificationManagerCompat is never given null. When
        // notifications are already on, the flag stays unset, so a later call can still prompt if
        // they are turned off.
        if (activity == null || sharedPreferences.getBoolean(PROMPTED_KEY, false)
                || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        // Written before the dialog appears, so the prompt counts as shown whichever button is
        // pressed, or if the dialog closes without a choice.
        sharedPreferences.edit().putBoolean(PROMPTED_KEY, true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bsf_caf_enable_notifications)
                .setPositiveButton(R.string.bsf_caf_enable_notifications_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.startNotificationSettingActivity(activity, null);
                    }
                })
                .setNegativeButton(R.string.bsf_caf_enable_notifications_not_now, null)
                .show();
    }
}
