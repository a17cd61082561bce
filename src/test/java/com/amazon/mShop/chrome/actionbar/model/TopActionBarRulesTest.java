/*
 * Builds the action bar models directly against a fresh MainActivity and a FrameLayout that is not
 * part of the activity's view tree, then checks what each model decides. The models read shared
 * services when they are called (the search scope, the SSNAP dispatcher, the notification manager,
 * the current User), so the tests change those services and ask the same model again. tearDown
 * clears the static User and the SSO account after every test.
 */
package com.amazon.mShop.chrome.actionbar.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.mShop.chrome.ChromeContainerWidgetConfig;
import com.amazon.mShop.chrome.ChromeWidgetType;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.searchscope.api.SearchScopeService;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules of the action bar's models: the search box hint (shopping assistant, department,
 * category, business), the bell's red-dot event (signed-in retail customers only) and hiding
 * without the hub, the configured top nav (a widget shows only when marked visible), and the scan
 * icon's animation (treatment T2, once a day).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TopActionBarRulesTest {
    private MainActivity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the models a parent view without attaching them to the activity's layout.
        parent = new FrameLayout(activity);
    }

    @After
    public void tearDown() {
        User.setUser(null);
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void aBusinessCustomerWhoSignsInGetsTheBusinessHint() {
        // Seeds an account marked as business in shared preferences and runs the SSO login
        // handler; the model built afterwards shows the business hint, though no User is set
        // directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit()
                .putString("device_account", "amzn1.account.ACME").putString("attribute.is_business", "true").commit();
        SSOUtil.getCurrentIdentityType().handleSSOLogin(activity);

        ChromeSearchBoxModel model = new ChromeSearchBoxModel(activity, parent, new HashMap<>(), null);
        assertEquals("Search for business supplies", model.getHintForSearchHintView());
    }

    @Test
    public void searchHintTakesCategoryThenDepartmentThenBusinessPlaceholder() {
        // The order checked: the default hint, then a registered department, a category that wins
        // over that department, and finally the business placeholder once both are cleared.
        ChromeSearchBoxModel model = new ChromeSearchBoxModel(activity, parent, new HashMap<>(), null);
        SearchScopeService scope = ShopKitProvider.getService(SearchScopeService.class);
        assertEquals("Search Amazon", model.getHintForSearchHintView());

        scope.registerToContext("stripbooks", "Books", "/s?i=stripbooks", "");
        assertEquals("Search in Books", model.getHintForSearchHintView());
        model.setCategoryName("Kitchen");
        assertEquals("Search in Kitchen", model.getHintForSearchHintView());

        model.setCategoryName("");
        // Registering empty strings clears the department; with the category also empty, only the
        // business check is left to pick the hint.
        scope.registerToContext("", "", "", "");
        User.setUser(new User("amzn1.account.B", "B", false, true));
        assertEquals("Search for business supplies", model.getHintForSearchHintView());
    }

    @Test
    public void bellRedDotGoesToScriptOnlyForSignedInRetailCustomersAndBellHidesWithoutHub() {
        // Records the red-dot flag carried by each visibility event the bell sends.
        ChromeNotificationIconModel bell = new ChromeNotificationIconModel(activity, parent, null);
        List<Boolean> events = new ArrayList<>();
        ShopKitProvider.getService(SsnapService.class).getDispatcher().subscribeToEvent(
                ChromeNotificationIconModel.ME_TAB_CHROME_NOTIFICATION_ICON_VISIBILITY_CHANGE_EVENT,
                event -> events.add(event.getData().optBoolean(ChromeNotificationIconModel.ME_TAB_IS_NOTIFICATION_ICON_RED_DOT_VISIBLE)));

        // Three calls with red dot true: signed out, then business, then a signed-in retail
        // customer; only the last sends an event.
        bell.checkAndUpdateChromeNotificationIconVisibility(true);
        User.setUser(new User("amzn1.account.B", "B", false, true));
        bell.checkAndUpdateChromeNotificationIconVisibility(true);
        User.setUser(new User("amzn1.account.R", "R", true, false));
        bell.checkAndUpdateChromeNotificationIconVisibility(true);
        // Events reach the subscriber through the main looper, so it is run before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("signed out and business: no event", List.of(true), events);

        assertEquals(View.VISIBLE, bell.getVisibility());
        // With notifications turned off, re-applying attributes (null here) hides the bell.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        bell.updateWithNewAttrs(null);
        assertEquals(View.GONE, bell.getVisibility());
    }

    @Test
    public void configuredTopNavShowsOnlyWidgetsMarkedVisibleAndDisablesAHiddenVoiceIcon() {
        // Four widgets are built; the config names three of them plus TOP_NAV, leaving the cart
        // icon out.
        Map<ChromeWidgetType, ChromeWidgetModel> widgets = new EnumMap<>(ChromeWidgetType.class);
        for (ChromeWidgetType type : new ChromeWidgetType[] {ChromeWidgetType.SEARCH_BOX, ChromeWidgetType.VOICE_ICON,
                ChromeWidgetType.CART_ICON, ChromeWidgetType.LOGO}) {
            widgets.put(type, new ChromeWidgetModel(activity, parent, null));
        }
        Map<ChromeWidgetType, WidgetAttributes> attributes = new EnumMap<>(ChromeWidgetType.class);
        attributes.put(ChromeWidgetType.SEARCH_BOX, new WidgetAttributes(true));
        attributes.put(ChromeWidgetType.VOICE_ICON, new WidgetAttributes(false));
        // A null visibility is treated like false: the logo ends up hidden.
        attributes.put(ChromeWidgetType.LOGO, new WidgetAttributes(null));
        attributes.put(ChromeWidgetType.TOP_NAV, new WidgetAttributes(false));
        ConfigurableActionBarModel bar = new ConfigurableActionBarModel(activity, parent, widgets, null);

        bar.updateTopNavFromChromeConfig(new ChromeContainerWidgetConfig(null, attributes));

        assertEquals(View.VISIBLE, widgets.get(ChromeWidgetType.SEARCH_BOX).getVisibility());
        assertEquals(View.GONE, widgets.get(ChromeWidgetType.VOICE_ICON).getVisibility());
        // The hidden voice icon is also disabled.
        assertTrue(widgets.get(ChromeWidgetType.VOICE_ICON).isDisabled());
        assertEquals("not named by the config", View.GONE, widgets.get(ChromeWidgetType.CART_ICON).getVisibility());
        assertEquals("no visibility set", View.GONE, widgets.get(ChromeWidgetType.LOGO).getVisibility());
        // TOP_NAV set to false hides the bar itself as well as its widgets.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void scanIconAnimatesUnderT2OnlyOncePerDay() {
        // Treatment "C" gets the static drawable.
        ChromeScanIconModel control = new ChromeScanIconModel(activity, parent, "C", new WidgetAttributes(true));
        control.updateActionBarScanIconDrawable();
        assertFalse(control.getImageDrawable() instanceof AnimatedVectorDrawable);

        ChromeScanIconModel scan = new ChromeScanIconModel(activity, parent, "T2", new WidgetAttributes(true));
        scan.updateActionBarScanIconDrawable();
        assertTrue(scan.getImageDrawable() instanceof AnimatedVectorDrawable);
        // A second update on the same day goes back to the static drawable, since the first
        // animated update counts for the day.
        scan.updateActionBarScanIconDrawable();
        assertFalse("the same day", scan.getImageDrawable() instanceof AnimatedVectorDrawable);
    }
}
