/*
 * Builds MainActivity with a posted notification and a camera feature, runs the main looper, finds
 * the bar's views by id and drives them with clicks. Where a click leads is read from the
 * navigation service's last event, the shadow's next started activity and the default program's
 * fragment controller. Icons are identified by comparing ConstantState against the resource loaded
 * from the same activity. tearDown clears the static User so the business sign-in made here does
 * not carry over.
 */
package com.amazon.mShop.chrome.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.amazon.android.oma.hub.NotificationHubActivity;
import com.amazon.mShop.Screens;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.actionbar.view.ChromeWidgetView;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.AmazonPayFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's top action bar as the program binds it (the registered action bar manager,
 * ChromeSearchBoxPresenter and the action bar models): the search box shows its hint and a tap
 * opens the search entry, whose keyword opens the results page; the bell shows the skin's badged
 * icon while a notification waits, a tap opens the notification hub, and a skin change (business
 * sign-in) redraws it; on amazon.in with a camera the scan icon (in the skin's text colour) opens
 * the scan-and-pay scanner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "en-rIN")
public class TopActionBarJobTest {

    @Test
    public void searchBoxBellAndScanIconGoWhereTheCodeSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera feature and the notification are set up before the activity is built, because
        // the bar reads them when it is first bound.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        app.getSystemService(NotificationManager.class).notify(7, new NotificationCompat.Builder(app, "orders")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Order shipped").setContentText("Arriving Friday").build());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so the views are in their final state before they are
        // read.
        idle();

        TextView hint = activity.findViewById(R.id.chrome_search_hint_view);
        assertEquals("Search Amazon", String.valueOf(hint.getHint()));
        ChromeWidgetView bell = activity.findViewById(R.id.chrome_notification_icon);
        assertEquals(View.VISIBLE, bell.getVisibility());
        // Drawables loaded from the same resource share one ConstantState, so identity shows which
        // resource the bell is showing; the Drawable objects themselves would differ.
        assertSame("the skin's badged bell (with its red dot)", state(activity, R.drawable.ic_notify_badged), image(bell).getConstantState());
        ChromeWidgetView scan = activity.findViewById(R.id.chrome_scan_icon_cxi_outside);
        assertEquals(View.VISIBLE, scan.getVisibility());
        // PorterDuffColorFilter equality compares the colour and the mode, so this checks the
        // exact tint and not just that one is set.
        assertEquals("tinted with the skin's text colour", new PorterDuffColorFilter(
                ShopKitProvider.getService(SkinConfigService.class).getSkinConfig().getAppBarTextColorV2(),
                PorterDuff.Mode.SRC_IN), image(scan).getColorFilter());
        Screens.save(activity, "TopActionBar");

        activity.findViewById(R.id.chrome_action_bar_search).performClick();
        // The search tap opens a dialog whose view is the text field; the positive button submits
        // what was typed.
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(entry).getView()).setText("electric kettle");
        entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        MShopWebFragmentGenerator page = (MShopWebFragmentGenerator) ShopKitProvider.getService(NavigationService.class)
                .getLastEvent().getFinalNavigationState().getLocation().getNavigable();
        // The keyword goes into the k parameter with the space encoded as %20, on the domain of
        // the en-IN marketplace set by the config.
        assertEquals("https://www.amazon.in/s?k=electric%20kettle", page.getNavigationParameters().getTargetUri().toString());

        bell.performClick();
        idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be checked once.
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationHubActivity.class.getName(), hub.getComponent().getClassName());
        // Opening the hub clears the badge without any further call.
        assertSame("the hub was opened: no badge", state(activity, R.drawable.ic_notify), image(bell).getConstantState());

        User.setUser(new User("amzn1.account.B", "B", false, true));
        // Changing the User to a business account redraws the bell at once, with no click and no
        // looper idle.
        assertSame("the business skin's bell", state(activity, R.drawable.ic_business_notify), image(bell).getConstantState());

        scan.performClick();
        idle();
        // The scanner opens as a fragment inside the default program rather than as a new
        // activity.
        FragmentController pages = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram()
                .getExtension(FragmentController.class);
        assertTrue(pages.getCurrentFragment() instanceof AmazonPayFragment);
    }

    @After
    public void tearDown() {
        User.setUser(null);
    }

    private static Drawable image(ChromeWidgetView icon) {
        // Each widget view holds its icon as its first child.
        return ((ImageView) icon.getChildAt(0)).getDrawable();
    }

    private static Drawable.ConstantState state(MainActivity activity, int drawable) {
        return activity.getDrawable(drawable).getConstantState();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including work posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
