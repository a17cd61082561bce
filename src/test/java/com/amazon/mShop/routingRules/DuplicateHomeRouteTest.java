/*
 * Tests the DuplicateHomeURLRoutingRule, routing through NavigationService and also calling the
 * rule as registered in the extension registry. setUp turns the weblab to treatment and builds a
 * bottom-tabs group whose HOME stack holds its root plus one pushed page while CART is shown, so a
 * match needs both a tab switch and a pop. The first test routes a home redirect URL and checks
 * HOME is shown at its root with one page; the second checks which URLs match, that a HOME stack
 * of one page is declined, and that handle declines under control.
 */
package com.amazon.mShop.routingRules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registered duplicate-home rule: a home URL asking to redirect to a home path, while the
 * home tab's stack holds two or more pages, switches to the home tab and pops it to its root.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DuplicateHomeRouteTest {

    /**
     * The weblab is set through this system property; WeblabHelperTest.allocate() is called after
     * each change and tearDown clears it.
     */
    private static final String WEBLAB = "weblab.EXI_RS_ANDROID_DUP_HOME_ROUTE_RULE_1077031";
    private static final NavigationStackInfo HOME = new NavigationStackInfo(BottomTabStack.NAME, BottomTabStack.HOME.name());

    private NavigationService mNavigation;
    /**
     * Kept as a field so the test can check by identity that HOME ends at this root page.
     */
    private final Page mHomeRoot = new Page();

    @Before
    public void setUp() throws InterruptedException {
        // "T1" is treatment; the second test later sets "C" for control.
        System.setProperty(WEBLAB, "T1");
        WeblabHelperTest.allocate();
        mNavigation = ShopKitProvider.getService(NavigationService.class);
        final NavigationOrigin origin = new NavigationOrigin(Uri.parse("test://tabs"));
        final Map<String, com.amazon.platform.navigation.api.state.Navigable> stacks = new LinkedHashMap<>();
        stacks.put(BottomTabStack.HOME.name(), mHomeRoot);
        stacks.put(BottomTabStack.CART.name(), new Page());
        mNavigation.createNavigationGroup(BottomTabStack.NAME, stacks, BottomTabStack.HOME.name(), origin, null);
        mNavigation.switchLocation(HOME, origin, null);
        // Pushing a second page makes the HOME stack two pages deep, the depth the rule needs to
        // match.
        mNavigation.push(new Page(), HOME, origin, null);
        // Switching to CART means a match must also change tabs.
        mNavigation.switchLocation(new NavigationStackInfo(BottomTabStack.NAME, BottomTabStack.CART.name()), origin, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty(WEBLAB);
    }

    /**
     * Builds a URL interception request, the rule type the duplicate-home rule is registered
     * under.
     */
    private static RoutingRequest request(String url) {
        return RoutingRequest.builder(RuntimeEnvironment.getApplication(), RoutingRequest.RuleType.URL_INTERCEPTION)
                .withUri(Uri.parse(url)).build();
    }

    @Test
    public void homeRedirectSwitchesToTheHomeTabAndPopsToRoot() {
        // route returns true when a rule has handled the request.
        assertTrue(mNavigation.route(request("https://www.amazon.com/?useRedirectOnSuccess=1&path=/")));
        shadowOf(Looper.getMainLooper()).idle();

        final NavigationLocation location = mNavigation.getLastEvent().getFinalNavigationState().getLocation();
        assertEquals(BottomTabStack.NAME, location.getNavigationGroupName());
        assertEquals(BottomTabStack.HOME.name(), location.getStackName());
        // assertSame checks the same instance, so the pushed page was popped rather than a new
        // root created.
        assertSame(mHomeRoot, location.getNavigable());
        assertEquals(1, mNavigation.getLastEvent().getNavStateSnapshotForAllGroups()
                .get(BottomTabStack.NAME).get(BottomTabStack.HOME.name()).size());
    }

    @Test
    public void otherPathsAShortHomeStackAndTheControlTreatmentAreDeclined() throws InterruptedException {
        final RoutingRule rule = registeredRule();
        // A /gp/homepage.html URL with path=/gp/homepage.html is also a home redirect and matches.
        assertTrue(rule.match(request("https://www.amazon.com/gp/homepage.html?useRedirectOnSuccess=1&path=/gp/homepage.html")));
        // Declined for a missing useRedirectOnSuccess, a non-home path value, and a non-home URL
        // path.
        assertFalse(rule.match(request("https://www.amazon.com/?path=/")));
        assertFalse(rule.match(request("https://www.amazon.com/?useRedirectOnSuccess=1&path=/gp/cart")));
        assertFalse(rule.match(request("https://www.amazon.com/gp/cart?useRedirectOnSuccess=1&path=/")));

        // After popToRoot the HOME stack holds one page, so the same URL that matched before is
        // declined.
        mNavigation.popToRoot(HOME, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rule.match(request("https://www.amazon.com/?useRedirectOnSuccess=1&path=/")));

        System.setProperty(WEBLAB, "C");
        WeblabHelperTest.allocate();
        // Under control, handle returns false for a URL that matches in treatment.
        assertFalse(rule.handle(request("https://www.amazon.com/?useRedirectOnSuccess=1&path=/")));
    }

    /**
     * Finds the rule by its name attribute among registered routing rules and builds it from its
     * className attribute; a failed build or a missing entry fails the test.
     */
    private static RoutingRule registeredRule() {
        for (ConfigurationElement element : RegistryFactory.getRegistry()
                .getConfigurationElementsFor("com.amazon.platform.routing.rule.registration")) {
            if ("DuplicateHomeURLRoutingRule".equals(element.getAttribute("name"))) {
                try {
                    return (RoutingRule) element.createExecutableExtension("className");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("rule not registered");
    }

    /**
     * A page generator that makes an empty Fragment; each instance is a separate navigable, so the
     * root can be told apart from pushed pages.
     */
    private static final class Page extends FragmentGenerator {
        @NonNull
        @Override
        public Fragment newInstance() {
            return new Fragment();
        }
    }
}
