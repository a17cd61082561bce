/*
 * Runs MainActivity under Robolectric with StoreWebViewShadow in place of the web engine, so pages
 * come from one store server shared by the whole class. Conscrypt mode is off, so the JDK's own
 * TLS handles the HTTPS connections the shadow opens. Each test builds the activity, navigates
 * through the MASH navigation delegate, and idles the main looper. It then checks the shown
 * fragment, its web view's shadow, the server's request log or the navigation service's last
 * event.
 */
package com.amazon.mShop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.home.web.GatewayFragmentGenerator;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.n.ModalServiceInternal;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.mobile.mash.transition.TransitionType;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A store page opened by the web navigation delegate loads in MainActivity's web view from the
 * local store server; the page-load listeners end the user's action and clear the view's intercepted mark. A link to
 * a 404 page is blocked with an alert and a non-web scheme is handed to the system; a missing
 * page marks its view failed. The delegate also goes back, replaces a page and opens a modal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebPageJobTest {
    /**
     * Started once before all tests and stopped after all of them.
     */
    private static StoreWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Loads its TLS key from this key store resource, since the shadow always connects over
        // https.
        sServer = StoreWebServer.start("storeweb/localhost.p12");
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void aPageOpenedByNavigationLoadsInMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work queued during activity startup run before navigating.
        idle();

        MASHNavigationDelegate delegate = ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate();
        NavigationParameters page = NavigationParameters.get("https://www.amazon.com/dp/B00TEST");
        delegate.forward(new MShopWebFragmentGenerator(page), TransitionType.NONE, activity, page);
        // The fragment transaction and the page load both run on the main looper, so they happen
        // here.
        idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container);
        MShopWebMigrationFragment fragment = (MShopWebMigrationFragment) shown;
        // Extracts a StoreWebViewShadow because the class's Config registers it for WebView.
        StoreWebViewShadow web = Shadow.extract(fragment.getWebView());
        assertEquals(200, web.getLastStatus());
        // The body is passed as the failure message, so a failed check shows the page that came
        // back.
        assertTrue(web.getLastBody(), web.getLastBody().contains("<title>Product B00TEST</title>"));
        // The server saw only the path, confirming the shadow kept the path and replaced the host.
        assertTrue(sServer.getRequests().contains("GET /dp/B00TEST"));
        // A value of 0 means no user action is in progress.
        assertEquals("the page load ended the user's action", 0, UserActionTimeProvider.getUserActionTime());
        assertTrue(fragment.createWebViewClient().isPageLoadFinished());

        MShopWebView view = (MShopWebView) fragment.getWebView();
        view.setRequestIntercepted(true);
        // The shadow calls onPageStarted inside loadUrl, which is where the mark is cleared.
        view.loadUrl("https://www.amazon.com/gp/help");
        idle();
        assertFalse("a page started in the view clears its intercepted mark", view.isRequestIntercepted());

        MShopWebViewClient client = fragment.createWebViewClient();
        // A true result means the app handled the link and the view does not load it; here it
        // blocks the page with an alert.
        assertTrue(client.shouldOverrideUrlLoading(fragment.getWebView(), "https://www.amazon.com/gp/404.html"));
        // The time is recorded even though the link is then blocked.
        assertTrue("the next link records its time", UserActionTimeProvider.getUserActionTime() > 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertTrue(client.shouldOverrideUrlLoading(fragment.getWebView(), "tel:5550100"));
        // getNextStartedActivity takes the intent the shadow application recorded for the
        // handed-off tel: link.
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void aMissingPageMarksItsViewFailed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationParameters page = NavigationParameters.get("https://www.amazon.com/missing/item");
        ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate()
                .forward(new MShopWebFragmentGenerator(page), TransitionType.NONE, activity, page);
        idle();

        MShopWebMigrationFragment fragment = (MShopWebMigrationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_switch_view_container);
        StoreWebViewShadow web = Shadow.extract(fragment.getWebView());
        // The server answers 404 for this path, and the shadow passes the response to the client
        // through onReceivedHttpError.
        assertEquals(404, web.getLastStatus());
        assertTrue(fragment.getWebView().hasReceivedError());
    }

    @Test
    public void aPageWhoseViewIsMadeAgainLoadsAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        open(ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate(), activity, "https://www.amazon.com/dp/B00AGAIN");
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container);

        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detaching and reattaching with commitNow destroys the fragment's view and makes it
        // again, with a new web view that must fetch the page again.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        StoreWebViewShadow web = Shadow.extract(((MShopWebMigrationFragment) fragment).getWebView());
        assertEquals(200, web.getLastStatus());
        assertTrue(web.getLastBody(), web.getLastBody().contains("<title>Product B00AGAIN</title>"));
    }

    @Test
    public void theNavigationDelegateGoesBackReplacesAndOpensModals() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MASHNavigationDelegate delegate = ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate();
        open(delegate, activity, "https://www.amazon.com/s?k=kettle");
        // Two pages are now stacked above the starting page.
        open(delegate, activity, "https://www.amazon.com/dp/B00KETTLE");

        // Going back pops the product page and leaves the search page current.
        delegate.goBack();
        idle();
        assertEquals("https://www.amazon.com/s?k=kettle", currentPageUrl());

        NavigationParameters cart = NavigationParameters.get("https://www.amazon.com/gp/cart");
        // The cart takes the search page's place instead of being stacked above it.
        delegate.replace(new MShopWebFragmentGenerator(cart), activity, cart);
        idle();
        assertEquals("https://www.amazon.com/gp/cart", currentPageUrl());
        delegate.goBack();
        idle();
        // Back from the cart lands on the gateway, skipping the replaced search page.
        assertTrue("the replaced page is gone", ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable() instanceof GatewayFragmentGenerator);

        delegate.openModal(NavigationParameters.get("https://www.amazon.com/gp/help"), null);
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        assertTrue(((ModalServiceInternal) ShopKitProvider.getService(ModalService.class)).isOpen(navigation.getCurrentNavigationGroupName()));
        // The modal group's name starts with this prefix, and the last event shows a modal web
        // page in it.
        assertTrue(navigation.getCurrentNavigationGroupName().startsWith("modal_mash-modal"));
        assertTrue(navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable() instanceof MShopModalWebFragmentGenerator);
    }

    private static void open(MASHNavigationDelegate delegate, MainActivity activity, String url) {
        NavigationParameters page = NavigationParameters.get(url);
        delegate.forward(new MShopWebFragmentGenerator(page), TransitionType.NONE, activity, page);
        idle();
    }

    /**
     * Null when the current navigable is not a web page generator.
     */
    private static String currentPageUrl() {
        Navigable navigable = ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();
        return navigable instanceof MShopWebFragmentGenerator
                ? ((MShopWebFragmentGenerator) navigable).getNavigationParameters().getTargetUri().toString() : null;
    }

    /**
     * Runs every task queued on the main looper that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
