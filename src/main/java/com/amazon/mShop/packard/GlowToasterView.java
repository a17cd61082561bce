/*
 * Builds and styles the toaster's Android view tree. The constructor inflates the layout, creates
 * the view model and then the presenter. The presenter's constructor calls back into
 * initializeViews and a button setup method, so those run before this constructor returns. They
 * read the colors the presenter stored in the view model and add extra styling on home pages when
 * transparent chrome WW is enabled. Button and link taps are routed back to the presenter.
 */
package com.amazon.mShop.packard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.chrome.chromeInfo.ChromeInfoService;
import com.amazon.mShop.packard.model.GlowToasterActionModel;
import com.amazon.mShop.packard.model.GlowToasterModel;
import com.amazon.mShop.packard.util.GlowToasterUtil;
import com.amazon.mShop.packard.util.ToasterActionListener;
import com.amazon.platform.service.ShopKitProvider;

import configurations.GlowBarStyle;

public class GlowToasterView implements GlowToasterContract.View {
    private static final int BUTTON_CONTAINER_ID = R.id.button_container;

    /**
     * Resolved once when the view is built. Every styling method queries it for the home page and
     * transparent chrome WW checks.
     */
    private final ChromeInfoService chromeInfoService = ShopKitProvider.getService(ChromeInfoService.class);
    private View rootView;
    private GlowToasterContract.Presenter mPresenter;
    private GlowToasterContract.GlowToasterViewModel mViewModel;

    GlowToasterView(final Context context, final GlowToasterModel toasterModel, final ToasterActionListener toasterActionListener,
                    final String storeContext, final GlowBarStyle glowBarStyle) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the caller must attach getRootView() to its own container.
        rootView = inflater.inflate(R.layout.glow_toaster_view, null);
        // The view model must exist before the presenter is created, because the presenter's
        // constructor reads it and calls initializeViews, which uses it too.
        mViewModel = new GlowToasterContract.GlowToasterViewModel(context, toasterModel, toasterActionListener, storeContext);
        // mPresenter is still null while the presenter's constructor runs. The click handlers read
        // the field only when tapped, so by then they see the assigned presenter.
        mPresenter = new GlowToasterPresenter(this, mViewModel, glowBarStyle);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void initializeViews() {
        final TextView text = findViewById(R.id.glow_toaster_text);
        // With a link action, the message's URL spans become in-app clickable spans; otherwise the
        // message is shown unchanged.
        text.setText(mViewModel.getToasterModel().getLinkAction() != null ? buildStringWithLinkAction() : mViewModel.getMessageString());
        text.setTextColor(mViewModel.getTextColor());
        // This movement method is what lets a ClickableSpan inside the TextView receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        final LinearLayout buttonContainer = findViewById(BUTTON_CONTAINER_ID);
        int backgroundColor;
        // The background value is a resource id or a color int depending on this flag. The
        // presenter's setToasterColors always passes false.
        boolean backgroundColorIsResourceId = mViewModel.backgroundColorIsResourceId();
        backgroundColor = mViewModel.getBackgroundColor();
        boolean isTransparentChromeWWEnabled = chromeInfoService.isTransparentChromeWWEnabled();
        boolean isHomePage = chromeInfoService.isHomePage(mViewModel.getContext());
        boolean isHomePageType = chromeInfoService.isHomePageType(mViewModel.getContext());
        // The text gets the plain background in every case; only the button container's styling
        // differs between the branches below.
        setRegularView(text, backgroundColor, backgroundColorIsResourceId);
        // Needs both a home page (or home-page type) and the transparent chrome WW flag. Otherwise
        // the container gets the same flat background as the text.
        if ((isHomePage || isHomePageType) && isTransparentChromeWWEnabled) {
            updateToasterTextStyleForTNWW(text);
            // This branch resolves a resource id to its color before filling the rounded background.
            setRoundedCornersForToaster(buttonContainer, backgroundColorIsResourceId
                    ? ContextCompat.getColor(mViewModel.getContext(), backgroundColor) : backgroundColor);
        } else {
            setRegularView(buttonContainer, backgroundColor, backgroundColorIsResourceId);
        }
        final View separator = findViewById(R.id.horizontal_separator);
        separator.setBackgroundColor(mViewModel.getSeparatorColor());
    }

    /**
     * Gives the view a background with rounded bottom corners, filled with the given color.
     */
    private void setRoundedCornersForToaster(final View view, final int mBackgroundColor) {
        view.setBackgroundResource(R.drawable.rounded_bottom_background);
        // The cast assumes rounded_bottom_background inflates to a GradientDrawable. setColor then
        // replaces that drawable's fill with the given color.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setColor(mBackgroundColor);
    }

    private void updateToasterTextStyleForTNWW(final TextView textView) {
        if (textView != null) {
            // This runs after initializeViews has set the text color, so the size and color here
            // override that styling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(R.dimen.TN_glow_toaster_text_size_15));
            textView.setTextColor(ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_default_text_color));
            // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this is the
            // dimension in pixels; the int cast then drops any fraction.
            float lineSpacingValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    textView.getResources().getDimension(R.dimen.TN_glow_toaster_text_line_spacing_size_20),
                    textView.getResources().getDisplayMetrics());
            textView.setLineHeight((int) lineSpacingValue);
        }
    }

    private void setRegularView(final View view, int backgroundColor, boolean backgroundColorIsResourceId) {
        // With the flag set, the int is treated as a drawable or color resource id; otherwise it
        // is used directly as a color value.
        if (backgroundColorIsResourceId) {
            view.setBackgroundResource(backgroundColor);
        } else {
            view.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setupButtons() {
        // Used only on the non-refactor path, where the presenter has checked that both actions
        // exist. It forces the container visible and wires both buttons.
        final View buttonContainer = findViewById(BUTTON_CONTAINER_ID);
        buttonContainer.setVisibility(View.VISIBLE);
        setupLeftButton();
        setupRightButton();
    }

    @Override
    public void renderToastActionViewsIfNeeded() {
        GlowToasterActionModel dismissAction = mViewModel.getToasterModel().getDismissAction();
        GlowToasterActionModel submitAction = mViewModel.getToasterModel().getSubmitAction();

        final View buttonContainer = findViewById(BUTTON_CONTAINER_ID);
        // The container hides only when both actions are absent. Each button is then shown or
        // hidden according to its own action.
        buttonContainer.setVisibility((dismissAction == null && submitAction == null) ? View.GONE : View.VISIBLE);

        final View leftButton = findViewById(R.id.left_button);
        leftButton.setVisibility(dismissAction == null ? View.GONE : View.VISIBLE);
        if (dismissAction != null) {
            setupLeftButton();
        }

        final View rightButton = findViewById(R.id.right_button);
        rightButton.setVisibility(submitAction == null ? View.GONE : View.VISIBLE);
        if (submitAction != null) {
            setupRightButton();
        }
        // When only the dismiss button is shown, widen its side margins
        boolean isTransparentChromeWWEnabled = chromeInfoService.isTransparentChromeWWEnabled();
        boolean isHomePage = chromeInfoService.isHomePage(mViewModel.getContext());
        boolean isHomePageType = chromeInfoService.isHomePageType(mViewModel.getContext());
        // The padding is added to the button's current margins. With margins m and padding p, the
        // left and right margins become m + p, and a second call would add p again.
        if (dismissAction != null && submitAction == null && (isHomePage || isHomePageType) && isTransparentChromeWWEnabled) {
            final ViewGroup.MarginLayoutParams leftViewParams = (ViewGroup.MarginLayoutParams) leftButton.getLayoutParams();
            final int toasterLeftViewMarginPadding = leftButton.getResources().getDimensionPixelSize(R.dimen.TN_toaster_dismiss_button_margin);
            leftViewParams.setMargins(leftViewParams.leftMargin + toasterLeftViewMarginPadding, leftViewParams.topMargin,
                    leftViewParams.rightMargin + toasterLeftViewMarginPadding, leftViewParams.bottomMargin);
            leftButton.setLayoutParams(leftViewParams);
        }
    }

    public void onDismiss() {
        // Runs the same dismiss flow as tapping the left button, for callers outside this view.
        mPresenter.onLeftButtonClicked();
    }

    private void setupRightButton() {
        final Button rightButton = findViewById(R.id.right_button);
        // Needs a non-null submit action, because getText is called on it directly.
        setupButton(rightButton, mViewModel.getToasterModel().getSubmitAction().getText(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onRightButtonClicked();
            }
        });
        boolean isTransparentChromeWWEnabled = chromeInfoService.isTransparentChromeWWEnabled();
        boolean isHomePage = chromeInfoService.isHomePage(mViewModel.getContext());
        boolean isHomePageType = chromeInfoService.isHomePageType(mViewModel.getContext());
        // Primary-button colors, border, text color and typeface apply only on a home page with
        // the transparent chrome WW flag. Otherwise the button keeps its layout styling.
        if (isHomePage || isHomePageType) {
            if (isTransparentChromeWWEnabled) {
                int backgroundColor = ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_toaster_primary_button_color);
                int borderColor = ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_toaster_primary_button_border_color);
                GlowToasterUtil.updateButtonCornersAndBackgroundColor(rightButton,
                        R.dimen.glow_subnav_toaster_button_radius_8, backgroundColor, borderColor, 0);
                rightButton.setTextColor(ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_default_text_color));
                rightButton.setTypeface(Typeface.createFromAsset(mViewModel.getContext().getAssets(), "fonts/amazonember_rg_v2.ttf"));
            }
        }
    }

    private void setupLeftButton() {
        final Button leftButton = findViewById(R.id.left_button);
        // Needs a non-null dismiss action, because getText is called on it directly.
        setupButton(leftButton, mViewModel.getToasterModel().getDismissAction().getText(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onLeftButtonClicked();
            }
        });
        boolean isTransparentChromeWWEnabled = chromeInfoService.isTransparentChromeWWEnabled();
        boolean isHomePage = chromeInfoService.isHomePage(mViewModel.getContext());
        boolean isHomePageType = chromeInfoService.isHomePageType(mViewModel.getContext());
        if (isHomePage || isHomePageType) {
            if (isTransparentChromeWWEnabled) {
                int backgroundColor = ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_toaster_default_button_color);
                int borderColor = ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_toaster_default_button_border_color);
                // Same styling path as the right button, but with the default-button colors and a
                // different last argument to the utility (2 here, 0 there).
                GlowToasterUtil.updateButtonCornersAndBackgroundColor(leftButton,
                        R.dimen.glow_subnav_toaster_button_radius_8, backgroundColor, borderColor, 2);
                leftButton.setTextColor(ContextCompat.getColor(mViewModel.getContext(), R.color.TN_glow_default_text_color));
                leftButton.setTypeface(Typeface.createFromAsset(mViewModel.getContext().getAssets(), "fonts/amazonember_rg_v2.ttf"));
            }
        }
    }

    void setupButton(final Button button, final String buttonText, final View.OnClickListener onClickListener) {
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
    }

    private SpannableStringBuilder buildStringWithLinkAction() {
        final CharSequence text = mViewModel.getMessageString();
        // If the message is not spanned text, getSpans finds nothing and the text is returned with
        // no clickable parts.
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // The spans are collected into an array first, so removing them inside the loop does not
        // disturb the iteration.
        final URLSpan[] spans = builder.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            // Each replacement keeps the link color but drops the underline. A tap goes to the
            // presenter instead of opening the removed span's URL.
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    mPresenter.onLinkClicked();
                }
            };
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // The clickable span covers exactly the same start and end as the URLSpan it replaces.
            builder.setSpan(clickableSpan, start, end, 0);
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

}
