/*
 * Starts MainActivity under Robolectric, with a local store web server answering a shadowed
 * WebView, and checks the home screen's chrome and tab navigation through the app's services. Each
 * test reads state from NavigationService's last event: the stack name and size through stackName
 * and stackSize, the current page through FragmentController and shownPage, and the tab icon tints
 * through iconColour. idle() advances the main looper between every action and its check. The
 * store server is shared by the whole class, and the signed-in user is cleared after each test.
 */
package com.amazon.mShop.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.Screens;
import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.TabRootFragmentGenerator;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.rendering.BottomTabsBarV2;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.skin.BusinessSkinConfig;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.splashscreen.StartupActivity;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.lens.mshop.LensRootFragment;
import com.google.android.material.tabs.AmazonTabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The home screen started as the launcher starts it: action bar with the search box and the bottom
 * tabs bar (BottomTabsBarV2 with the Home, You, Cart and Menu tab controllers); a tap on each tab
 * shows that tab's stack and root page, a reselect pops it to its root, a skin change redraws
 * the action bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Started once before all tests and stopped after them, so every test's requests land in the
     * same server's log.
     */
    private static StoreWebServer sStore;

    @BeforeClass
    public static void startStore() throws Exception {
        sStore = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopStore() {
        sStore.stop();
    }

    @After
    public void tearDown() {
        // Undoes the user switch the first test makes to change the skin, so the next test starts
        // with no user.
        User.setUser(null);
    }

    /**
     * From the launcher, as the start command starts the app: Home shows the store's home page (the
     * web gateway, from the store server), whose load makes the app ready; Cart shows the web cart
     * (WEB_CART); You and Menu, for which the code names no page, show their names.
     */
    @Test
    public void theLauncherOpensTheStoreHomePageAndEachTabShowsItsRootPage() throws Exception {
        // Pausing Robolectric's choreographer keeps frame callbacks from running until idle()
        // advances the looper clock.
        ShadowChoreographer.setPaused(true);
        // The intent mirrors the launcher's: MAIN action, LAUNCHER category and an explicit
        // StartupActivity component.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), StartupActivity.class));
        Robolectric.buildActivity(StartupActivity.class, launch).setup();
        idle();
        // Takes the intent StartupActivity started, so MainActivity receives exactly what the
        // start path produced rather than a bare intent.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();
        // FragmentController is an extension of the default program, and its current fragment is
        // the page the checks below inspect.
        FragmentController pages = app.getDefaultProgram().getExtension(FragmentController.class);
        TextView search = activity.findViewById(R.id.chrome_search_hint_view);
        AmazonTabLayout tabs = activity.findViewById(R.id.bottom_tab_nav_bar);

        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("Search Amazon", search.getHint().toString());
        assertTrue(app.getDefaultProgram().getExtension(StandardChromeExtension.BOTTOM_TABS_BAR_V2) instanceof BottomTabsBarV2);
        assertEquals(4, tabs.getTabCount());
        // Position 0 is Home, matching the index order of the arrays below.
        assertEquals(0, tabs.getSelectedTabPosition());
        SkinConfig skin = ShopKitProvider.getService(SkinConfigService.class).getSkinConfig();
        // Only the selected tab's icon carries the skin's selected colour; tab 1 stands in the
        // check for the unselected tabs.
        assertEquals("the selected tab's button in the skin's selected colour", skin.getSelectedBottomTabIconColor(), iconColour(tabs, 0));
        assertEquals(skin.getUnselectedBottomTabIconColor(), iconColour(tabs, 1));
        assertEquals("HOME", stackName(navigation));
        // The cast holds only while Home shows a web migration fragment; Shadow.extract returns
        // the StoreWebViewShadow that recorded what its web view loaded.
        StoreWebViewShadow gateway = Shadow.extract(((MShopWebMigrationFragment) pages.getCurrentFragment()).getWebView());
        assertEquals(200, gateway.getLastStatus());
        // The body itself is the failure message, so a wrong page is printed in full.
        assertTrue(gateway.getLastBody(), gateway.getLastBody().contains("<title>Home</title>"));
        assertTrue("the home page made the app ready", AppStartTimeline.isIsAppReadyForUserInteraction());
        Screens.save(activity, "HomePage");

        // Parallel arrays indexed by tab position. A root page is either the path of a web page
        // or, for a tab without one, the text of its name page, as shownPage reads it.
        String[] stacks = {"HOME", "ME", "CART", "MENU"};
        String[] labels = {"Home", "You", "Cart", "Menu"};
        String[] rootPages = {"/", "ME", "/gp/cart/view.html", "MENU"};
        // The taps 1, 3, 2, 0 each move from a different tab and end back on Home; for example tap
        // 2 must give stack CART and path /gp/cart/view.html.
        for (int tap : new int[] {1, 3, 2, 0}) {
            // The label is checked before the tap, so a wrong tab order fails on its description
            // rather than on the page.
            assertEquals(labels[tap], tabs.getTabAt(tap).getContentDescription());
            tabs.getTabAt(tap).select();
            idle();
            assertEquals(stacks[tap], stackName(navigation));
            assertEquals(rootPages[tap], shownPage(pages));
        }
        // The last entry of the CART stack in the last event's snapshot must report the WEB_CART
        // content type.
        assertEquals("WEB_CART", ((ContentTypeProvider) navigation.getLastEvent().getStateSnapshot().get("CART")
                .getLast().getNavigable()).getContentType());
        // The cart path must have been fetched from the store server, not only named in the
        // navigation state.
        assertTrue(sStore.getRequests().contains("GET /gp/cart/view.html"));

        // After the loop Home is selected, so this selects Cart afresh before a page is pushed
        // onto it.
        tabs.getTabAt(2).select();
        idle();
        // app.push puts the MENU root generator on the current tab, so Cart's stack grows to two
        // entries while the shown page is the MENU text.
        app.push(new TabRootFragmentGenerator(BottomTabStack.MENU));
        idle();
        assertEquals("a pushed page shows on the current tab", "MENU", shownPage(pages));
        assertEquals(2, navigation.getLastEvent().getStateSnapshot().get("CART").size());
        // Selecting the tab that is already selected pops its stack back to the root cart page.
        tabs.getTabAt(2).select();
        idle();
        assertEquals("a reselected tab pops to its root", "/gp/cart/view.html", shownPage(pages));

        // The background object is kept so that identity can be compared after the skin change.
        Drawable before = activity.findViewById(R.id.chrome_action_bar).getBackground();
        // Setting a user built with these flags must switch the skin service to the business skin
        // and replace the action bar's background object.
        User.setUser(new User("amzn1.account.B", "B", false, true));
        assertTrue(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig() instanceof BusinessSkinConfig);
        assertNotSame(before, activity.findViewById(R.id.chrome_action_bar).getBackground());
    }

    /** On a page that turns the bottom tabs dark, the selected tab still stands out from the others. */
    @Test
    public void onADarkPageOnlyTheSelectedTabTakesTheSelectedColour() {
        // Built without a start intent, so Home stays selected, which the position check below
        // relies on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AmazonTabLayout tabs = activity.findViewById(R.id.bottom_tab_nav_bar);
        // DarkPage is a MENU root whose content type is BottomTabsBarV2.AL_COMPANION_EXPERIENCE;
        // pushed on Home, it gives the bar its dark look without changing the selected tab.
        ShopKitProvider.getService(AppCXService.class).getApp().push(new DarkPage());
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        // The selected icon's tint must be exactly 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, iconColour(tabs, 0));
        assertNotEquals(iconColour(tabs, 0), iconColour(tabs, 1));
        // The unselected tint must also differ from the dark bar's background colour, or that icon
        // could not be seen.
        assertNotEquals("seen on the dark bar", activity.getColor(R.color.bottom_tabs_dark_mode_background), iconColour(tabs, 1));
    }

    /**
     * The base constructor makes it a MENU tab root, and getContentType is what switches the bar
     * to dark.
     */
    private static class DarkPage extends TabRootFragmentGenerator implements ContentTypeProvider {
        DarkPage() {
            super(BottomTabStack.MENU);
        }

        @Override
        public String getContentType() {
            return BottomTabsBarV2.AL_COMPANION_EXPERIENCE;
        }
    }

    /**
     * The locale qualifier applies an India locale to this test only, and the start link's /lens
     * path must be claimed by a rule that shows LensRootFragment in the fragment switch container.
     */
    @Test
    @Config(qualifiers = "en-rIN")
    public void aStartLinkThatARuleClaimsGoesToItsRule() {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.in/lens"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container)
                instanceof LensRootFragment);
    }

    /** Recreated, as on rotation, the home screen keeps its pages: the start link opens once. */
    @Test
    public void aRecreatedHomeScreenDoesNotOpenItsStartLinkAgain() {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/help/customer"));
        // The controller is kept so that the same activity can be recreated, as a configuration
        // change would recreate it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, start).setup();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        // The size of the current stack after the start link has opened is the baseline.
        int pages = stackSize(navigation);

        home.recreate();
        idle();
        // Equal sizes mean recreation kept the stack and did not push the start link's page a
        // second time.
        assertEquals(pages, stackSize(navigation));
    }

    /**
     * Reads the snapshot of all navigation groups, takes the bottom-tab group by
     * BottomTabStack.NAME, then takes the stack named by the current state.
     */
    private static int stackSize(NavigationService navigation) {
        return navigation.getLastEvent().getNavStateSnapshotForAllGroups().get(BottomTabStack.NAME)
                .get(stackName(navigation)).size();
    }

    /**
     * Resolves the icon's tint list for the icon's current drawable state; 0 is the fallback when
     * the list matches no state.
     */
    private static int iconColour(AmazonTabLayout tabs, int position) {
        ImageView icon = tabs.getTabAt(position).getCustomView().findViewById(R.id.bottom_tab_icon);
        return icon.getImageTintList().getColorForState(icon.getDrawableState(), 0);
    }

    /** The path of the web page shown, or the text of a tab's name page. */
    private static String shownPage(FragmentController pages) {
        // Any fragment that is not a web migration fragment is expected to be a tab's name page
        // whose view is a TextView; another fragment type would throw ClassCastException.
        Fragment shown = pages.getCurrentFragment();
        if (shown instanceof MShopWebMigrationFragment) {
            // Only the path is compared, so the host and query of the loaded URL do not matter.
            return Uri.parse(((MShopWebMigrationFragment) shown).getCurrentUrl()).getPath();
        }
        return ((TextView) shown.getView()).getText().toString();
    }

    private static String stackName(NavigationService navigation) {
        // The stack of the final state of the last navigation event is the tab currently shown.
        return navigation.getLastEvent().getFinalNavigationState().getStackName();
    }

    private static void idle() {
        // Advances the main looper by 100 ms of fake time, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
