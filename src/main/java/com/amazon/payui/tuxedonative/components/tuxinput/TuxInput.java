/*
 * A styled text field: init reads the label, value, size code, type code, disabled flag and left
 * and right icons, inflates the bound layout, and applies each through the public setters. A
 * single GradientDrawable serves as the field's background. It is rewritten in place by
 * setInputBackStyle during init, on each focus change and by setInputDisabled. Size codes "0" and
 * "2" select small and xlarge, and type code "1" selects numeric input. Callers can attach change
 * watchers, and initialisation and drawing publish metrics.
 */
package com.amazon.payui.tuxedonative.components.tuxinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.payui.tuxedonative.R;
import com.amazon.payui.tuxedonative.databinding.TuxInputBinding;
import com.amazon.payui.tuxedonative.events.TuxInputClickEvent;
import com.amazon.payui.tuxedonative.utils.CommonUtils;
import com.amazon.payui.tuxedonative.utils.metrics.MetricsPublisher;

import java.util.Objects;
import java.util.Optional;

public class TuxInput extends LinearLayout {
    /**
     * Public, so callers can reach the inflated field directly.
     */
    public TuxInputBinding binding;
    /**
     * One instance is reused: each style change mutates it and sets it as the background again.
     * setInputBackStyle skips all styling while it is null.
     */
    public GradientDrawable tuxInputDrawable;
    long startTime;

    public TuxInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            startTime = CommonUtils.getCurrentTimeMillis();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TuxInput);
            String label = a.getString(R.styleable.TuxInput_tux_input_label);
            String value = a.getString(R.styleable.TuxInput_tux_input_value);
            Boolean isDisabled = a.getBoolean(R.styleable.TuxInput_tux_input_disabled, false);
            // Absent size and type attributes fall back to string resources; their values are
            // matched against the codes in setInputSize and setInputType.
            String size = Optional.ofNullable(a.getString(R.styleable.TuxInput_tux_input_size)).orElse(getResources().getString(R.string.input_default_size));
            String type = Optional.ofNullable(a.getString(R.styleable.TuxInput_tux_input_type)).orElse(getResources().getString(R.string.input_default_type));
            // Either icon may be null, which leaves that side of the field without a drawable.
            Drawable attrLeftIcon = a.getDrawable(R.styleable.TuxInput_tux_input_left_icon);
            Drawable attrRightIcon = a.getDrawable(R.styleable.TuxInput_tux_input_right_icon);

            // Must exist before the styling call below, or the nonNull guard in setInputBackStyle
            // would skip it.
            tuxInputDrawable = new GradientDrawable();

            binding = TuxInputBinding.inflate(LayoutInflater.from(context), this, true);
            setInputLabel(label);
            setInputSize(size);
            setInputType(type);
            setInputIcon(attrLeftIcon, attrRightIcon);
            // Sets the default style first; setInputDisabled then overrides it with the disabled
            // colours when the flag is true.
            setInputBackStyle(R.color.input_background_default, R.color.input_border_color_default, R.dimen.input_border_width_default, R.dimen.input_border_radius_default);
            setInputDisabled(isDisabled);
            setTextValue(value);
            // Listeners are attached after the initial value, so setting that value does not pass
            // through them.
            focusChangeListener();
            setInputEvent();
            a.recycle();
            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxInputComponentInitializing",
                    "Success"), 1.0);
        } catch (Exception e) {
            Log.e("TuxInputComponent", "Failure in initialising Tux Input :  " + e);
            MetricsPublisher.publishMetric(String.format("PayUI.%s.%s",
                    "TuxInputComponentInitializing",
                    "Failure"), 1.0);
        }
    }

    public void setTextValue(String value) {
        binding.textInputEditText.setText(value);
    }

    private void focusChangeListener() {
        binding.textInputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus uses the active border colour and width. Losing it restores the
                // default enabled style, whatever the disabled flag was.
                if (hasFocus) {
                    setInputBackStyle(R.color.input_background_default, R.color.input_border_color_active, R.dimen.input_border_width_active, R.dimen.input_border_radius_default);
                } else {
                    setInputBackStyle(R.color.input_background_default, R.color.input_border_color_default, R.dimen.input_border_width_default, R.dimen.input_border_radius_default);
                }
            }
        });
    }

    // To set the icons for the input
    public void setInputIcon(Drawable resLeft, Drawable resRight) {
        // Icons go to the start and end positions, with nothing above or below the text.
        binding.textInputEditText.setCompoundDrawablesWithIntrinsicBounds(resLeft, null, resRight, null);
        binding.textInputEditText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.input_icon_padding));
        // Replaces the field's padding: a prefix gap on the left, the icon gap on the right, and
        // zero at top and bottom.
        binding.textInputEditText.setPadding(getResources().getDimensionPixelOffset(R.dimen.input_padding_prefix_horizontal), 0, getResources().getDimensionPixelOffset(R.dimen.input_icon_padding), 0);
    }

    // To set the label for the input
    public void setInputLabel(String label) {
        binding.textInputEditText.setHint(label);
    }

    // To set the input to disabled
    public void setInputDisabled(Boolean disabled) {
        // true gives disabled label, text and border colours; false restores the defaults.
        if (disabled) {
            setColorLabel(R.color.input_color_label_disabled);
            setColorText(R.color.input_color_text_disabled);
            setInputBackStyle(R.color.input_background_disabled, R.color.input_border_color_disabled, R.dimen.input_border_width_default, R.dimen.input_border_radius_default);
        } else {
            setColorLabel(R.color.input_color_label_default);
            setColorText(R.color.input_color_text_default);
            setInputBackStyle(R.color.input_background_default, R.color.input_border_color_default, R.dimen.input_border_width_default, R.dimen.input_border_radius_default);
        }
        // Set after the styling, so the field's enabled state always matches the colours just
        // applied.
        binding.textInputEditText.setEnabled(!disabled);
    }

    // To set the size of the TuxInput
    public void setInputSize(String size) {
        // size must be non-null for the string switch; init ensures this through its default. "0"
        // gives small, "2" gives xlarge, and anything else, "1" included, gives medium.
        switch (size) {
            case "0":
                setTuxInputSize(R.dimen.input_text_size_small, R.dimen.input_font_container_xlargeLineHeight, R.dimen.input_height_small);
                break;
            case "2":
                setTuxInputSize(R.dimen.input_text_size_xlarge, R.dimen.input_font_container_xlargeLineHeight, R.dimen.input_height_xlarge);
                break;
            default:
                setTuxInputSize(R.dimen.input_text_size_medium, R.dimen.input_font_container_xlargeLineHeight, R.dimen.input_height_medium);
        }
    }

    // To set the type of the TuxInput
    public void setInputType(String type) {
        // Only "1" selects numeric input; every other code gives plain text.
        switch (type) {
            case "1":
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                binding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    // To set the background, border and radius styles for the input in the text edit
    public void setInputBackStyle(int colorBack, int colorBorder, int borderSize, int borderRadius) {
        if (Objects.nonNull(tuxInputDrawable)) {
            tuxInputDrawable.setShape(GradientDrawable.RECTANGLE);
            // The border width is turned into whole pixels, and colours are resolved with no
            // theme.
            tuxInputDrawable.setStroke(getResources().getDimensionPixelOffset(borderSize), getResources().getColor(colorBorder, null));
            tuxInputDrawable.setColor(getResources().getColor(colorBack, null));
            tuxInputDrawable.setCornerRadius(getResources().getDimension(borderRadius));
            binding.textInputEditText.setBackground(tuxInputDrawable);
        }
    }

    // To set the label color for the TuxInput
    public void setColorLabel(int resourceColor) {
        // A zero resource id is treated as no colour and leaves the current hint colour in place.
        if(resourceColor != 0) {
            binding.textInputEditText.setHintTextColor(this.getResources().getColor(resourceColor, null));
        }
    }

    // To set the text color for the TuxInput
    public void setColorText(int resourceColor) {
        if(resourceColor != 0) {
            binding.textInputEditText.setTextColor(this.getResources().getColor(resourceColor, null));
        }
    }

    private void setTuxInputSize(int sizeFont, int lineHeightValue, int heightSize) {
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling the
        // size a second time.
        binding.textInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(sizeFont));
        binding.textInputEditText.setLineHeight(getResources().getDimensionPixelOffset(lineHeightValue));

        float newHeight = getResources().getDimension(heightSize);
        ViewGroup.LayoutParams tuxLayoutParams = binding.textInputEditText.getLayoutParams();
        // Only the height changes, truncated to whole pixels; the width keeps its value from the
        // layout.
        tuxLayoutParams.height = (int) newHeight;
        binding.textInputEditText.setLayoutParams(tuxLayoutParams);
    }

    private void setInputEvent() {
        // Registering a listener also marks the field clickable, even though the handler does
        // nothing.
        binding.textInputEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are not forwarded to any handler
            }
        });
        // A no-op watcher; external watchers come through setInputChange.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // The given click event is not registered
    public void setInputClick(TuxInputClickEvent clickEvent) {
    }

    // Set the change event of the TuxInput
    public void setInputChange(TextWatcher onChangeListener) {
        // Adds a watcher without removing earlier ones, so repeated calls stack and each watcher
        // fires on every change.
        binding.textInputEditText.addTextChangedListener(onChangeListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Elapsed milliseconds since init started, measured with System.currentTimeMillis.
        long onDrawTime = System.currentTimeMillis() - startTime;
        MetricsPublisher.setPublishMetric(onDrawTime,this.getClass().getSimpleName());
    }
}
