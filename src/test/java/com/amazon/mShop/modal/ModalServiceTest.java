/*
 * Checks the modal service against the navigation service, both taken from the shared service
 * registry. @Before creates a shop group with a single HOME page and makes it current, giving each
 * test a known group for dismissal to return to. Each test presents full-screen modals with a
 * counter as the dismiss callback, idles the main looper so navigation settles, and reads the
 * current group name and the last navigation event.
 */
package com.amazon.mShop.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalLayout;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mShop.modal.n.ModalServiceInternal;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A modal is presented as a navigation group of its own, made current; dismissing removes the
 * group and runs the configuration's dismiss callback once. Presented again under the suffix
 * strategy, a modal shows under a group of its own beside the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModalServiceTest {

    private ModalService modals;
    private NavigationService navigation;
    private NavigationOrigin origin;

    /** The program the modals are presented over. */
    @Before
    public void showTheShop() {
        modals = ShopKitProvider.getService(ModalService.class);
        navigation = ShopKitProvider.getService(NavigationService.class);
        // One origin URI is used for every navigation and modal call.
        origin = new NavigationOrigin(Uri.parse("test://modal"));
        // A singleton map of HOME to a new Page, with HOME as the starting page.
        navigation.createNavigationGroup("shop", Collections.singletonMap("HOME", new Page()), "HOME", origin, null);
        // Switching makes shop the current group, the one the modal is expected to return to.
        navigation.switchLocation(new NavigationStackInfo("shop", "HOME"), origin, null);
    }

    @Test
    public void presentedModalIsCurrentUntilDismissed() {
        AtomicInteger dismissed = new AtomicInteger();
        Page page = new Page();
        // The modal is named help and its group is expected as modal_help, that is, modal_ plus
        // the name.
        modals.presentModal("help", new ModalConfiguration(FullScreenModalLayout.class,
                new FullScreenModalParameters(page), dismissed::incrementAndGet,
                ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_REPLACE),
                origin);
        // Presenting works through the main looper, so the asserts need the queue run first.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("modal_help", navigation.getCurrentNavigationGroupName());
        // The final location's navigable must be the same Page instance passed in the parameters.
        assertSame(page, navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable());
        // isOpen lives on the internal interface, so the service is cast to reach it, and is keyed
        // by group name.
        assertTrue(((ModalServiceInternal) modals).isOpen("modal_help"));

        modals.dismissAll();
        // The second dismissAll, with nothing left open, must not run the callback again: the
        // count stays 1.
        modals.dismissAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
        assertFalse(((ModalServiceInternal) modals).isOpen("modal_help"));
        // Dismissal returns navigation to the shop group.
        assertEquals("shop", navigation.getCurrentNavigationGroupName());
    }

    @Test
    public void aModalPresentedAgainUnderTheSuffixStrategyShowsBesideTheFirst() {
        AtomicInteger dismissed = new AtomicInteger();
        Page second = new Page();

        modals.presentModal("help", new ModalConfiguration(FullScreenModalLayout.class,
                new FullScreenModalParameters(new Page()), dismissed::incrementAndGet,
                ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX), origin);
        shadowOf(Looper.getMainLooper()).idle();
        modals.presentModal("help", new ModalConfiguration(FullScreenModalLayout.class,
                new FullScreenModalParameters(second), null,
                ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX), origin);
        shadowOf(Looper.getMainLooper()).idle();

        // Under the suffix strategy the second presentation leaves the first open, so the counter
        // is still 0.
        assertEquals("the first modal stays", 0, dismissed.get());
        assertTrue(((ModalServiceInternal) modals).isOpen("modal_help"));
        // The second modal gets its own group, modal_help_ followed by a suffix, and that group is
        // now current.
        assertTrue(navigation.getCurrentNavigationGroupName().startsWith("modal_help_"));
        assertSame(second, navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable());
        // dismissAll closes both, but only the first has a callback, so the count is 1 and the
        // null callback causes no failure.
        modals.dismissAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
    }

    /**
     * Each call returns a new Fragment; identity is checked on the generator, not on the fragment.
     */
    private static final class Page extends FragmentGenerator {
        @NonNull
        @Override
        public Fragment newInstance() {
            return new Fragment();
        }
    }
}
