package com.amazon.mShop.business.sso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.metrics.MetricsDcmWrapper;
import com.amazon.mShop.model.auth.User;

/**
 * A BroadCastReceiver that receives notification when the Periodic logout alarm is fired
 */
public class LogoutAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = LogoutAlarmReceiver.class.getSimpleName();

    /**
     * called when the LOGOUT ALARM is fired. This triggers the PeriodicLogoutService to start checking
     * if the user needs to be logged out
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive method called");

        try {
            Intent logoutIntent = new Intent(context, PeriodicLogoutService.class);
            context.startService(logoutIntent);
        } catch (Exception e) {

            // If user is anyways a commercial user, so we can skip logging this event to Minerva.

            if(User.getUser() == null || User.getUser().isBusiness()) {
                return;
            }

            MetricsDcmWrapper metricsDcmWrapper = MetricsDcmWrapper.getInstance();
            MetricEvent metricEvent = metricsDcmWrapper.createMetricEvent(TAG);
            metricEvent.addCounter("userBackgroundLogoutFailedBecauseAppInBackground", 1.0);
            MetricsDcmWrapper.getInstance().logMetricEvent(metricEvent);
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.SIGN_IN, "PendingVerification:userBackgroundLogoutFailedBecauseAppInBackground");
            Log.d(TAG, "Logout not happened in background");
        }
    }
}
