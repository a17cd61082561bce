/*
 * Launches the main activity, takes the default program from the AppCX service and presents
 * PromoPage in an overlay modal. It then checks the overlay container for the page view, found by
 * tag, its dark background colour, and a close button that dismisses the modal. Each idle() step
 * advances the main looper 500 ms, running posted and delayed work due in that time, and one
 * follows every step that changes the UI.
 */
package com.amazon.mShop.modal.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.modal.R;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.OverlayModalParameters;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Modal presentation: the home screen's program presents a transparent page in an overlay
 * modal; it shows over the program in the overlay container, dimmed dark, with a close button
 * that dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModalOverlayTest {

    @Test
    public void anOverlayModalShowsDimmedOverTheProgramAndItsCloseButtonDismissesIt() {
        // setup() runs the activity through create, start and resume before the program is looked
        // up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram();
        ModalService modals = ShopKitProvider.getService(ModalService.class);

        // The DARK dim type is what the background colour check below relies on.
        program.presentInModalWithOverlay("promo", new OverlayModalParameters(new PromoPage(),
                OverlayModalParameters.DimmedBackgroundType.DARK, false, true, false));
        idle();

        FrameLayout overlay = activity.findViewById(R.id.overlay_container);
        assertTrue(modals.isOpen("promo"));
        // findViewWithTag searches only the overlay container's subtree, so a null result means
        // the page was shown somewhere else.
        TextView page = overlay.findViewWithTag("promo-page");
        assertNotNull("the page shows in the overlay container", page);
        // The cast expects the overlay background to be a ColorDrawable, and its colour is
        // compared to the dark overlay colour resource.
        assertEquals(activity.getColor(R.color.dark_overlay_background_color),
                ((ColorDrawable) overlay.getBackground()).getColor());

        View close = overlay.findViewById(R.id.close_button);
        // The click runs the close listener, and idling lets the dismissal finish.
        close.performClick();
        idle();
        assertFalse(modals.isOpen("promo"));
        View left = overlay.findViewWithTag("promo-page");
        // The page may either be removed or stay attached but hidden; both count as gone.
        assertTrue("the page left with the modal", left == null || !left.isShown());
    }

    private static void idle() {
        // Advances the looper clock by 500 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A transparent full-screen page (the input of this test). */
    public static final class PromoPage extends FragmentGenerator {
        @NonNull
        @Override
        public Fragment newInstance() {
            // A new fragment is returned on each call.
            return new PromoFragment();
        }

        @Override
        public Bundle getParameters() {
            // A new Bundle is built on each call, asking for transparent full-screen content.
            Bundle parameters = new Bundle();
            parameters.putSerializable(UiParams.CONTENT_STYLE, UiContentStyle.TRANSPARENT_FULLSCREEN);
            return parameters;
        }
    }

    public static final class PromoFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain TextView is the page, so the test needs no layout resources.
            TextView view = new TextView(inflater.getContext());
            view.setText("Today's deal");
            // The tag is how the test finds the page inside the overlay.
            view.setTag("promo-page");
            return view;
        }
    }
}
