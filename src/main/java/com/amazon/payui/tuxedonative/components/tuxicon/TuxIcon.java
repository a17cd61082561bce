/*
 * Wraps a square image view whose picture can come from a named drawable, an image URL or a
 * Drawable, with an optional circular background. init reads the attributes and applies the named
 * drawable, then the URL, then the Drawable when one is chosen, before setting the size and shape.
 * drawableName is shared state: setTuxIconDrawable records it and setSrc passes it on, so a name
 * set first goes along with any later URL. The static setTuxIconBinding applies the same three
 * sources in code, and initialisation and drawing publish metrics.
 */
package com.amazon.payui.tuxedonative.components.tuxicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.payui.tuxedonative.R;
import com.amazon.payui.tuxedonative.databinding.TuxIconBinding;
import com.amazon.payui.tuxedonative.utils.CommonUtils;
import com.amazon.payui.tuxedonative.utils.metrics.MetricsPublisher;

import java.util.Objects;
import java.util.Optional;

public class TuxIcon extends LinearLayout {
    /**
     * Passed as the tag argument to the image helper calls.
     */
    private static final String TAG = TuxIcon.class.getSimpleName();
    public TuxIconBinding binding;
    /**
     * Last identifier given to setTuxIconDrawable; it stays null until one is set and is handed to
     * every setSrc call.
     */
    private String drawableName;
    long startTime;

    public TuxIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageView getImageView() {
        return binding.imgIcon;
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            startTime = CommonUtils.getCurrentTimeMillis();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TuxIcon);
            String sizeIconAttr = Optional.ofNullable(a.getString(R.styleable.TuxIcon_tux_icon_size)).orElse(IconSize.base.toString());
            // orElse is evaluated first, so image_default is loaded even when the attribute is
            // present; it is only applied under the condition below.
            Drawable imageResourceDrawableAttr = Optional.ofNullable(a.getDrawable(R.styleable.TuxIcon_tux_icon_resource_path)).orElse(this.getResources().getDrawable(R.drawable.image_default, null));
            // A circle is added only when the attribute is explicitly true.
            Boolean isIconCircle = a.getBoolean(R.styleable.TuxIcon_tux_icon_circle_shape, false);
            String namedDrawableAttr = a.getString(R.styleable.TuxIcon_tux_icon_drawable);
            String urlImageAttr = a.getString(R.styleable.TuxIcon_tux_icon_src);

            binding = TuxIconBinding.inflate(LayoutInflater.from(context), this, true);
            // Empty strings count as absent, both here and for the URL below.
            if (namedDrawableAttr != null && !namedDrawableAttr.isEmpty()) {
                setTuxIconDrawable(namedDrawableAttr);
            }
            if (urlImageAttr != null && !urlImageAttr.isEmpty()) {
                // Runs after setTuxIconDrawable, so the URL call already receives the name just
                // recorded.
                setSrc(urlImageAttr);
            }
            // Runs after the named drawable and the URL. image_default is applied only when neither
            // the resource attribute nor a named drawable or URL is given.
            if (a.hasValue(R.styleable.TuxIcon_tux_icon_resource_path)
                    || (namedDrawableAttr == null || namedDrawableAttr.isEmpty())
                    && (urlImageAttr == null || urlImageAttr.isEmpty())) {
                // && binds tighter than ||, so the check reads: resource given, or neither name
                // nor URL given. With only a URL, nothing is applied here; with a resource and a
                // URL, the resource is applied after the URL.
                setIconResource(imageResourceDrawableAttr);
            }
            // An unknown or absent size name ends in the default icon_size dimension.
            setIconSize(sizeIconAttr);
            // Passing false does nothing, so it never removes a background added earlier.
            setCircleShape(isIconCircle);
            a.recycle();

            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxIconComponentInitializing",
                    "Success"), 1.0);
        } catch (Exception e) {
            Log.e("TuxIconComponent", "Failure in initialising Tux Icon : " + e);
            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxIconComponentInitializing",
                    "Failure"), 1.0);
        }
    }

    // To change the shape of the icon into a circular form
    public void setCircleShape(Boolean isList) {
        if (isList) {
            binding.imgIconParent.setBackground(this.getResources().getDrawable(R.drawable.circle_background, null));
            // The same 8dp offset is applied on all four sides, insetting the image inside the
            // circular background.
            int padding = getResources().getDimensionPixelOffset(R.dimen.size_8dp);
            binding.imgIcon.setPadding(padding, padding, padding, padding);
        }
    }

    // To set the icon resource of the Custom Tux object
    public void setIconResource(Drawable usIcon) {
        CommonUtils.setImageDrawableResToImageView(getContext(), usIcon, binding.imgIcon, TAG);
    }

    // To set the icon drawable resource of the Custom Tux object
    public void setTuxIconDrawable(String drawableIdentifier) {
        drawableName = drawableIdentifier;
        CommonUtils.setImageDrawableStringToImageView(getContext(), drawableIdentifier, binding.imgIcon, TAG);
    }

    // To set the size of the icon
    public void setIconSize(String iconSize) {
        // The lookup is given IconSize.base as its third argument. base has no case of its own, so
        // it goes to default just like any unmatched value, e.g. "base" gives icon_size and "mini"
        // gives icon_size_mini.
        IconSize findIconSize = CommonUtils.enumItemFindByName(IconSize.values(), iconSize, IconSize.base);
        switch (findIconSize) {
            case nano:
                setIconSizeProp(R.dimen.icon_size_nano);
            break;
            case micro:
                setIconSizeProp(R.dimen.icon_size_micro);
            break;
            case microPlus:
                setIconSizeProp(R.dimen.icon_size_microPlus);
            break;
            case mini:
                setIconSizeProp(R.dimen.icon_size_mini);
            break;
            case small:
                setIconSizeProp(R.dimen.icon_size_small);
            break;
            case medium:
                setIconSizeProp(R.dimen.icon_size_medium);
            break;
            case large:
                setIconSizeProp(R.dimen.icon_size_large);
            break;
            default:
                setIconSizeProp(R.dimen.icon_size);
            break;
        }
    }

    private void setIconSizeProp(int rDimen) {
        // getDimension returns pixels as a float; the int cast truncates it, e.g. 47.9 becomes 47.
        float newWidth = getResources().getDimension(rDimen);
        // The cast expects imgIcon's layout params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.imgIcon.getLayoutParams();
        // Width and height get the same value, so the icon is always square.
        params.width = params.height = (int) newWidth;
        // Reassigning the params is what makes the view lay itself out again with the new size.
        binding.imgIcon.setLayoutParams(params);
    }

    /**
     * A null drawable changes nothing, not even visibility. A non-null one makes the whole view
     * VISIBLE; this method never hides it.
     */
    public void setIconResourceWithVisibility(Drawable drawable) {
        if (Objects.nonNull(drawable)) {
            setIconResource(drawable);
            setVisibility(VISIBLE);
        }
    }

    // To set the image url resource of the tux icon
    public void setSrc(String imageSrc) {
        // drawableName may be null here when no named drawable has been set.
        CommonUtils.setImageUrlToImageView(getContext(), imageSrc, binding.imgIcon, drawableName);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long onDrawTime = CommonUtils.getCurrentTimeMillis() - startTime;
        MetricsPublisher.setPublishMetric(onDrawTime, this.getClass().getSimpleName());
    }

    /**
     * Applies each non-empty source in turn: named drawable, resource id, then URL. A null or zero
     * resource id is skipped, and when all three are given the URL call comes last.
     */
    public static void setTuxIconBinding(final TuxIcon iconBinding,
                                         final String uxIconProperty,
                                         final Integer uxResourceProperty,
                                         final String uxSrcProperty) {
        final Context context = iconBinding.getContext();
        if (uxIconProperty != null && !uxIconProperty.isEmpty()) {
            iconBinding.setTuxIconDrawable(uxIconProperty);
        }
        if (uxResourceProperty != null && uxResourceProperty != 0) {
            Drawable tuxResource = context.getDrawable(uxResourceProperty);
            iconBinding.setIconResource(tuxResource);
        }
        if (uxSrcProperty != null && !uxSrcProperty.isEmpty()) {
            iconBinding.setSrc(uxSrcProperty);
        }
    }

    // Define the available sizes for Tux Icon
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
