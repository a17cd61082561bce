/*
 * Checks push handling end to end against a local PushRegistrationServer: registering an FCM token
 * schedules a job that, once run, posts a registration and an update to the server, and a received
 * push schedules a job that shows a notification. JobScheduler only holds jobs here;
 * runScheduledJob starts the job's service by hand, and await polls while idling the main looper
 * for asynchronous results. A further test resolves the manifest's messaging service and checks
 * which job and extras each callback schedules, and the last checks which NotificationParams each
 * message type yields. setUp points the code at the stub server through a system property that
 * tearDown clears.
 */
package com.amazon.mShop.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.PhoneSetup;
import com.amazon.mShop.push.registration.utils.NotificationUtil;
import com.amazon.mShop.push.rendering.api.NotificationParams;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.stubs.push.PushRegistrationServer;
import com.amazon.traffic.automation.notification.view.NotificationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private PushRegistrationServer server;

    @Before
    public void setUp() throws Exception {
        // Sends Robolectric's log output to standard out so it appears in the test log.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = ApplicationProvider.getApplicationContext();
        // Sets a current account before registration, since the registration tests run with a
        // signed-in customer.
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER1", "token1");
        server = new PushRegistrationServer(0);
        // The registration code reads its server address from this property; tearDown clears it so
        // other tests are unaffected.
        System.setProperty("push.registration.url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("push.registration.url");
    }

    /** Runs the job the scheduler holds, as the OS would. */
    private static <S extends JobService> void runScheduledJob(final Class<S> service, final JobInfo job) throws Exception {
        // onStartJob is called directly on a service Robolectric has created and started, with
        // parameters built from the pending JobInfo.
        Robolectric.setupService(service).onStartJob(PhoneSetup.jobParameters(job));
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time, and
     * returns a final check so the caller can assert on it.
     */
    private static boolean await(final java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void tokenIsRegisteredThroughTheJobAndAReceivedPushIsShown() throws Exception {
        final JobScheduler scheduler = app.getSystemService(JobScheduler.class);

        PushTokenRegistrationOrchestrator.getInstance().register(app, "fcm-token-1");
        // get(0) relies on the registration job being the only one pending at this point.
        runScheduledJob(PushTokenRegistrationOrchestrator.PushTokenRegistrationJobService.class, scheduler.getAllPendingJobs().get(0));
        // Waits for both an install id and at least one update call, since the update follows the
        // registration.
        assertTrue(await(() -> NotificationUtil.getApplicationInstallId() != null && !server.getUpdates().isEmpty()));
        final JsonObject registration = server.getRegistrations().get(0);
        assertEquals("fcm-token-1", registration.getAsJsonObject("pushInformation").get("deviceToken").getAsString());
        assertEquals("AmazonShopping", registration.getAsJsonObject("applicationInformation").get("applicationIdentifier").getAsString());
        // The update must carry the install id that registration produced.
        assertEquals(NotificationUtil.getApplicationInstallId(), server.getUpdates().get(0).get("applicationInstallId").getAsString());

        // Cancels the registration job so the next get(0) is the push job.
        scheduler.cancelAll();
        final Intent push = new Intent().putExtra("msg_type", "DP").putExtra("alert", "Your item is back").putExtra("asin", "B000TEST01")
                .putExtra("marketplace", "ATVPDKIKX0DER").putExtra("messageBusId", "m42").putExtra("rating", "4.5");
        new PushReceivedOrchestrator().handlePush(app, push);
        // handlePush only schedules work; the notification appears after this job runs and the
        // main looper is idled.
        runScheduledJob(PushReceivedOrchestrator.PushReceivedJobService.class, scheduler.getAllPendingJobs().get(0));
        ShadowLooper.idleMainLooper();

        final NotificationManager manager = app.getSystemService(NotificationManager.class);
        final List<Notification> shown = org.robolectric.Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The saved intent is the one wrapped in the notification's PendingIntent, the intent that
        // opens when tapped.
        final Intent open = org.robolectric.Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("/dp/B000TEST01", open.getStringExtra(NotificationView.EXTRA_TARGET));
        assertEquals("/dp/B000TEST01", open.getData().getPath());
        // The ref is built from messageBusId: "m42" gives "pn_m42_t".
        assertEquals("pn_m42_t", open.getStringExtra(NotificationView.EXTRA_REF));
        // With no channelId extra in the push, the default channel is used.
        assertEquals("mshop_default_channel", shown.get(0).getChannelId());
    }

    @Test
    public void theManifestsMessagingServiceSchedulesTokensAndMessages() throws Exception {
        // Finds the messaging service by its intent action, limited to this app's package, so the
        // test follows the manifest rather than naming the class.
        final ResolveInfo resolved = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        @SuppressWarnings("unchecked")
        final FirebaseMessagingService messaging = Robolectric.setupService(
                (Class<? extends FirebaseMessagingService>) Class.forName(resolved.serviceInfo.name));
        final JobScheduler scheduler = app.getSystemService(JobScheduler.class);

        // A new token schedules the registration job with the token in its persisted extras under
        // fcm_token.
        messaging.onNewToken("fcm-token-2");
        final JobInfo registration = scheduler.getAllPendingJobs().get(0);
        assertEquals(PushTokenRegistrationOrchestrator.PushTokenRegistrationJobService.class.getName(), registration.getService().getClassName());
        assertEquals("fcm-token-2", registration.getExtras().getString("fcm_token"));

        scheduler.cancelAll();
        final Bundle data = new Bundle();
        data.putString("msg_type", "OD");
        data.putString("order_id", "333-444");
        // The message's data map is passed on to the job as transient extras.
        messaging.onMessageReceived(new RemoteMessage(data));
        final JobInfo received = scheduler.getAllPendingJobs().get(0);
        assertEquals(PushReceivedOrchestrator.PushReceivedJobService.class.getName(), received.getService().getClassName());
        assertEquals("333-444", received.getTransientExtras().getString("order_id"));
        assertEquals("OD", received.getTransientExtras().getString("msg_type"));
    }

    @Test
    public void pushParamsFollowTheMessageType() {
        // Without msg_type no params are built and null is returned.
        assertNull(NotificationUtil.constructNotificationParams(new Intent().putExtra("alert", "no type")));
        final NotificationParams order = NotificationUtil.constructNotificationParams(new Intent().putExtra("msg_type", "OD")
                .putExtra("order_id", "111-222").putExtra("channelId", "orders"));
        // For "OD" the order id "111-222" goes into the order-details target path, and the
        // channelId extra becomes the channel.
        assertEquals("/gp/your-account/order-details?orderID=111-222", order.getTargetPath());
        assertEquals("orders", order.getNotificationChannelId());
        final NotificationParams coins = NotificationUtil.constructNotificationParams(new Intent().putExtra("msg_type", "COINS")
                .putExtra("title", "Coins").putExtra("url", "https://example.test/c").putExtra("icon", "i.png"));
        // A COINS message with an icon extra gives CoinsNotificationParams that report an icon URL
        // was sent.
        assertTrue(((NotificationParams.CoinsNotificationParams) coins).isIconUrlSent());
        assertNotNull(NotificationUtil.constructNotificationParams(new Intent().putExtra("msg_type", "SNS").putExtra("token", "t")));
    }
}
