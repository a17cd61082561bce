package com.amazon.mShop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amazon.mShop.push.registration.utils.NotificationUtil;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.mshop.kubersmartintent.manager.DeviceBindingManager;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.stubs.rdc.RemoteDataSync;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * The start command: runs the app as a phone would. The Application comes from the manifest;
 * the launcher activity (or the intent given by -Dintent.component / -Dintent.action /
 * -Dintent.data / -Dintent.type / -Dintent.text / -Dintent.stream=FILE / -Dintent.extras=k=v,...)
 * is started, and the app is followed until it settles (nothing new for -Dlaunch.quiet ms,
 * at most -Dlaunch.wait ms), the clock advancing with real time so frames and timers run and
 * background work arrives. Activities it starts are stacked as on a phone (the one below is
 * paused and stopped, resumed when the top finishes, and gets the top's result when it asked
 * for one); permission requests are answered (-Dlaunch.permissions=grant|deny); each activity and dialog shown is printed and its window saved as a PNG under
 * target/screens/, the entry activity's result to its caller is printed. Web pages load from
 * the local store server (stubs/storeweb), whose requests are printed at the end. Scheduled jobs
 * and started services run; the push service hands the app a token and a push (-Dlaunch.push), a
 * broadcast goes out as am broadcast sends it (-Dlaunch.broadcast). Excluded from
 * the test run; run it with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(Launch.Phone.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Launch {

    /** The phone's settings: -Dlaunch.qualifiers (e.g. en-rIN for an Indian phone), as Robolectric's qualifiers. */
    public static final class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class,
                    () -> new Config.Builder().setQualifiers(System.getProperty("launch.qualifiers", "")).build()).build());
        }
    }

    private static final int MAX_ACTIVITIES = 20;
    private static final Duration STEP = Duration.ofMillis(50);

    /** An activity on the stack, with what started it. */
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Shown caller;
        boolean saved;
        boolean paused;
        boolean stopped;

        Shown(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Shown caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Shown> mStack = new ArrayList<>();
    private final Set<Dialog> mShownDialogs = new HashSet<>();
    private final Set<PopupWindow> mShownPopups = new HashSet<>();
    private Application mApp;
    private StoreWebServer mStoreWeb;
    private File mScreens;
    private int mShot;
    private int mStarted;
    private int mNotifications;
    private int mServiceStarts;
    private boolean mLightRead;

    @Test
    public void launch() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        phone();
        // The store's web pages come from the local store server.
        final StoreWebServer storeWeb = StoreWebServer.start("storeweb/localhost.p12",
                Integer.getInteger(StoreWebServer.PORT_PROPERTY, 0));
        // The other stand-in servers the app talks to, where the app's settings point.
        final PhoneNetwork network = PhoneNetwork.start();
        // Frames come as the clock advances, every 15 ms as on a phone (Robolectric's frame delay).
        ShadowChoreographer.setPaused(true);
        System.out.println("APPLICATION " + mApp.getClass().getName() + " locale=" + Locale.getDefault());
        mScreens = new File(System.getProperty("build.dir", new File(System.getProperty("basedir", "."), "target").getPath()),
                "screens");
        mScreens.mkdirs();

        mStoreWeb = storeWeb;
        // What the push service delivers (a token, a push) comes while the app runs in the
        // background; the user then opens it.
        push();
        start(new IntentForResult(firstIntent(mApp), -1, null), null);
        settle();
        broadcast();
        // What the user then does: -Dlaunch.tap=WORD,... taps the view showing that word (text or
        // description) in the top window, "id:NAME" the view of that resource id, "long:WORD"
        // presses it long, "back" presses back, "notification:N" taps the N-th notification showing.
        final String taps = System.getProperty("launch.tap");
        for (String tap : taps == null || taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("TAP " + tap);
            if ("back".equals(tap)) {
                if (top() != null) {
                    top().activity().onBackPressed();
                }
            } else if (tap.startsWith("notification:")) {
                // The user taps the n-th notification showing (from 1): its content intent is sent,
                // and an auto-cancel notification goes away.
                final NotificationManager manager = mApp.getSystemService(NotificationManager.class);
                final StatusBarNotification[] shown = manager.getActiveNotifications();
                final int n = Integer.parseInt(tap.substring("notification:".length()));
                if (n < 1 || n > shown.length || shown[n - 1].getNotification().contentIntent == null) {
                    System.out.println("  no notification " + n);
                } else {
                    shown[n - 1].getNotification().contentIntent.send();
                    if ((shown[n - 1].getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        manager.cancel(shown[n - 1].getTag(), shown[n - 1].getId());
                    }
                }
            } else {
                final boolean longPress = tap.startsWith("long:");
                final View target = find(tap.substring(longPress ? 5 : 0));
                if (target == null) {
                    System.out.println("  nothing shows " + tap);
                } else if (longPress) {
                    target.performLongClick();
                } else {
                    target.performClick();
                }
            }
            settle();
        }
        System.out.println("SIGNED IN " + SSOUtil.getCurrentAccount(mApp));
        System.out.println("SCREENS " + mScreens.getAbsolutePath());
        System.out.println("STORE WEB " + storeWeb.getRequests());
        storeWeb.stop();
        network.stop();
    }

    /**
     * Follows the app until it settles: the clock advances with real time in steps until nothing a
     * user could tell apart changes for -Dlaunch.quiet ms, at most -Dlaunch.wait ms; then the top
     * window is saved.
     */
    private void settle() throws Exception {
        final long quiet = Long.getLong("launch.quiet", 2000);
        final long limit = Long.getLong("launch.wait", 20000);
        Object state = state(mStoreWeb);
        long quietFor = 0;
        long waited = 0;
        for (; waited < limit && quietFor < quiet; waited += STEP.toMillis()) {
            Thread.sleep(STEP.toMillis());
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            light();
            follow();
            final Object now = state(mStoreWeb);
            quietFor = now.equals(state) ? quietFor + STEP.toMillis() : 0;
            state = now;
        }
        System.out.println("SETTLED after " + waited + " ms" + (quietFor < quiet ? " (still changing)" : ""));
        if (top() != null) {
            save(top(), true);
        }
    }

    /** The shown view whose text or description is the word, in the top dialog or else the top activity. */
    private View find(String word) {
        final List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().activity().getWindow().getDecorView());
        }
        for (View root : roots) {
            final ArrayList<View> found = new ArrayList<>();
            if (word.startsWith("id:")) {
                withId(root, word.substring(3), found);
            }
            root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // Views that show just the word first.
            found.sort(Comparator.comparing(view -> !word.equalsIgnoreCase(String.valueOf(
                    view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription()))));
            for (View view : found) {
                // The view itself, or the nearest clickable view holding it.
                for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                    if (target.isShown() && (target.isClickable() || target.isLongClickable())) {
                        return target;
                    }
                }
            }
        }
        return null;
    }

    /** The views under {@code view} whose resource id has that name (in any package). */
    private static void withId(View view, String name, List<View> found) {
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    found.add(view);
                }
            } catch (Resources.NotFoundException e) {
                // An id made in code, without a name.
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), name, found);
        }
    }

    /**
     * The phone around the app: the manifest's content providers of the app's process, created as
     * at process start; Google Play services installed, the permissions the user granted earlier
     * (-Dlaunch.granted=PERMISSION,...), location on with a GPS fix (-Dlaunch.location=LAT,LNG),
     * the UPI binding its UPI onboarding stored (-Dupi.binding=DEVICE_SIGNATURE), and the stores'
     * data the remote-data sync delivered (stand-in stubs/rdc-sync); a camera, a light sensor and a browser.
     */
    @SuppressWarnings("unchecked")
    private void phone() throws Exception {
        final ProviderInfo[] providers = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(),
                PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            if (mApp.getPackageName().equals(provider.processName)) {
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        }
        final PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(mApp.getPackageManager()).installPackage(playServices);
        final String granted = System.getProperty("launch.granted");
        if (granted != null && !granted.isEmpty()) {
            shadowOf(mApp).grantPermissions(granted.split(","));
        }
        final String location = System.getProperty("launch.location");
        if (location != null) {
            final String[] latLng = location.split(",");
            final ShadowLocationManager locations = shadowOf(mApp.getSystemService(LocationManager.class));
            locations.setLocationEnabled(true);
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            final Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLng[0]));
            fix.setLongitude(Double.parseDouble(latLng[1]));
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            locations.simulateLocation(fix);
        }
        final String binding = System.getProperty("upi.binding");
        if (binding != null) {
            mApp.getSharedPreferences(DeviceBindingManager.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(DeviceBindingManager.DEVICE_SIGNATURE_KEY, binding).commit();
        }
        final Localization localization = ShopKitProvider.getService(Localization.class);
        System.out.println("RDC " + RemoteDataSync.deliverStoreModes(mApp.getFilesDir(), localization.getCurrentMarketplace().getObfuscatedId(),
                localization.getCurrentApplicationLocale().toLanguageTag()).getName());
        devices();
        browser();
    }

    /**
     * The phone's camera (the CameraX stand-in's, showing -Dcamera.scene) and its light sensor,
     * which reads -Dlaunch.light lux (default 300, a lit room) to whoever listens.
     */
    private void devices() {
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(mApp.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    /** The light sensor's reading, sent to its listeners as the clock advances. */
    private void light() {
        final SensorManager sensors = mApp.getSystemService(SensorManager.class);
        if (shadowOf(sensors).getListeners().isEmpty()) {
            return;
        }
        final float lux = Float.parseFloat(System.getProperty("launch.light", "300"));
        if (!mLightRead) {
            mLightRead = true;
            System.out.println("LIGHT " + lux + " lux");
        }
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[]{lux}).build());
    }

    /**
     * The phone's browser (package org.example.browser, activity {@link PhoneBrowser}): it views
     * http(s) links and offers Custom Tabs, whose service can't be bound here, as on a phone whose
     * browser has not started it yet.
     */
    private void browser() {
        final ComponentName activity = new ComponentName(PhoneBrowser.PACKAGE, PhoneBrowser.class.getName());
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(activity);
        final IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(activity, web);
        final ComponentName tabs = new ComponentName(PhoneBrowser.PACKAGE, PhoneBrowser.PACKAGE + ".CustomTabsService");
        shadowOf(mApp.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(mApp.getPackageManager()).addIntentFilterForService(tabs,
                new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        shadowOf(mApp).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /**
     * The push service, as it hands the app's messaging service (the manifest's MESSAGING_EVENT
     * service) a token at start (-Dlaunch.push.token, default a new one) and a push whose data
     * -Dlaunch.push=key=value,... gives.
     */
    private void push() throws Exception {
        final ResolveInfo resolved = mApp.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(mApp.getPackageName()), 0);
        if (resolved == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        final FirebaseMessagingService messaging = Robolectric.setupService(
                (Class<? extends FirebaseMessagingService>) Class.forName(resolved.serviceInfo.name));
        final String token = System.getProperty("launch.push.token", "token-" + UUID.randomUUID());
        System.out.println("PUSH TOKEN " + token);
        messaging.onNewToken(token);
        settle();
        System.out.println("INSTALL ID " + NotificationUtil.getApplicationInstallId());
        final String push = System.getProperty("launch.push");
        if (push != null && !push.isEmpty()) {
            final Bundle data = new Bundle();
            for (String pair : push.split(",")) {
                final int equals = pair.indexOf('=');
                data.putString(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : pair.substring(equals + 1));
            }
            System.out.println("PUSH " + data);
            messaging.onMessageReceived(new RemoteMessage(data));
            settle();
        }
    }

    /**
     * A broadcast, as am broadcast sends it: -Dlaunch.broadcast=ACTION reaches the receivers that
     * take the action; -Dlaunch.broadcast=CLASS, a receiver of the manifest, is sent to it alone.
     */
    private void broadcast() throws Exception {
        final String broadcast = System.getProperty("launch.broadcast");
        if (broadcast == null || broadcast.isEmpty()) {
            return;
        }
        System.out.println("BROADCAST " + broadcast + " (signed in: " + SSOUtil.getCurrentAccount(mApp) + ")");
        try {
            final ActivityInfo receiver = mApp.getPackageManager().getReceiverInfo(new ComponentName(mApp, broadcast), 0);
            final Intent intent = new Intent().setComponent(new ComponentName(mApp, receiver.name));
            ((BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance()).onReceive(mApp, intent);
        } catch (PackageManager.NameNotFoundException notAReceiver) {
            mApp.sendBroadcast(new Intent(broadcast));
        }
        settle();
    }

    /**
     * Runs what the phone runs for the app: each job scheduled (when it is scheduled: its deadline
     * is the most it waits) and each service started in the app's process.
     */
    @SuppressWarnings("unchecked")
    private void runJobsAndServices() throws Exception {
        final JobScheduler scheduler = mApp.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            System.out.println("JOB " + job.getService().getClassName() + " id=" + job.getId());
            final JobService service = Robolectric.setupService((Class<? extends JobService>) Class.forName(job.getService().getClassName()));
            service.onStartJob(PhoneSetup.jobParameters(job));
        }
        Intent started;
        while ((started = shadowOf(mApp).getNextStartedService()) != null) {
            final ResolveInfo resolved = mApp.getPackageManager().resolveService(started, 0);
            if (resolved == null || !mApp.getPackageName().equals(resolved.serviceInfo.processName)) {
                System.out.println("SERVICE not run here: " + started);
                continue;
            }
            System.out.println("SERVICE " + resolved.serviceInfo.name + " intent=" + started);
            Robolectric.buildService((Class<? extends Service>) Class.forName(resolved.serviceInfo.name), started)
                    .create().startCommand(0, ++mServiceStarts);
        }
    }

    /** Takes the activities started and finished since the last step, and the dialogs shown. */
    private void follow() throws Exception {
        IntentForResult next;
        while ((next = shadowOf(mApp).getNextStartedActivityForResult()) != null && mStarted < MAX_ACTIVITIES) {
            start(next, top());
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (mStack.get(i).activity().isFinishing()) {
                finish(mStack.get(i));
            }
        }
        showDialogs();
        runJobsAndServices();
        final List<Notification> notifications = shadowOf(mApp.getSystemService(NotificationManager.class)).getAllNotifications();
        for (int i = mNotifications; i < notifications.size(); i++) {
            System.out.println("NOTIFICATION " + (i + 1) + " " + notifications.get(i).extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notifications.get(i).extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        mNotifications = notifications.size();
        final PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && mShownPopups.add(popup)) {
            System.out.println("POPUP " + texts(popup.getContentView(), new ArrayList<>()));
        }
    }

    private void start(IntentForResult started, Shown caller) throws Exception {
        final Intent intent = started.intent;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            answerPermissions(intent, caller);
            return;
        }
        if (caller != null && mApp.getPackageManager().resolveActivity(intent, 0) == null) {
            // No app on the phone takes it: the user comes back with nothing.
            System.out.println("NO APP for " + intent);
            if (started.requestCode >= 0) {
                shadowOf(caller.activity()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        final Class<? extends Activity> type = activityClass(mApp, intent);
        mStarted++;
        // An activity already on the stack that takes new intents gets this one and comes to the top.
        final ActivityInfo info = mApp.getPackageManager().resolveActivity(intent, 0).activityInfo;
        final boolean reuses = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && caller != null && caller.activity().getClass() == type);
        for (int i = mStack.size() - 1; reuses && i >= 0; i--) {
            final Shown shown = mStack.get(i);
            if (shown.activity().getClass() == type && !shown.activity().isFinishing()) {
                while (top() != shown) {
                    top().activity().finish();
                    finish(top());
                }
                shown.controller.newIntent(intent);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("ACTIVITY " + type.getName() + " new intent=" + intent);
                return;
            }
        }
        // As on a phone: the one below pauses first (finishing or not), then the new one comes up.
        if (caller != null && !caller.paused) {
            save(caller, false);
            caller.controller.pause();
            caller.paused = true;
        }
        final Shown shown = new Shown(Robolectric.buildActivity(type, intent), intent, started.requestCode, caller);
        mStack.add(shown);
        shown.controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ACTIVITY " + type.getName() + " intent=" + intent
                + (shown.activity().isFinishing() ? " (finished)" : ""));
        if (caller != null && !caller.stopped) {
            caller.controller.stop();
            caller.stopped = true;
        }
    }

    /**
     * The phone's permission dialog, answered as the user would: -Dlaunch.permissions=grant
     * (default) or deny.
     */
    private void answerPermissions(Intent request, Shown caller) {
        final String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        final boolean grant = !"deny".equals(System.getProperty("launch.permissions"));
        final int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(mApp).grantPermissions(names);
        }
        System.out.println("PERMISSIONS " + (grant ? "granted " : "denied ") + Arrays.toString(names));
        shadowOf(caller.activity()).receiveResult(request, Activity.RESULT_OK, new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void finish(Shown shown) {
        final boolean wasTop = top() == shown;
        mStack.remove(shown);
        final Activity activity = shown.activity();
        final int code = shadowOf(activity).getResultCode();
        final Intent data = shadowOf(activity).getResultIntent();
        if (shown.caller == null && !Intent.ACTION_MAIN.equals(shown.intent.getAction())) {
            System.out.println("RESULT to the caller: " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "CANCELED" : code)
                    + (data == null ? "" : " " + data + " extras=" + data.getExtras()));
        } else if (shown.requestCode >= 0 && mStack.contains(shown.caller)) {
            shadowOf(shown.caller.activity()).receiveResult(shown.intent, code, data);
        }
        if (!shown.paused) {
            shown.controller.pause();
        }
        if (wasTop) {
            final Shown below = top();
            if (below != null && below.stopped) {
                below.controller.restart().resume();
                below.paused = false;
                below.stopped = false;
            }
        }
        if (!shown.stopped) {
            shown.controller.stop();
        }
        shown.controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FINISHED " + activity.getClass().getName());
    }

    private Shown top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /** What a user could tell apart: the stack, the dialogs, the top window's views, the pages served. */
    private Object state(StoreWebServer storeWeb) {
        final List<Object> state = new ArrayList<>();
        state.add(mStack.size());
        state.add(mShownDialogs.size());
        final PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        state.add(popup != null && popup.isShowing());
        state.add(storeWeb.getRequests().size());
        final Shown top = top();
        if (top != null) {
            state.add(views(top.activity().getWindow().getDecorView()));
        }
        return state;
    }

    private static List<CharSequence> texts(View view, List<CharSequence> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static int views(View view) {
        int hash = Objects.hash(view.getClass(), view.getVisibility(), view.getLeft(), view.getTop(),
                view.getWidth(), view.getHeight(), view instanceof TextView ? ((TextView) view).getText().toString() : null);
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hash = 31 * hash + views(group.getChildAt(i));
            }
        }
        return hash;
    }

    private static Intent firstIntent(Application app) throws IOException {
        final String component = System.getProperty("intent.component");
        final String action = System.getProperty("intent.action");
        final String data = System.getProperty("intent.data");
        final String type = System.getProperty("intent.type");
        final String text = System.getProperty("intent.text");
        final String stream = System.getProperty("intent.stream");
        final String extras = System.getProperty("intent.extras");
        final Intent intent;
        if (component == null && action == null && data == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else {
            intent = new Intent(action != null ? action : Intent.ACTION_VIEW);
            if (component != null) {
                intent.setComponent(component.contains("/") ? ComponentName.unflattenFromString(component)
                        : new ComponentName(app.getPackageName(), component));
            }
            if (data != null || type != null) {
                intent.setDataAndType(data == null ? null : Uri.parse(data), type);
            }
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (stream != null) {
            // Another app's file, handed over as its content provider would: a content URI to read.
            final File file = new File(stream);
            final byte[] bytes = Files.readAllBytes(file.toPath());
            final Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/" + Uri.encode(file.getName()));
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            intent.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                final int equals = pair.indexOf('=');
                intent.putExtra(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : pair.substring(equals + 1));
            }
        }
        return intent;
    }

    /** The activity class the intent starts; an alias starts its target. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Application app, Intent intent) throws ClassNotFoundException {
        final ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            throw new IllegalStateException("No activity for " + intent);
        }
        final ActivityInfo info = resolved.activityInfo;
        if (intent.getComponent() == null) {
            intent.setComponent(new ComponentName(info.packageName, info.name));
        }
        final String name = info.targetActivity != null ? info.targetActivity : info.name;
        return (Class<? extends Activity>) Class.forName(name);
    }

    private void showDialogs() throws IOException {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && mShownDialogs.add(dialog)) {
                System.out.println("DIALOG " + dialog.getClass().getName());
                save(dialog.getWindow().getDecorView(), "dialog");
            }
        }
    }

    /** Saves the activity's window once (again at the end when {@code last}), unless it is finishing. */
    private void save(Shown shown, boolean last) throws IOException {
        if ((shown.saved && !last) || shown.activity().isFinishing()) {
            return;
        }
        shown.saved = true;
        save(shown.activity().getWindow().getDecorView(), shown.activity().getClass().getSimpleName());
    }

    private void save(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("  (no window to save)");
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A popup window (a tooltip, say) over it, where the window manager puts it.
        final PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().getRootView() != root) {
            final View window = popup.getContentView().getRootView();
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            final Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()),
                    params.x, params.y, at);
            // Kept on the screen, as the window manager fits a popup.
            at.offset(Math.min(0, root.getWidth() - at.right), Math.min(0, root.getHeight() - at.bottom));
            at.offset(Math.max(0, -at.left), Math.max(0, -at.top));
            canvas.translate(at.left, at.top);
            window.draw(canvas);
        }
        final File file = new File(mScreens, String.format("%02d-%s.png", ++mShot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
