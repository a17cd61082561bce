/*
 * Each test turns the orchestrator weblab on before building the main activity. It then either
 * inspects the padding applied to the retail program's content container, or registers hand-made
 * elements with the orchestrator and checks which views get hidden and why. Overlapping elements
 * are views added over the activity content with bottom gravity and chosen bottom margins, so
 * their overlap follows from the margins and sizes alone. The teardown clears both the treatment
 * and the cached treatments, so no test sees another test's setting.
 */
package com.amazon.mShop.appCX.weblab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.mShop.appCX.bottomsheet.PersistentSheetElement;
import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXOrchestrator;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.element.AppCXElement;
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle;
import com.amazon.mShop.appCX.rendering.element.AppCXUIManagementConfig;
import com.amazon.mShop.appCX.rendering.element.AppCXUpdateLayoutConfig;
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.TabRootFragmentGenerator;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The UI-management orchestrator of the retail program, on under its weblab: the frame registers
 * its action bar and content, and the content is padded below the action bar and above the bottom
 * tabs as they show and hide; a bottom sheet covering a floating button hides the button; the
 * latest persistent sheet shown is the bottom anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UIOrchestratorTest {
    /**
     * The weblab whose treatment turns the orchestrator on; start() sets it to T2.
     */
    private static final String UI_ORCHESTRATOR_WEBLAB = "EXI_APPCX_UI_ORCHESTRATOR_1200195";

    @After
    public void tearDown() {
        // Both the test-support treatment and the config's cache must be cleared; clearing only
        // the first would leave the cached T2 for the next test.
        WeblabTestSupportProvider.setTreatment(UI_ORCHESTRATOR_WEBLAB, null);
        AppCXWeblabConfig.cachedTreatments.clear();
    }

    @Test
    public void theFramesContentIsPaddedClearOfTheActionBarAndTheTabsAsTheyShowAndHide() {
        MainActivity activity = start();
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();
        View content = app.getRetailProgram().getMainContentContainer();
        View actionBar = activity.findViewById(R.id.chrome_action_bar);
        View tabs = activity.findViewById(R.id.bottom_tab_nav_bar);
        // The container starts at the top of the frame and is kept clear of the bars by padding,
        // not by its position.
        assertEquals("the content fills the frame", 0, content.getTop());
        assertEquals(56, actionBar.getHeight());
        assertEquals(56, tabs.getHeight());
        assertEquals(actionBar.getHeight(), content.getPaddingTop());
        assertEquals(tabs.getHeight(), content.getPaddingBottom());

        // A menu tab root whose parameters ask for the bottom navigation to be hidden.
        app.push(new TabRootFragmentGenerator(BottomTabStack.MENU) {
            @Override
            public Bundle getParameters() {
                Bundle parameters = new Bundle();
                parameters.putBoolean("ui.bottomnav.hidden", true);
                return parameters;
            }
        });
        idle();
        assertEquals("a page that hides the tabs", 0, content.getPaddingBottom());
        // Popping back to the previous page shows the tabs again, and both paddings return to the
        // bar heights.
        app.pop();
        idle();
        assertEquals(tabs.getHeight(), content.getPaddingBottom());
        assertEquals(actionBar.getHeight(), content.getPaddingTop());
    }

    @Test
    public void aSheetOverAFloatingButtonHidesTheButton() {
        MainActivity activity = start();
        AppCXOrchestrator orchestrator = ShopKitProvider.getService(AppCXService.class).getApp().getRetailProgram().getOrchestrator();
        // A bottom-anchored view spans from its margin up to the margin plus its height. The
        // button covers 120 to 168 px above the bottom at the end edge, and the full-width sheet
        // covers 100 to 200, so the two overlap.
        View fab = overlay(activity, 48, 48, Gravity.BOTTOM | Gravity.END, 120);
        View sheet = overlay(activity, FrameLayout.LayoutParams.MATCH_PARENT, 100, Gravity.BOTTOM, 100);
        idle();
        Element button = new Element(fab, AppCXElementStyle.FLOATING);
        Element bottomSheet = new Element(sheet, AppCXElementStyle.BOTTOM_SHEET);

        // Registration order matters: the button goes in first, and adding the overlapping sheet
        // hides the button, whose config names the sheet.
        orchestrator.addUIElement(button);
        orchestrator.addUIElement(bottomSheet);
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(AppCXOrchestratorReason.UI_ELEMENT_INTERSECTION_DETECTED, button.hiddenFor.getReason());
        assertEquals(bottomSheet, button.hiddenFor.getExistingElement());
        assertEquals(View.VISIBLE, sheet.getVisibility());
    }

    @Test
    public void aFloatingButtonShownOverAnotherHidesOnlyTheOther() {
        MainActivity activity = start();
        AppCXOrchestrator orchestrator = ShopKitProvider.getService(AppCXService.class).getApp().getRetailProgram().getOrchestrator();
        // Both buttons sit at the bottom end, at 120 to 168 and 140 to 188 px above the bottom, so
        // they overlap by 28 px.
        View first = overlay(activity, 48, 48, Gravity.BOTTOM | Gravity.END, 120);
        View second = overlay(activity, 48, 48, Gravity.BOTTOM | Gravity.END, 140);
        idle();
        Element firstButton = new Element(first, AppCXElementStyle.FLOATING);
        Element secondButton = new Element(second, AppCXElementStyle.FLOATING);

        // Between two floating buttons, the one registered earlier is the one hidden.
        orchestrator.addUIElement(firstButton);
        orchestrator.addUIElement(secondButton);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(secondButton, firstButton.hiddenFor.getExistingElement());
        assertEquals("the button just shown stays", View.VISIBLE, second.getVisibility());
    }

    @Test
    public void aPersistentSheetStaysTheBottomAnchorWhenAnEarlierOneHides() {
        MainActivity activity = start();
        AppCXOrchestrator orchestrator = ShopKitProvider.getService(AppCXService.class).getApp().getRetailProgram().getOrchestrator();
        // Each sheet view gets a generated id, because the anchor is reported as a view id.
        View first = new View(activity);
        first.setId(View.generateViewId());
        View second = new View(activity);
        second.setId(View.generateViewId());
        PersistentSheetElement firstSheet = new PersistentSheetElement(first);
        orchestrator.addUIElement(firstSheet);
        orchestrator.addUIElement(new PersistentSheetElement(second));
        // Hides the first sheet after the second was added, which leaves the second as the only
        // sheet still shown.
        orchestrator.notifyVisibilityChange(firstSheet, false);

        // Buttons at 300 to 348 and 320 to 368 px above the bottom overlap, so adding the upper
        // one hides the lower one and records an anchor.
        View lower = overlay(activity, 48, 48, Gravity.BOTTOM | Gravity.END, 300);
        View upper = overlay(activity, 48, 48, Gravity.BOTTOM | Gravity.END, 320);
        idle();
        Element lowerButton = new Element(lower, AppCXElementStyle.FLOATING);
        orchestrator.addUIElement(lowerButton);
        orchestrator.addUIElement(new Element(upper, AppCXElementStyle.FLOATING));
        assertEquals("the sheet still shown anchors", second.getId(), lowerButton.hiddenFor.getAnchor());
    }

    private static MainActivity start() {
        // Clearing the cache before setting the treatment makes the orchestrator read T2 instead
        // of a value cached earlier.
        AppCXWeblabConfig.cachedTreatments.clear();
        WeblabTestSupportProvider.setTreatment(UI_ORCHESTRATOR_WEBLAB, "T2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Adds a plain view over the activity content with the given size and gravity, lifted from the
     * bottom by the margin in pixels. Call idle() afterwards so the view is laid out before
     * overlaps are checked.
     */
    private static View overlay(MainActivity activity, int width, int height, int gravity, int bottomMargin) {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.bottomMargin = bottomMargin;
        activity.addContentView(view, params);
        return view;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A chrome element of the test: a view with a style; remembers why a rule hid it. */
    private static final class Element implements AppCXElement {
        private final View view;
        private final AppCXElementStyle style;
        /**
         * Stays null until the orchestrator hides this element.
         */
        AppCXUpdateLayoutConfig hiddenFor;

        Element(View view, AppCXElementStyle style) {
            this.view = view;
            this.style = style;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public AppCXUIManagementConfig getUiManagementConfig() {
            return new AppCXUIManagementConfig(style);
        }

        /**
         * Records the config and hides the view, so tests can check both the visibility and the
         * reason.
         */
        @Override
        public void hideOrDismissDelegate(AppCXUpdateLayoutConfig config) {
            hiddenFor = config;
            view.setVisibility(View.GONE);
        }
    }
}
