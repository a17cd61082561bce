/*
 * Inflates the tux_divider layout into this LinearLayout and counts the outcome with a Success or
 * Failure metric. Each draw then publishes the milliseconds elapsed since init started.
 */
package com.amazon.payui.tuxedonative.components.tuxdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.amazon.payui.tuxedonative.R;
import com.amazon.payui.tuxedonative.utils.CommonUtils;
import com.amazon.payui.tuxedonative.utils.metrics.MetricsPublisher;

public class TuxDivider extends LinearLayout {
    long startTime;

    public TuxDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        try {
            startTime = CommonUtils.getCurrentTimeMillis();
            // Attaches the layout's views as children of this view; any failure here is logged and
            // counted instead of being thrown.
            inflate(context, R.layout.tux_divider, this);

            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxDividerComponentInitializing",
                    "Success"), 1.0);
        } catch (Exception e) {
            Log.e("TuxDividerComponent", "Failure in initialising Tux Divider : " + e);
            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxDividerComponentInitializing",
                    "Failure"), 1.0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // startTime is never reset, so each later draw reports a longer time since construction.
        long onDrawTime = CommonUtils.getCurrentTimeMillis() - startTime;
        MetricsPublisher.setPublishMetric(onDrawTime,this.getClass().getSimpleName());
    }
}
