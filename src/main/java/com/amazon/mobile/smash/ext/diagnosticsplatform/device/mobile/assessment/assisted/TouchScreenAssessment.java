/*
 * Hosts the full-screen touch test. On creation it builds the shared touch components, both
 * countdown timers over those components and the untitled white layout, then starts the timers and
 * the grid overlay's screen check. The result goes back to the assisted assessment registered
 * under the intent's unique id, after which the activity finishes. The overlay is drawn on resume
 * only when overlay permission is held, removed on pause, and the timers are cancelled on destroy.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.assisted;

import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amazon.mobile.smash.ext.MetricName;
import com.amazon.mobile.smash.ext.MetricsHelper;
import com.amazon.mobile.smash.ext.diagnosticsplatform.constants.PlatformSharedConstants;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.impl.BaseAssessment;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.TouchAssessmentComponents;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.TouchScreenTimeouts;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils.touchscreenUtils.InactivityCountDownTimer;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils.touchscreenUtils.TimeoutCountDownTimer;
import com.amazon.mobile.smash.ext.mobileautodiagnostic.R;

import java.util.Collections;

import org.json.JSONException;

public class TouchScreenAssessment  extends AppCompatActivity {
    private TouchAssessmentComponents touchAssessmentComponents;
    private InactivityCountDownTimer inactivityCountDownTimer;
    private TimeoutCountDownTimer timeoutCountDownTimer;

    /**
     * base render touch screen check
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure in setup, including a JSON error from building the components, is counted
        // and reported as a false result, which also finishes the activity.
        try {
            super.onCreate(savedInstanceState);
            // initialise must run first, since startTimers and the screen check dereference the
            // components and timers it creates.
            initialise();
            setBaseView();
            startTimers();
            touchAssessmentComponents.getGridOverlay().startScreenAssessment(touchAssessmentComponents.getPixelGrid());
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_TOUCH_SCREEN_RENDER_EXCEPTION,"DiagnosticPlatform",0.0);
        }catch (Exception ex){
            MetricsHelper.logCounter(MetricName.DIAGNOSTIC_PLATFORM_TOUCH_SCREEN_RENDER_EXCEPTION,"DiagnosticPlatform",1.0);
            sendResult(Boolean.FALSE,"unknown exception while rendering touch screen test view");
        }
    }
    //report the result to the assisted assessment and finish the activity
    public void sendResult(Boolean result , String message){
        // If no assessment is registered under the id, nothing is reported, but the activity still
        // finishes.
        String uniqueAssistedImplId = getIntent().getStringExtra(PlatformSharedConstants.uniqueIdForAssistedImpl);
        BaseAssessment BaseAssessment = PlatformSharedConstants.assistedAssessmentClassReference.getOrDefault(uniqueAssistedImplId, null);
        if (BaseAssessment != null) {
            BaseAssessment.sendResult(result,  message, Collections.emptyMap());
        }
        finish();
    }
    //inactivity timer
    public void startInactivityTimer(TouchScreenTimeouts timeouts){
        // Restarts only the inactivity countdown and refills its remaining time from the maximum.
        // The overall timeout keeps running.
        inactivityCountDownTimer.resetTimer();
        timeouts.setInactivityRemainingTime(timeouts.getMaxInactivityRemainingTime());
    }

    //inactivity and overall timers
    public void startTimers(){
        // Resets both countdowns and refills both remaining times to their maxima in the shared
        // timeouts model.
        inactivityCountDownTimer.resetTimer();
        timeoutCountDownTimer.resetTimer();
        touchAssessmentComponents.getTimeouts().setOverallRemainingTime(touchAssessmentComponents.getTimeouts().getMaxOverallRemainingTime());
        touchAssessmentComponents.getTimeouts().setInactivityRemainingTime(touchAssessmentComponents.getTimeouts().getMaxInactivityRemainingTime());
    }
    //helper for base init
    private void initialise() throws JSONException {
        touchAssessmentComponents = new TouchAssessmentComponents(this);
        inactivityCountDownTimer = new InactivityCountDownTimer(touchAssessmentComponents);
        timeoutCountDownTimer = new TimeoutCountDownTimer(touchAssessmentComponents);
    }

    //setting up base components and view
    private void setBaseView() {
        // The no-title request must come before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.serv_activity_touch_screen_check);
        // The action bar may be absent under a theme without one, hence the null check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        LinearLayout linearLayout = findViewById(R.id.llTouchScreenActivity);
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without overlay permission the grid overlay is not drawn on resume.
        if(Settings.canDrawOverlays(this)) {
            touchAssessmentComponents.getGridOverlay().renderGridOverlay();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removed on every pause so the overlay does not stay on screen while the activity is
        // hidden. onResume draws it again.
        touchAssessmentComponents.getGridOverlay().removeGridOverlay();
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled and nulled so no tick fires after the activity is gone.
        if (inactivityCountDownTimer != null) {
            inactivityCountDownTimer.cancel();
            inactivityCountDownTimer = null;
        }
        if (timeoutCountDownTimer != null) {
            timeoutCountDownTimer.cancel();
            timeoutCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen. It shows a pop-up and stops only the inactivity
        // countdown, leaving the overall timeout running.
        touchAssessmentComponents.getPopUpUtils().showBackPressedPopup();
        if(inactivityCountDownTimer !=null){
            inactivityCountDownTimer.cancel();
        }
    }
}
