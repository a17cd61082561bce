/*
 * Checks two rules of the glow bar against the same local CondoServer setup as GlowBarJobTest, and
 * shares its waitFor and idle. One test dismisses the toaster, forces a refresh and confirms the
 * suggestion stays away. The other closes the server before the home screen starts and checks that
 * the bar is laid out empty.
 */
package com.amazon.mShop.packard;

import static com.amazon.mShop.packard.GlowBarJobTest.idle;
import static com.amazon.mShop.packard.GlowBarJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.packard.server.CondoServer;
import com.amazon.mShop.packard.service.CondoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The glow bar's rules: a dismissed toaster leaves the label and does not come back on the next
 * fetch; without an answer from the condo service the bar stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GlowBarRulesTest {
    private CondoServer server;

    @Before
    public void setUp() throws Exception {
        server = new CondoServer(0);
        server.addAddress("amzn1.account.G", "addr-1", "Gita", "10001");
        System.setProperty(CondoService.ENDPOINT_PROPERTY, server.endpoint());
        User.setUser(new User("amzn1.account.G", "Gita", false, false));
    }

    @After
    public void tearDown() {
        User.setUser(null);
        System.clearProperty(CondoService.ENDPOINT_PROPERTY);
        server.close();
    }

    @Test
    public void aDismissedToasterIsGoneAndStaysGone() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, () -> activity.findViewById(R.id.left_button) != null);
        activity.findViewById(R.id.left_button).performClick();
        // The dismissal counts as done only once the left button has left the view tree.
        waitFor(activity, () -> activity.findViewById(R.id.left_button) == null);

        GlowSubNavBar bar = activity.findViewById(R.id.glow_sub_nav_bar_view);
        // refresh(true) starts a new fetch, which must not bring the dismissed toaster back.
        bar.refresh(true);
        // A non-empty label shows that the new fetch has answered.
        waitFor(activity, () -> ((TextView) activity.findViewById(R.id.glow_subnav_label)).length() > 0);
        assertEquals("Deliver to Seattle 98109", ((TextView) activity.findViewById(R.id.glow_subnav_label)).getText().toString());
        // The extra real-time wait and idle let any late answer reach the bar before the toaster's
        // absence is asserted.
        Thread.sleep(300);
        idle();
        assertNull(activity.findViewById(R.id.left_button));
    }

    @Test
    public void withoutTheCondoServiceTheBarStaysEmpty() throws Exception {
        // Closing the server before the activity is built makes every condo call fail from the
        // start.
        server.close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no condition to poll for here, so a fixed 300 ms wait and an idle let the
        // failed calls finish first.
        Thread.sleep(300);
        idle();
        GlowSubNavBar bar = activity.findViewById(R.id.glow_sub_nav_bar_view);
        assertNotNull(bar);
        // An empty bar has no children and takes no height.
        assertEquals(0, bar.getChildCount());
        assertEquals(0, bar.getHeight());
    }
}
