/*
 * Hands push-token registration to a JobScheduler job. register stores the token in the job's
 * persistable extras and schedules PushTokenRegistrationJobService, whose onStartJob reads the
 * token back and runs performRegisterTask on a new thread. That task passes the token to
 * PushNotificationManager.updateDeviceToken when push is available, and records an error event if
 * the update throws. The orchestrator is a lazily created singleton whose only fields are static
 * constants.
 */
package com.amazon.mShop.pushnotification;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushErrorSchema;
import com.amazon.mShop.push.registration.PushNotificationManager;
import com.amazon.mShop.push.registration.utils.MShopPushNotificationUtils;

public class PushTokenRegistrationOrchestrator {
    private static final String TAG = PushTokenRegistrationOrchestrator.class.getSimpleName();
    private static final String FCMTOKEN = "fcm_token";

    // Telemetry metric tags
    private static final String METRIC_TAG = "Push";
    private static final String METRIC_REGISTER_TOKEN = "FCM.registerToken";
    private static final String METRIC_TOKEN_REGISTRATION_FAILED = "FCM.TokenRegistrationFailed";

    public void register(Context context, String Token) {
        ComponentName component = new ComponentName(context, PushTokenRegistrationJobService.class);
        // Every call uses job id 0, so a new registration scheduled before the pending one runs
        // replaces it, and only the latest token is kept.
        JobInfo.Builder builder = new JobInfo.Builder(0, component);
        PersistableBundle bundle = new PersistableBundle();
        // setExtras accepts only a PersistableBundle; onStartJob reads the token back under the
        // same FCMTOKEN key.
        bundle.putString(FCMTOKEN, Token);

        builder.setExtras(bundle);

        // This is the maximum time to wait before we execute the job.
        builder.setOverrideDeadline(5000);

        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }

    /**
     * To register token to App Notification service.
     *
     * @param token token
     */
    private static void performRegisterTask(String token) {
        if (MShopPushNotificationUtils.isPushNotificationAvailable()) {
            try {
                PushNotificationManager pnm = PushNotificationManager.getInstance();
                pnm.updateDeviceToken(token);
            }
            catch (Exception exception) {
                Log.d(TAG, "Failed to complete register task.", exception);
                MShopAndroidPushErrorSchema.recordError(MShopAndroidPushErrorSchema.GroupNames.PUSH_TOKEN_REGISTRATION,
                        MShopAndroidPushErrorSchema.ErrorNames.PUSH_FCM_TOKEN_REGISTRATION_FAILURE);
            }
        } else {
            Log.i(TAG, "Push Notification not available on registration");
        }
    }

    ////////////////////////////////////////////////////////////////
    // Singleton support.                                         //
    ////////////////////////////////////////////////////////////////

    /** Singleton */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call; class initialization runs once per class loader,
         * so no explicit locking is needed.
         */
        public static PushTokenRegistrationOrchestrator instance =
            new PushTokenRegistrationOrchestrator();
    }

    /** Singleton */
    public static PushTokenRegistrationOrchestrator getInstance() {
        return InstanceHolder.instance;
    }

    /** Singleton. */
    private PushTokenRegistrationOrchestrator() {
    }

    public static class PushTokenRegistrationJobService extends JobService {
        private static final String TAG = PushTokenRegistrationJobService.class.getSimpleName();

        @Override
        public boolean onStartJob(JobParameters params) {
            Log.i(TAG, "Executing token Register job for" + params);
            PersistableBundle persistableBundle = params.getExtras();
            String token = persistableBundle.getString(FCMTOKEN);

            // Registration moves off the main thread, where onStartJob runs. Returning true keeps
            // the job open until jobFinished is called on this thread, and its false argument
            // means no reschedule.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    performRegisterTask(token);
                    jobFinished(params,false);
                }
            });
            t.start();
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            // False means a job stopped by the system is not rescheduled.
            return false;
        }
    }
}
