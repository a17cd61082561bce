/*
 * Launches small activities with known content and reads the blank-detection reports back from the
 * metrics wrapper's log lines. A plain white screen is reported as blank after the second
 * scheduled check. A blank screen that implements the detectable interface adds its own metadata
 * to the report. A screen with large text is never reported, and a screen showing only a spinner
 * is reported as endless loading.
 */
package com.amazon.mShop.blankdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.mShop.blankdetection.api.BlankDetectableView;
import com.amazon.mShop.blankdetection.api.BlankDetectionContext;
import com.amazon.mShop.blankdetection.api.BlankViewMetadataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs with native graphics so views draw real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlankDetectionTest {

    /**
     * The content is one white frame with no children, so the whole screen is a single colour.
     */
    public static class BlankActivity extends Activity {
        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.WHITE);
            setContentView(root);
        }
    }

    /** A blank screen that adds its own data to the report at once, as an SSNAP page does. */
    public static class BlankDetectableActivity extends BlankActivity implements BlankDetectableView {
        @Override
        public BlankDetectionContext getBlankDetectionContext() {
            return new BlankDetectionContext() {
                @Override
                public View getProgressIndicator() {
                    return null;
                }

                @Override
                public boolean isLoading() {
                    return false;
                }
            };
        }

        @Override
        public void onBlankViewDetected(final BlankViewMetadataCallback callback) {
            // Called with the report's callback; the metadata added here appears as page=deals in
            // the report.
            callback.addMetadata(Collections.singletonMap("page", "deals"));
        }

        @Override
        public String getFrameworkName() {
            return "test";
        }
    }

    /**
     * Black 40 sp text on a white background; the test expects no report for this screen.
     */
    public static class TextActivity extends Activity {
        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final TextView text = new TextView(this);
            text.setText("Deals of the day");
            text.setTextSize(40);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            setContentView(text);
        }
    }

    /**
     * A white frame whose only child is a progress bar, so the indicator stays on screen.
     */
    public static class SpinnerActivity extends Activity {
        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.WHITE);
            root.addView(new ProgressBar(this));
            setContentView(root);
        }
    }

    /**
     * Keeps only the log lines carrying the blank report schema id; each such line is one report.
     */
    private static List<String> reports() {
        final List<String> reports = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("MinervaWrapperService")) {
            if (item.msg.contains("schemaId=" + BlankMetricsReporter.REPORT_SCHEMA)) {
                reports.add(item.msg);
            }
        }
        return reports;
    }

    @Test
    public void aBlankScreenIsReportedAfterItsSecondCheck() {
        Robolectric.buildActivity(BlankActivity.class).setup();
        // Moves the looper clock exactly to the first check; a report needs one more check after
        // this.
        ShadowLooper.idleMainLooper(BlankDetectionScheduler.FIRST_CHECK_DELAY_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("the first blank check only reschedules", reports().isEmpty());
        // One more second of looper time covers the rescheduled check, which produces the single
        // report.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, reports().size());
        // #FFFFFFFF is Color.WHITE written as ARGB hex, the frame's background.
        assertTrue(reports().get(0), reports().get(0).contains("type=blank") && reports().get(0).contains("color=#FFFFFFFF"));
    }

    @Test
    public void aBlankScreensOwnDataGivenAtOnceIsReported() {
        Robolectric.buildActivity(BlankDetectableActivity.class).setup();
        ShadowLooper.idleMainLooper(BlankDetectionScheduler.FIRST_CHECK_DELAY_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Same timing as the plain blank screen: the report comes from the second check and
        // carries the activity's own metadata.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, reports().size());
        assertTrue(reports().get(0), reports().get(0).contains("type=blank") && reports().get(0).contains("page=deals"));
    }

    @Test
    public void aScreenWithContentIsNotReported() {
        Robolectric.buildActivity(TextActivity.class).setup();
        // Advances five seconds of looper time, after which not a single report may exist.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(reports().isEmpty());
    }

    /** The ten seconds of loading are measured on the wall clock, so this test waits them out. */
    @Test
    public void aSpinnerStillShownAfterTenSecondsIsReportedAsEndlessLoading() throws InterruptedException {
        Robolectric.buildActivity(SpinnerActivity.class).setup();
        // Each round sleeps one real second and advances the looper one second, so the wall clock
        // and looper time move together. The loop stops at the first report or after 13 rounds,
        // three more than the ten seconds needed.
        for (int second = 0; second < 13 && reports().isEmpty(); second++) {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals(1, reports().size());
        // The report type is what tells endless loading apart from a blank screen.
        assertTrue(reports().get(0), reports().get(0).contains("type=infinite-loading"));
    }
}
