/*
 * Builds a compound view from XML attributes: one main text, an upper and a lower subtext, and an
 * icon fed from a drawable, a size name and an image URL. init reads the attributes, inflates the
 * bound layout into this view, then passes each value through the public setters, which later
 * callers can also use. A null text hides its row, and a null URL leaves the icon unchanged.
 * Initialisation publishes a Success or Failure metric, and each draw publishes the milliseconds
 * since init started.
 */
package com.amazon.payui.tuxedonative.components.tuxcentralobject;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.amazon.payui.tuxedonative.R;
import com.amazon.payui.tuxedonative.databinding.TuxCentralObjectBinding;
import com.amazon.payui.tuxedonative.utils.CommonUtils;
import com.amazon.payui.tuxedonative.utils.metrics.MetricsPublisher;

import java.util.Optional;

public class TuxCentralObject extends LinearLayout {

    /**
     * Set once at the start of init and never reset, so every later onDraw reports a larger
     * elapsed time measured from construction.
     */
    long startTime;
    /**
     * Created in init; every public setter dereferences it, so they all rely on init having
     * reached the inflate step.
     */
    private TuxCentralObjectBinding binding;

    public TuxCentralObject(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            startTime = CommonUtils.getCurrentTimeMillis();
            // The styled attributes must be recycled once read; that happens after the setters
            // have run.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TuxCentralObject);
            String urlImage = a.getString(R.styleable.TuxCentralObject_tuxcentralobject_src);
            String upperText = a.getString(R.styleable.TuxCentralObject_tuxcentralobject_text);
            String topUpperText = a.getString(R.styleable.TuxCentralObject_tuxcentralobject_uppersubtext);
            String topLowerText = a.getString(R.styleable.TuxCentralObject_tuxcentralobject_lowersubtext);

            // When no size attribute is set, the name "base" is used, e.g. an absent attribute
            // gives the string base and the icon receives setIconSize("base").
            String sizeIcon = Optional.ofNullable(a.getString(R.styleable.TuxCentralObject_tuxcentralobject_size)).orElse(IconSize.base.name());
            // orElse evaluates its argument first, so the default image_default drawable is loaded
            // even when the resource_path attribute is present.
            Drawable rootObjectDrawable = Optional.ofNullable(a.getDrawable(R.styleable.TuxCentralObject_tuxcentralobject_resource_path))
                    .orElse(this.getResources().getDrawable(R.drawable.image_default, context.getTheme()));

            // attachToRoot is true, so the layout's children are added to this LinearLayout; this
            // must precede the setters, which all go through binding.
            binding = TuxCentralObjectBinding.inflate(LayoutInflater.from(context), this, true);
            setUpperText(topUpperText);
            setText(upperText);
            setLowerText(topLowerText);

            // Order matters: the drawable, then the size, then the URL are handed to the icon, so
            // a URL, when given, reaches it last.
            setIconResource(rootObjectDrawable);
            setIconSize(sizeIcon);
            setSrc(urlImage);
            // Always circular, whatever the attributes say.
            setCircleShape(true);
            a.recycle();

            // Publishes the metric name PayUI.TuxCentralObjectComponentInitializing.Success with
            // value 1.0.
            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxCentralObjectComponentInitializing",
                    "Success"), 1.0);
        } catch (Exception e) {
            // Any exception ends init early and skips every later step, including recycle. It is
            // logged and counted rather than rethrown, so the constructor still completes.
            Log.e("TuxCentralObjectComponent", "Failure in initialising Tux central object : " + e);
            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxCentralObjectComponentInitializing",
                    "Failure"), 1.0);
        }
    }

    // To change the shape of the icon into a circular form
    public void setCircleShape(Boolean isList) {
        binding.TuxCentralObjectIcon.setCircleShape(isList);
    }

    // To set the main text of the Tux object
    public void setText(String usText) {
        // Only null hides the view with GONE, so it takes no space. An empty string is still set
        // and made VISIBLE, e.g. setText("") shows an empty row.
        if (usText == null) {
            binding.TuxCentralObjectText.setVisibility(GONE);
        } else {
            binding.TuxCentralObjectText.setText(usText);
            binding.TuxCentralObjectText.setVisibility(VISIBLE);
        }
    }

    // To set the upper subtext of the Tux object
    public void setUpperText(String usUpperText) {
        if (usUpperText == null) {
            binding.TuxCentralObjectUpperText.setVisibility(GONE);
        } else {
            binding.TuxCentralObjectUpperText.setText(usUpperText);
            binding.TuxCentralObjectUpperText.setVisibility(VISIBLE);
        }
    }

    // To set the lower subtext of the Tux object
    public void setLowerText(String usLowerText) {
        if (usLowerText == null) {
            binding.TuxCentralObjectLowerText.setVisibility(GONE);
        } else {
            binding.TuxCentralObjectLowerText.setText(usLowerText);
            binding.TuxCentralObjectLowerText.setVisibility(VISIBLE);
        }
    }

    // To set the icon resource of the Tux object
    public void setIconResource(Drawable usIcon) {
        binding.TuxCentralObjectIcon.setIconResource(usIcon);
    }

    // To set the size of the icon
    public void setIconSize(String iconSize) {
        binding.TuxCentralObjectIcon.setIconSize(iconSize);
    }

    // To set the image url resource
    public void setSrc(String imageSrc) {
        // A null URL is ignored, leaving whatever drawable the icon already shows.
        if (imageSrc != null) {
            binding.TuxCentralObjectIcon.setSrc(imageSrc);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Elapsed milliseconds from the start of init to this draw; with startTime 1000 and a draw
        // at 1250, the value published is 250.
        long onDrawTime = CommonUtils.getCurrentTimeMillis() - startTime;
        MetricsPublisher.setPublishMetric(onDrawTime, this.getClass().getSimpleName());
    }

    // Define the available sizes for central object component
    private enum IconSize {
        nano,
        micro,
        microPlus,
        mini,
        small,
        base,
        medium,
        large
    }
}
