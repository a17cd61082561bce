package com.amazon.mShop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.StoreWebViewShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * The start command: runs the app as a phone would. The Application comes from the manifest;
 * the launcher activity (or the intent given by -Dintent.component / -Dintent.action /
 * -Dintent.data / -Dintent.extras=k=v,...) is started, the main looper idled, and every activity
 * started after it followed. Each activity and dialog shown is printed and its window saved as a
 * PNG under target/screens/. Web pages load from the local store server (stubs/storeweb), whose
 * requests are printed at the end. Excluded from the test run; run it with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Launch {

    private static final int MAX_ACTIVITIES = 20;

    private final Set<Dialog> mShownDialogs = new HashSet<>();
    private File mScreens;
    private int mShot;

    @Test
    public void launch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The store's web pages come from the local store server.
        final StoreWebServer storeWeb = StoreWebServer.start("storeweb/localhost.p12");
        // Frames come as the clock advances, as on a phone: the FPS sampling started at start-up
        // asks for a frame every frame, so frames that came at once would never let the looper idle.
        ShadowChoreographer.setPaused(true);
        System.out.println("APPLICATION " + app.getClass().getName());
        mScreens = new File(System.getProperty("build.dir", new File(System.getProperty("basedir", "."), "target").getPath()),
                "screens");
        mScreens.mkdirs();

        final Deque<Intent> pending = new ArrayDeque<>();
        pending.add(firstIntent(app));
        for (int started = 0; !pending.isEmpty() && started < MAX_ACTIVITIES; started++) {
            final Intent intent = pending.poll();
            final Activity activity = Robolectric.buildActivity(activityClass(app, intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A few frames, for the layout and drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("ACTIVITY " + activity.getClass().getName() + " intent=" + intent
                    + (activity.isFinishing() ? " (finished)" : ""));
            if (!activity.isFinishing()) {
                save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            }
            showDialogs();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                pending.add(next);
            }
        }
        System.out.println("SCREENS " + mScreens.getAbsolutePath());
        System.out.println("STORE WEB " + storeWeb.getRequests());
        storeWeb.stop();
    }

    private static Intent firstIntent(Application app) {
        final String component = System.getProperty("intent.component");
        final String action = System.getProperty("intent.action");
        final String data = System.getProperty("intent.data");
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
            if (data != null) {
                intent.setData(Uri.parse(data));
            }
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

    private void save(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("  (no window to save)");
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        final File file = new File(mScreens, String.format("%02d-%s.png", ++mShot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
