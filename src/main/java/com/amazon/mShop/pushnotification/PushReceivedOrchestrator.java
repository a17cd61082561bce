/*
 * Sends a received push intent down one of several execution paths, chosen by the experiment
 * treatment from MShopAndroidPushDeliveryWorkflow: a JobScheduler job (C, T1, T2), a direct call
 * (T3), a WorkManager one-time request (T4), or a single-thread executor (T5). Every path ends in
 * performHandlePush, which passes the intent to PushNotificationManager when push is available.
 * The job and worker paths cannot carry the Intent itself. Its extras travel as transient job
 * extras or as string work data, and PushReceivedJobService or PushReceivedWorker rebuilds them
 * into a fresh Intent. Each stage records a named workflow event against the intent, so the
 * recorded sequence shows how far delivery got.
 */
package com.amazon.mShop.pushnotification;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushDeliveryWorkflow;
import com.amazon.mShop.push.registration.PushNotificationManager;
import com.amazon.mShop.push.registration.utils.MShopPushNotificationUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * To use job scheduler or workmanager or direct invoke for handling
 * received push.
 */
public class PushReceivedOrchestrator {

    public static final String TAG = "PushNotification";
    protected static final boolean DEBUG = DebugSettings.DEBUG_ENABLED;
    /**
     * Counter for the ids of T1 and T2 jobs. incrementAndGet gives each such job the next id,
     * starting one above the seed, so concurrent calls never share an id; treatment C ignores it
     * and always uses id 0.
     */
    private static final AtomicInteger jobId = new AtomicInteger(576387355);

    /**
     * Do the push message handling of job scheduler based on
     * the experiment treatment.
     *
     * @param context context
     * @param intent intent
     */
    public void handlePush(Context context, Intent intent) {
        // The treatment string selects a branch below. A value matching no case leaves the switch
        // after only the first event is recorded, so the push is not handled.
        String jobSchedulerTreatment = MShopAndroidPushDeliveryWorkflow.getJobSchedulerTreatment();
        MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXHandlePush", intent);
        switch (jobSchedulerTreatment) {
            case "C":
            case "T1":
            case "T2":
                try {
                    // getJobInfoBuilder runs inside the try, so a failure while building also
                    // lands in the catch, which records an exception event, and nothing is
                    // scheduled.
                    JobInfo.Builder builder = getJobInfoBuilder(context, intent, jobSchedulerTreatment);

                    JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXGotJobScheduler", intent);

                    JobInfo jobInfo = builder.build();
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXBuiltJobInfo", intent);

                    // JobScheduler replaces an existing job that has the same id. Under C, every
                    // push reuses id 0, while each T1 or T2 push gets its own id and so does not
                    // displace an earlier job.
                    jobScheduler.schedule(jobInfo);
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXJobScheduled", intent);
                } catch (Exception exception) {
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXException", intent);
                    Log.e(TAG,  exception.getLocalizedMessage());
                }
                break;
            case "T3":
                try {
                    // Runs on the caller's thread, so the push is fully handled before handlePush
                    // returns.
                    performHandlePush(context, intent);
                } catch (Exception exception) {
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXException", intent);
                    Log.e(TAG,  exception.getLocalizedMessage());
                }
                break;
            case "T4":
                WorkManager workManager = WorkManager.getInstance(context);
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXGotJobScheduler", intent);

                Data.Builder builder4 = new Data.Builder();

                // Every extra is copied as a string because PushReceivedWorker rebuilds the intent
                // by casting each stored value to String.
                BaseBundle extras = intent.getExtras();
                for (String key : extras.keySet()) {
                    builder4.putString(key, extras.getString(key));
                }

                try {
                    // build work request
                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PushReceivedWorker.class)
                            .setInputData(builder4.build());
                    // Expedited work is requested only on API 31 and later; on older versions the
                    // request is queued as ordinary work.
                    if (Build.VERSION.SDK_INT >= 31) {
                        requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST); // Run as non-expedited work if the expedited quota is exhausted.
                    }
                    OneTimeWorkRequest newWorkRequest = requestBuilder.build();

                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXBuiltJobInfo", intent);

                    // enqueue returns at once; PushReceivedWorker.doWork receives the copied data
                    // later, so the JobScheduled event marks queuing, not handling.
                    workManager.enqueue(newWorkRequest);
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXJobScheduled", intent);
                } catch (Exception exception) {
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXException", intent);
                    Log.e(TAG,  exception.getLocalizedMessage());
                }
                break;
            case "T5":
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXBuiltJobInfo", intent);

                try {
                    // A new executor is created for each push. Calling shutdown right after
                    // submitting still lets the queued task run to completion, after which the
                    // thread ends, so no pool outlives the call. The JobScheduled event is
                    // recorded as soon as the task is queued.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXJobStarted", intent);
                        try {
                            performHandlePush(context, intent);
                        } catch (Exception exception) {
                            MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXonJobStartException",
                                    intent);
                            Log.e(TAG, exception.getLocalizedMessage());
                        }
                    });
                    executor.shutdown();
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXJobScheduled", intent);
                } catch (Exception exception) {
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedOrchestratorXException", intent);
                    Log.e(TAG,  exception.getLocalizedMessage());
                }
                break;
        }
    }

    /**
     * Builds the JobInfo for the received push based on the treatment.
     * T2 uses an expedited job request where available.
     *
     * @param context context
     * @param intent intent
     * @param jobSchedulerTreatment treatment
     * @return JobInfo.Builder
     */
    private static JobInfo.Builder getJobInfoBuilder(Context context, Intent intent, String jobSchedulerTreatment) {
        JobInfo.Builder builder;
        // Every variant targets PushReceivedJobService, whose onStartJob reads back the transient
        // extras set at the end of this method.
        ComponentName componentName = new ComponentName(context, PushReceivedJobService.class);

        switch (jobSchedulerTreatment) {
            case "T1":
                // Assign a new jobId so that the existing job can run in parallel with the new request.
                builder = new JobInfo.Builder(jobId.incrementAndGet(), componentName);
                // Run the job within one second at the latest.
                builder.setOverrideDeadline(1000);
                break;

            case "T2":
                // Assign a new jobId so that the existing job can run in parallel with the new request.
                builder = new JobInfo.Builder(jobId.incrementAndGet(), componentName);
                // Expedited jobs exist only from API 31; earlier versions fall back to
                // setImportantWhileForeground. No override deadline is set for T2.
                if (Build.VERSION.SDK_INT >= 31) {
                    builder.setExpedited(true);
                } else {
                    builder.setImportantWhileForeground(true);
                }
                break;

            case "C":
            // Any unrecognised treatment would also get this fixed-id form, but handlePush only
            // calls here for C, T1 and T2.
            default:
                // Fixed jobId 0.
                builder = new JobInfo.Builder(0, componentName);

                // Run the job within one second at the latest.
                builder.setOverrideDeadline(1000);
                break;
        }
        // Transient extras are kept only in memory and never persisted, which is why a plain
        // Bundle of the push extras can be attached here.
        builder.setTransientExtras(intent.getExtras());
        return builder;
    }

    /**
     * Handles push messages.
     *
     * @param context context
     * @param intent intent
     */
    private static void performHandlePush(Context context, Intent intent) {
        // Checked on every path, so no treatment reaches PushNotificationManager while push is
        // unavailable; in that case the message is dropped after an EmptyPNMInOrchestrator event.
        if (MShopPushNotificationUtils.isPushNotificationAvailable()) {
            MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceHandlePush", intent);
            PushNotificationManager.getInstance().handlePushMessage(context, intent);
        } else {
            MShopAndroidPushDeliveryWorkflow.record("EmptyPNMInOrchestrator", intent);
            Log.i(TAG, "Push Notification not available on message");
        }
    }

    /**
     * Job side of the C, T1 and T2 paths. JobScheduler calls onStartJob on the app's main thread,
     * and the push is handled there synchronously before the method returns.
     */
    public static class PushReceivedJobService extends JobService {
        private static final String TAG = PushReceivedJobService.class.getSimpleName();

        @Override
        public boolean onStartJob(JobParameters parameters) {
            try {
                Log.d(TAG, "Executing Push Received job for " + parameters);
                Intent intent = new Intent();
                intent.putExtras(parameters.getTransientExtras());
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXJobStarted", intent);
                performHandlePush(getApplicationContext(), intent);
                // Returning false tells JobScheduler the work is already complete, so jobFinished
                // is never called.
                return false;
            } catch (Exception exception) {
                // The extras are rebuilt into a new Intent because the one from the try block is
                // out of scope here.
                Intent intent = new Intent();
                intent.putExtras(parameters.getTransientExtras());
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXonJobStartException", intent);
                Log.e(TAG, exception.getLocalizedMessage());
                // After recording, the job is reported as done so the failure stays off the main thread.
                return false;
            }
        }

        @Override
        public boolean onStopJob(JobParameters parameters) {
            try {
                Intent intent = new Intent();
                intent.putExtras(parameters.getTransientExtras());
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXJobStopped", intent);
                // getStopReason exists only from API 31, so only there is the stop code appended
                // to the event name; a stop reason of 1, for example, yields
                // PushReceivedJobServiceXStopCodeX1.
                if (Build.VERSION.SDK_INT >= 31) {
                    MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXStopCodeX" +
                            String.valueOf(parameters.getStopReason()), intent);
                }
            } catch (Exception exception) {
                Intent intent = new Intent();
                intent.putExtras(parameters.getTransientExtras());
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXonStopException", intent);
                Log.e(TAG, exception.getLocalizedMessage());
            }
            // False asks JobScheduler not to reschedule the stopped job, so an interrupted push is
            // not retried.
            return false;
        }
    }

    /**
     * Worker side of the T4 path; WorkManager calls doWork on a background thread.
     */
    public static class PushReceivedWorker extends Worker {

        public PushReceivedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            Data data = getInputData();

            Intent intent = new Intent();
            // handlePush stored every value as a String, so the cast holds for data from that
            // path. The rebuilt intent carries only these string extras.
            data.getKeyValueMap().forEach((key, value) -> intent.putExtra(key, (String) value));

            MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXJobStarted", intent);

            try {
                performHandlePush(getApplicationContext(), intent);
                return Result.success();
            } catch (Exception exception) {
                Log.e(TAG,  exception.getLocalizedMessage());
                MShopAndroidPushDeliveryWorkflow.record("PushReceivedJobServiceXonJobStartException", intent);
                // failure ends this work request; unlike retry, it does not ask WorkManager to run
                // it again.
                return Result.failure();
            }
        }
    }
}
