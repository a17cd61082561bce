/*
 * Drives a modal AppCX bottom sheet on a real MainActivity. The test pushes the menu tab root
 * through the AppCX service, gets the bottom-sheet extension from the activity's chrome extension
 * manager, presents a sheet built by a config builder, and checks the views after draining the
 * main looper. drag sends down, move and up touch events to the sheet's top chrome to move it
 * between its settled and full-screen heights. SizeGuidePage and SizeGuideFragment supply a tagged
 * TextView so the page can be found inside the sheet.
 */
package com.amazon.mShop.appCX.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.amazon.mShop.Screens;
import com.amazon.mShop.appCX.R;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetHeight;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXModalBottomSheetConfig;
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
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * AppCX bottom sheets: the home screen's program holds the bottom-sheet extension; a modal sheet
 * presented through it shows its title and page over a dimmed screen, snaps to full screen when
 * dragged up past the threshold and back when dragged down, and leaves on back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppCXBottomSheetJobTest {

    @Test
    public void aModalSheetShowsSnapsAndLeavesOnBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Pushing a tab root first puts a page under the sheet before the extension is used.
        ShopKitProvider.getService(AppCXService.class).getApp().push(new TabRootFragmentGenerator(BottomTabStack.MENU));
        idle();
        AppCXBottomSheet sheets = activity.getChromeExtensionManager().getExtension(AppCXBottomSheet.class);

        // The sheet is 40 percent of the screen high and extendable, so a drag can grow it to full
        // screen.
        sheets.presentBottomSheet(new AppCXModalBottomSheetConfig.Builder("size-guide", new SizeGuidePage())
                .setTitle("Size guide")
                .setDefaultHeight(new AppCXBottomSheetHeight(AppCXBottomSheetHeight.HeightType.PERCENT, 40))
                .setExtendable(true)
                .build());
        idle();

        View sheet = activity.findViewById(R.id.appcx_bottom_sheet);
        assertNotNull(sheet);
        assertTrue(sheet.isShown());
        assertEquals("Size guide", ((TextView) sheet.findViewById(R.id.appcx_bottom_sheet_header_title)).getText().toString());
        assertNotNull("the page shows in the sheet", sheet.findViewWithTag("size-guide-page"));
        assertTrue("the screen behind is dimmed", activity.findViewById(R.id.dim_background).isShown());
        // The expected height uses integer math: for a 1000 px screen, 1000 * 40 / 100 gives 400;
        // multiplying before dividing keeps 40 / 100 from truncating to zero.
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        int settled = sheet.getHeight();
        assertEquals(screen * 40 / 100, settled);
        Screens.save(activity, "AppCXBottomSheet");

        View handle = sheet.findViewById(R.id.appcx_bottom_sheet_top_chrome);
        // Dragging up by the whole screen height is beyond any threshold; the sheet then takes
        // root_container's height, not the display's.
        drag(handle, 0, -screen);
        assertEquals("dragged up past the threshold it snaps to full screen",
                activity.findViewById(R.id.root_container).getHeight(), sheet.getHeight());
        // Moving down a third of the screen from full height lands on the settled 40 percent
        // height and does not close the sheet.
        drag(handle, 0, screen / 3f);
        assertEquals("dragged down a little it snaps back", settled, sheet.getHeight());

        // Back must be consumed by the sheet, so the activity keeps running.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        View left = activity.findViewById(R.id.appcx_bottom_sheet);
        // Passes whether the sheet was removed or only hidden.
        assertTrue("the sheet left on back", left == null || !left.isShown());
        assertFalse(activity.findViewById(R.id.dim_background).isShown());
    }

    /** Drags the view by dy: down, two moves, up. */
    private static void drag(View view, float y, float dy) {
        // All three events share one downTime and are spaced 10 ms apart, so they form a single
        // gesture.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        // Idling after the move lets the sheet apply the drag before the release decides where it
        // snaps.
        idle();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, y + dy, 0));
        idle();
    }

    private static void idle() {
        // Runs the tasks due within 500 ms of simulated time, so snapping and posted layout finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The page of the sheet (the input of this test). */
    public static final class SizeGuidePage extends FragmentGenerator {
        @NonNull
        @Override
        public Fragment newInstance() {
            return new SizeGuideFragment();
        }
    }

    public static final class SizeGuideFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("S 36  M 40  L 44");
            view.setTextSize(20);
            view.setPadding(40, 40, 40, 40);
            // The tag is how the test finds the page inside the sheet.
            view.setTag("size-guide-page");
            return view;
        }
    }
}
