/*
 * Drives the modal top bar through Robolectric on a real MainActivity. Each test builds the
 * activity and advances the main looper with idle(). It then presents pages through the default
 * program and checks the bar's views by id, and finds the pages by the tag PageFragment gives
 * them. Page carries a page's text and its top-bar flag into a fresh PageFragment, so every page
 * in the modal is a TextView found by its own text.
 */
package com.amazon.mShop.modal.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.Screens;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.modal.R;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Full-screen modal presentation: the home screen's program presents a page in a modal with a
 * top bar; the bar shows the modal's title and cancel, a back icon once a second page is pushed
 * into the modal; back pops that page, cancel dismisses the modal and the bar leaves. A page that
 * asks for no top bar shows without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModalTopBarTest {

    @Test
    public void aFullScreenModalShowsItsTopBarGoesBackAndCancels() throws Exception {
        // setup() takes the activity through create, start and resume; idle() then lets the work
        // it posted run before any service is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Modals are presented and pushed through the app's default program; ModalService is only
        // read to ask whether the modal with a given id is open.
        AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram();
        ModalService modals = ShopKitProvider.getService(ModalService.class);

        // The id "returns" ties the later push, the isOpen checks and the dismissal to this one
        // modal, and "Returns" is the title the bar must show.
        program.presentInModalWithTopNavigationBar("returns", new FullScreenModalParameters(new Page("Choose an item to return"), "Returns"));
        idle();
        View bar = activity.findViewById(R.id.top_bar_cancel_button);
        // The title view is kept in a local so the same object can be checked after cancel;
        // isShown turns false once it or an ancestor is hidden or it leaves the window.
        TextView title = activity.findViewById(R.id.top_bar_title_text_view);
        assertTrue(title.isShown());
        assertEquals("Returns", title.getText().toString());
        assertTrue("cancel shows", bar.isShown());
        assertFalse("no back on the modal's first page", activity.findViewById(R.id.top_bar_back_icon).isShown());
        // Pages are located by tag because PageFragment tags each TextView with its own text.
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag("Choose an item to return"));

        // Pushing under the same id adds a second page inside the open modal, and only that second
        // page brings up the back icon.
        program.pushToModal(new Page("Why are you returning it?"), "returns");
        idle();
        assertTrue("back shows on the second page", activity.findViewById(R.id.top_bar_back_icon).isShown());
        Screens.save(activity, "ModalTopBar");
        // The back tap must pop only the pushed page: the icon goes, the modal stays open and the
        // first page shows again.
        activity.findViewById(R.id.top_bar_back_icon_image_button).performClick();
        idle();
        assertFalse(activity.findViewById(R.id.top_bar_back_icon).isShown());
        assertTrue(modals.isOpen("returns"));
        assertTrue(shown(activity, "Choose an item to return"));

        // Cancel closes the whole modal rather than one page, so isOpen turns false and both the
        // kept title view and the first page stop being shown.
        activity.findViewById(R.id.top_bar_cancel_text_button).performClick();
        idle();
        assertFalse(modals.isOpen("returns"));
        assertFalse("the bar left with the modal", title.isShown());
        assertFalse(shown(activity, "Choose an item to return"));
    }

    @Test
    public void aModalPageThatAsksForNoTopBarShowsWithoutIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class).getApp().getDefaultProgram();
        Page page = new Page("Full-bleed video");
        // Set before presenting, because the flag reaches the modal through Page.getParameters
        // under "ui.topnav.hidden".
        page.topBarHidden = true;

        program.presentInModalWithTopNavigationBar("video", new FullScreenModalParameters(page, "Video"));
        idle();
        assertTrue(shown(activity, "Full-bleed video"));
        View title = activity.findViewById(R.id.top_bar_title_text_view);
        // Either outcome passes: the bar may never have been inflated, so findViewById gives null,
        // or it may exist but be hidden.
        assertTrue("no top bar", title == null || !title.isShown());
    }

    /**
     * Gives false instead of throwing when no view carries the tag, so it also works after the
     * page's views have been removed.
     */
    private static boolean shown(MainActivity activity, String tag) {
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        return view != null && view.isShown();
    }

    private static void idle() {
        // Advances the paused main looper by 500 ms of fake time, running every task due in that
        // span, so work posted with a delay also completes before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A page of the modal (the input of this test): a line of text. */
    public static final class Page extends FragmentGenerator {
        private final String text;
        boolean topBarHidden;

        Page(String text) {
            this.text = text;
        }

        @Override
        public Bundle getParameters() {
            // A new Bundle on each call holding only the top-bar flag; the flag is false unless a
            // test sets it, so pages show the bar by default.
            Bundle parameters = new Bundle();
            parameters.putBoolean("ui.topnav.hidden", topBarHidden);
            return parameters;
        }

        @NonNull
        @Override
        public Fragment newInstance() {
            // Each call builds a new fragment whose only argument is the text, which PageFragment
            // reads back under the same "text" key.
            Fragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putString("text", text);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Kept public and static with the implicit no-argument constructor, as the fragment framework
     * re-creates fragments by reflection.
     */
    public static final class PageFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            // requireArguments() throws if the fragment was made without arguments, so it has to
            // come from Page.newInstance.
            String text = requireArguments().getString("text");
            view.setText(text);
            view.setTextSize(20);
            view.setPadding(40, 40, 40, 40);
            // The tag equals the text, which is how the tests find each page with findViewWithTag.
            view.setTag(text);
            return view;
        }
    }
}
