/*
 * Checks sheet-type rules against a real MainActivity. Each test presents sheets through the
 * activity's AppCXBottomSheet extension, drains the main looper, and then finds sheets by the text
 * of their page. Page builds a fragment that shows its text and uses the same text as its view
 * tag, so shownSheet climbs from that tagged view to the enclosing appcx_bottom_sheet and isShown
 * reports whether it is visible. The touch tests send down, move and up events sharing one
 * downTime. The SavX test reads the sheet's translationY after each position call.
 */
package com.amazon.mShop.appCX.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.appCX.R;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetHeight;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXPersistentBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXStandardBottomSheetConfig;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.TabRootFragmentGenerator;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The rules the bottom sheets rest on: a persistent sheet sits above the bottom bar without a
 * close button or a dim, and stays when the page changes while a standard sheet leaves; a
 * standard sheet that allows it closes when dragged below half its height; a SavX sheet snaps to
 * its half and expanded positions and slides away when dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppCXBottomSheetRulesTest {

    @Test
    public void aPersistentSheetStaysAboveTheBottomBarWhenThePageChanges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXBottomSheet sheets = activity.getChromeExtensionManager().getExtension(AppCXBottomSheet.class);

        // A persistent sheet goes first and a standard one after it, so both exist when the page
        // changes.
        sheets.presentBottomSheet(new AppCXPersistentBottomSheetConfig.Builder("player", new Page("Now playing"))
                .setTitle("Player").build());
        idle();
        View player = shownSheet(activity, "Now playing");
        assertFalse("no close button", player.findViewById(R.id.appcx_bottom_sheet_close_button).isShown());
        View bottomBar = activity.findViewById(R.id.bottom_fixed_bar_container);
        // The sheet container's bottom must equal the bottom bar's top, so the sheets fill the
        // space above the bar and do not overlap it.
        assertEquals("the sheets end where the bottom bar starts", bottomBar.getTop(),
                activity.findViewById(R.id.appcx_bottom_sheet_container).getBottom());
        // The extension agrees with the layout check: the persistent sheet does not cover the
        // bottom bars.
        assertFalse(sheets.isCoveringBottomBars());

        sheets.presentBottomSheet(new AppCXStandardBottomSheetConfig.Builder("filters", new Page("Filters")).build());
        idle();
        assertTrue(shownSheet(activity, "Filters").isShown());

        // Pushing a new tab root is the page change the two sheet types react to differently.
        ShopKitProvider.getService(AppCXService.class).getApp().push(new TabRootFragmentGenerator(BottomTabStack.MENU));
        idle();
        assertFalse("a standard sheet leaves with the page", isShown(activity, "Filters"));
        assertTrue("the persistent one stays", isShown(activity, "Now playing"));
    }

    @Test
    public void aStandardSheetDraggedBelowHalfCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXBottomSheet sheets = activity.getChromeExtensionManager().getExtension(AppCXBottomSheet.class);
        // Half the screen high with drag-down-to-close on; the close rule is measured against this
        // height.
        sheets.presentBottomSheet(new AppCXStandardBottomSheetConfig.Builder("sort", new Page("Sort by price"))
                .setDefaultHeight(new AppCXBottomSheetHeight(AppCXBottomSheetHeight.HeightType.PERCENT, 50))
                .setExtendable(true)
                .setDragDownToCloseEnabled(true)
                .build());
        idle();
        View sheet = shownSheet(activity, "Sort by price");
        View handle = sheet.findViewById(R.id.appcx_bottom_sheet_top_chrome);

        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // Moves down by 0.8 of the sheet's height, for example 400 px on a 500 px sheet, which is
        // past half, so the release closes the sheet instead of snapping it back.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, sheet.getHeight() * 0.8f, 0));
        idle();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, sheet.getHeight() * 0.8f, 0));
        idle();
        assertFalse(isShown(activity, "Sort by price"));
    }

    @Test
    public void aSavXSheetSnapsToItsHalfAndExpandedPositionsAndSlidesAwayOnDismiss() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXBottomSheet sheets = activity.getChromeExtensionManager().getExtension(AppCXBottomSheet.class);
        sheets.presentBottomSheet(new AppCXSavXBottomSheetConfig.Builder("saved", new Page("Saved items"))
                .build());
        idle();
        View sheet = shownSheet(activity, "Saved items");
        // The container height as a float is the base for the expected offsets below.
        float height = activity.findViewById(R.id.appcx_bottom_sheet_container).getHeight();

        sheets.halveBottomSheet();
        idle();
        // Halved, translationY is height * 0.55, so 45 percent shows; a 2000 px container gives
        // 1100 px, allowed to be 1 px off.
        assertEquals(height * (1 - 0.45f), sheet.getTranslationY(), 1f);
        sheets.expandBottomSheet();
        idle();
        // Expanded, translationY is height * 0.1, so 90 percent shows; 2000 px gives 200 px.
        assertEquals(height * (1 - 0.9f), sheet.getTranslationY(), 1f);

        sheets.dismissBottomSheet();
        idle();
        // After dismiss, the page's view is gone or no longer shown.
        assertFalse(isShown(activity, "Saved items"));
    }

    @Test
    public void aTapWithALittleJitterOnASavXSheetsPageReachesThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppCXBottomSheet sheets = activity.getChromeExtensionManager().getExtension(AppCXBottomSheet.class);
        sheets.presentBottomSheet(new AppCXSavXBottomSheetConfig.Builder("saved", new Page("Saved items")).build());
        idle();
        // Expanded first so that the page is on screen where a window-level touch can hit it.
        sheets.expandBottomSheet();
        idle();
        View page = activity.getWindow().getDecorView().findViewWithTag("Saved items");
        boolean[] tapped = new boolean[1];
        page.setOnClickListener(v -> tapped[0] = true);
        // The page centre is taken in window coordinates, because the events go to the decor view.
        int[] at = new int[2];
        page.getLocationInWindow(at);
        float x = at[0] + page.getWidth() / 2f;
        float y = at[1] + page.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move of 1 px right and 2 px down must still count as a tap on the page and not as a
        // drag of the sheet.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 1, y + 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 1, y + 2, 0));
        idle();
        assertTrue("the page took the tap", tapped[0]);
    }

    /**
     * Walks the parents from the tagged page view up to the sheet root; returns null when no view
     * carries the tag.
     */
    private static View shownSheet(MainActivity activity, String page) {
        View view = activity.getWindow().getDecorView().findViewWithTag(page);
        while (view != null && view.getId() != R.id.appcx_bottom_sheet) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * True only when the tagged view exists and View.isShown holds, meaning it and each ancestor
     * are visible and it is attached.
     */
    private static boolean isShown(MainActivity activity, String page) {
        View view = activity.getWindow().getDecorView().findViewWithTag(page);
        return view != null && view.isShown();
    }

    private static void idle() {
        // Runs the tasks due within 500 ms of simulated time, so sheet animations and posted
        // layout finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A page of a sheet (the input of this test): a line of text. */
    public static final class Page extends FragmentGenerator {
        /**
         * Text shown by the page and used as its tag; lookups rely on it differing between the
         * pages shown at once.
         */
        private final String text;

        Page(String text) {
            this.text = text;
        }

        @NonNull
        @Override
        public Fragment newInstance() {
            Fragment fragment = new PageFragment();
            // The text travels in the fragment arguments, where PageFragment reads it with
            // requireArguments, which throws if they are missing.
            Bundle args = new Bundle();
            args.putString("text", text);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static final class PageFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            String text = requireArguments().getString("text");
            view.setText(text);
            view.setPadding(40, 40, 40, 40);
            // Tagging the view with its text lets shownSheet and isShown find it.
            view.setTag(text);
            return view;
        }
    }
}
