/*
 * Runs the glow bar end to end against a local CondoServer. setUp seeds one saved address,
 * publishes the server's endpoint through the CondoService system property and signs a user in
 * before any activity is built; tearDown undoes all three. The test polls the main looper with
 * waitFor until the bar's label and toaster appear, taps the bar to check the picker's link, then
 * taps the toaster's right button to change the address. GlowBarRulesTest also uses waitFor and
 * idle.
 */
package com.amazon.mShop.packard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.amazon.mShop.Screens;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.packard.server.CondoServer;
import com.amazon.mShop.packard.service.CondoService;
import com.amazon.mShop.web.MShopModalWebFragmentGenerator;
import com.amazon.mobile.smash.ext.BottomSheetPluginProxy;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J14: the registered glow bar shows the delivery location of the condo stand-in under the home
 * screen's action bar; a tap opens the location picker with the current location; the toaster
 * suggesting a saved address changes the delivery address through the condo service, and the bar
 * then shows the new address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlowBarJobTest {
    private CondoServer server;

    @Before
    public void setUp() throws Exception {
        // The saved address is keyed by the same account id the user gets below, so the toaster
        // has an address to suggest for that user.
        server = new CondoServer(0);
        server.addAddress("amzn1.account.G", "addr-1", "Gita", "10001");
        // The endpoint must be set before MainActivity is built, since the bar starts fetching
        // with the home screen.
        System.setProperty(CondoService.ENDPOINT_PROPERTY, server.endpoint());
        User.setUser(new User("amzn1.account.G", "Gita", false, false));
    }

    @After
    public void tearDown() {
        User.setUser(null);
        System.clearProperty(CondoService.ENDPOINT_PROPERTY);
        // Closing the server and clearing the property keep the next test from reaching this
        // server.
        server.close();
    }

    @Test
    public void theBarShowsTheLocationATapOpensThePickerAndTheToasterChangesTheAddress() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the label and the toaster's right button, so the screenshot and the later
        // taps see the full bar; the returned activity lets the lookup chain on.
        TextView label = waitFor(activity, () -> activity.findViewById(R.id.glow_subnav_label) != null
                && activity.findViewById(R.id.right_button) != null).findViewById(R.id.glow_subnav_label);
        assertEquals("Deliver to Seattle 98109", label.getText().toString());
        assertTrue(label.isShown());
        Screens.save(activity, "GlowBar");

        // A tap on the ingress opens the picker as a modal under
        // BottomSheetPluginProxy.LOCUX_MODAL_ID.
        activity.findViewById(R.id.glow_subnav_ingress).performClick();
        idle();
        ModalService modals = ShopKitProvider.getService(ModalService.class);
        assertTrue(modals.isOpen(BottomSheetPluginProxy.LOCUX_MODAL_ID));
        // The picker's link is read from the navigable at the final location of the last
        // navigation event, cast to the modal web generator that opened it.
        Uri picker = ((MShopModalWebFragmentGenerator) ShopKitProvider.getService(NavigationService.class).getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable()).getNavigationParameters().getTargetUri();
        assertEquals("/glow/location-picker", picker.getPath());
        // The query carries the location type and the zip of the label shown, 98109.
        assertEquals("IP2LOCATION", picker.getQueryParameter("locationType"));
        assertEquals("98109", picker.getQueryParameter("zipCode"));
        // The modal is dismissed by id before the toaster is used, so the tap below reaches the
        // home screen.
        modals.dismissModal(BottomSheetPluginProxy.LOCUX_MODAL_ID);
        idle();
        assertFalse(modals.isOpen(BottomSheetPluginProxy.LOCUX_MODAL_ID));

        waitFor(activity, () -> activity.findViewById(R.id.right_button) != null);
        activity.findViewById(R.id.right_button).performClick();
        // Polls until the label shows the saved address's name and zip, which happens only after
        // the condo service has answered the change on another thread.
        waitFor(activity, () -> ((TextView) activity.findViewById(R.id.glow_subnav_label)).getText().toString()
                .equals("Deliver to Gita - New York 10001"));
        assertNull("the suggestion is gone once the address is chosen", activity.findViewById(R.id.right_button));
    }

    /** Idles the main looper until the condition holds (the condo calls answer on other threads). */
    static MainActivity waitFor(MainActivity activity, BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 10 000 ms; each round idles 100 ms of looper time, then sleeps 20
        // ms of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return activity;
            }
            // Fails the test once the deadline has passed, instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives the server's answering threads time to post back to the main
            // looper.
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
