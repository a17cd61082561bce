/*
 * Drives the process-wide navigation service through one group with two stacks: HOME, rooted at
 * mHome, and CART, rooted at mCart. Each test checks the current location after every change.
 * Change requests are queued on the main looper, so each test calls idle() before reading
 * getLastEvent(), and current() takes the navigable from that event's final state. setUp creates
 * the group with HOME selected and then switches to HOME, so a test starts with a stack selection
 * as its last event. Errors go to the shared handler, which collects them in mErrors so tests can
 * count them and check their types.
 */
package com.amazon.platform.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.result.NavigationResult;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent.EventType;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.navigation.api.state.exceptions.AlreadyAtRootException;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The navigation service as the app reaches it (ShopKitProvider, registered implementation):
 * groups of stacks, the current location and its last event, pops across the stack history,
 * routing and results.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationServiceTest {
    private static final NavigationOrigin ORIGIN = new NavigationOrigin(Uri.parse("test://origin"));
    /**
     * Static counter shared by every test instance, so successive instances get group names shop1,
     * shop2 and so on.
     */
    private static int sGroups;
    /** The service is one for the process, so each test makes a group of its own. */
    private final String mGroup = "shop" + (++sGroups);
    private NavigationService mNavigation;
    private final Navigable mHome = new Page("home");
    private final Navigable mCart = new Page("cart");
    /**
     * Filled only by mHandler.onError; tests either expect it empty or count its entries and check
     * their types.
     */
    private final List<Exception> mErrors = new ArrayList<>();

    private final NavigationStateChangeResultHandler mHandler = new NavigationStateChangeResultHandler() {
        @Override
        public void onSuccess(Bundle resultData) {
        }

        @Override
        public void onError(Exception error) {
            mErrors.add(error);
        }
    };

    @Before
    public void setUp() {
        mNavigation = ShopKitProvider.getService(NavigationService.class);
        // LinkedHashMap keeps the stacks in insertion order, HOME then CART, when the group is
        // created.
        Map<String, Navigable> stacks = new LinkedHashMap<>();
        stacks.put("HOME", mHome);
        stacks.put("CART", mCart);
        mNavigation.createNavigationGroup(mGroup, stacks, "HOME", ORIGIN, mHandler);
        // Run in setUp, so the first assertion of a test can expect STACK_SELECTION_UPDATE rather
        // than the group creation's event.
        mNavigation.switchLocation(new NavigationStackInfo(mGroup, "HOME"), ORIGIN, mHandler);
        idle();
    }

    @Test
    public void pushSwitchAndPopMoveTheCurrentLocation() {
        assertEquals(EventType.STACK_SELECTION_UPDATE, mNavigation.getLastEvent().getEventType());
        assertSame(mHome, current());

        Page detail = new Page("detail");
        mNavigation.push(detail, NavigationStackInfo.CURRENT, ORIGIN, mHandler);
        assertSame("a push is queued, not run at once", mHome, current());
        idle();
        assertEquals(EventType.PUSH, mNavigation.getLastEvent().getEventType());
        assertSame(detail, current());

        mNavigation.switchLocation(new NavigationStackInfo(mGroup, "CART"), ORIGIN, mHandler);
        idle();
        assertSame(mCart, current());
        assertEquals("CART", mNavigation.getCurrentStackName(mGroup));

        // The root of CART pops back to the stack selected before it, where detail is still on top.
        mNavigation.pop(NavigationStackInfo.CURRENT, mHandler);
        idle();
        assertEquals(EventType.STACK_SELECTION_UPDATE, mNavigation.getLastEvent().getEventType());
        assertSame(detail, current());

        // This second pop removes detail from the top of HOME, so it is an ordinary POP that
        // leaves the root mHome current.
        mNavigation.pop(NavigationStackInfo.CURRENT, mHandler);
        idle();
        assertEquals(EventType.POP, mNavigation.getLastEvent().getEventType());
        assertSame(mHome, current());
        assertTrue(mErrors.isEmpty());
    }

    @Test
    public void popToRootAndRemoveLeaveTheRoot() {
        Page first = new Page("first");
        Page second = new Page("second");
        mNavigation.push(first, NavigationStackInfo.CURRENT, ORIGIN, mHandler);
        mNavigation.push(second, NavigationStackInfo.CURRENT, ORIGIN, mHandler);
        idle();
        // Three entries: the root mHome plus first and second pushed on top of it.
        assertEquals(3, mNavigation.getLastEvent().getStateSnapshot().get("HOME").size());

        // The location of second, which is on top after both pushes have run.
        NavigationLocation top = mNavigation.getLastEvent().getFinalNavigationState().getLocation();
        mNavigation.removeLocation(top, mHandler);
        idle();
        // Removing the top location leaves first on top without a pop.
        assertSame(first, current());

        // Only the root is left afterwards, however many pages were above it; here that is just
        // first.
        mNavigation.popToRoot(NavigationStackInfo.CURRENT, mHandler);
        idle();
        assertEquals(EventType.POP_TO_ROOT, mNavigation.getLastEvent().getEventType());
        assertSame(mHome, current());
    }

    @Test
    public void invalidRequestsGoToTheResultHandler() {
        // Both requests fail. The stack name NOPE is not in the group, and re-creating mGroup with
        // no stacks reports a second error. Only the first error's type is checked.
        mNavigation.switchLocation(new NavigationStackInfo(mGroup, "NOPE"), ORIGIN, mHandler);
        mNavigation.createNavigationGroup(mGroup, new LinkedHashMap<>(), "HOME", ORIGIN, mHandler);
        idle();
        assertEquals(2, mErrors.size());
        assertTrue(mErrors.get(0) instanceof IllegalArgumentException);

        // A stack that is not current cannot be popped below its root.
        mErrors.clear();
        // CART is at its root and not the selected stack, so the pop is refused through the
        // handler and HOME stays current.
        mNavigation.pop(new NavigationStackInfo(mGroup, "CART"), mHandler);
        idle();
        assertEquals(1, mErrors.size());
        assertTrue(mErrors.get(0) instanceof AlreadyAtRootException);
        assertSame(mHome, current());
    }

    @Test
    public void routesNothingThatNoRuleMatchesAndKeepsResults() {
        RoutingRequest request = RoutingRequest.builder(ApplicationProvider.getApplicationContext(),
                RoutingRequest.RuleType.URL_INTERCEPTION)
                .withUri(Uri.parse("https://www.amazon.com/nothing-routes-this"))
                .withNavigationOrigin(ORIGIN)
                .build();
        // route returns false when no routing rule matches the URL interception request.
        assertFalse(mNavigation.route(request));

        // The result provider stores results by id until they are removed; containsResult reports
        // an entry without taking it.
        mNavigation.getResultProvider().putResult(new NavigationResult("R1", 7, new Bundle()));
        assertTrue(mNavigation.getResultProvider().containsResult("R1"));
        assertEquals(7, mNavigation.getResultProvider().removeResult("R1").getResultCode());
        // removeResult hands a result out once; a second remove of the same id returns null.
        assertNull(mNavigation.getResultProvider().removeResult("R1"));
    }

    /**
     * Reflects only changes that idle() has already run, because it reads the last event's final
     * state.
     */
    private Navigable current() {
        NavigationStateChangeEvent event = mNavigation.getLastEvent();
        return event.getFinalNavigationState().getLocation().getNavigable();
    }

    private static void idle() {
        // Runs every task queued on Robolectric's main looper, which is where the queued
        // navigation changes take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Minimal Navigable whose toString gives its name, so a failed assertSame message names the
     * pages involved.
     */
    private static final class Page implements Navigable {
        private final String mName;

        Page(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
