/*
 * Draws eight white lines, 8 pixels wide, two at each corner of the view, forming the corner
 * brackets of the scan window over the camera preview.
 */
package com.amazon.vsearch.amazonpay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the corners of the scan window over the camera preview.
 */
public class ScannerOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8f);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Each bracket arm is a sixth of the shorter side, so a 600 by 900 view gets arms of 100.
        float c = Math.min(w, h) / 6f;
        // Each pair starts at a corner and runs inward along the horizontal edge and along the
        // vertical edge. The stroke is centred on the edge, so half of it falls outside the view.
        canvas.drawLine(0, 0, c, 0, paint);
        canvas.drawLine(0, 0, 0, c, paint);
        canvas.drawLine(w, 0, w - c, 0, paint);
        canvas.drawLine(w, 0, w, c, paint);
        canvas.drawLine(0, h, c, h, paint);
        canvas.drawLine(0, h, 0, h - c, paint);
        canvas.drawLine(w, h, w - c, h, paint);
        canvas.drawLine(w, h, w, h - c, paint);
    }
}
