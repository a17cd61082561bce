/*
 * A bottom sheet dialog owned by a ShareActivity that shows a description, one action button and
 * an optional image preview. It picks the dark or light layout and view IDs from the current night
 * mode. The constructor inflates the layout, expands the sheet on a transparent background, and
 * wires the title, button and image in that order. Pressing the button runs the caller's action,
 * then dismisses the sheet and finishes the activity. A plain cancel does the same without running
 * the action. Each stage logs refmarkers through the shared MetricsLogger. Images come straight
 * from file: URIs or load through Glide with rounded corners.
 */
package com.amazon.mShop.share.ingress;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mShop.util.DebugUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PreviewBottomSheet extends BottomSheetDialog {
    final MetricsLogger metricsLogger = MetricsLogger.getInstance();
    /**
     * Used to finish the host when the sheet closes, to run the button action on the UI thread,
     * and to read resources.
     */
    ShareActivity mShareActivity;

    public PreviewBottomSheet (final ShareActivity shareActivity,
                               final SpannableStringBuilder sheetDescription,
                               final String buttonText,
                               final String imageURL,
                               final Runnable onPressAction) {
        super(shareActivity);
        mShareActivity = shareActivity;
        // The same night-mode check is repeated for every view lookup, so the IDs match whichever
        // layout is inflated here.
        final View rootView = View.inflate(getContext(), isDarkModeEnabled() ?
                R.layout.find_on_amazon_preview_bottom_sheet_dark_mode :
                R.layout.find_on_amazon_preview_bottom_sheet, null);
        // With no root view, the sheet has no content and the title, button and image steps are
        // all skipped.
        if (rootView == null) {
            metricsLogger.logRefMarker("fom_preview_bottom_sheet_empty_content_view");
        } else {
            setContentView(rootView);

            // After setContentView, the parent is the library's sheet container.
            // BottomSheetBehavior.from throws if that view does not carry a BottomSheetBehavior.
            final View sheet = (View)rootView.getParent();
            if (sheet != null) {
                sheet.setBackgroundColor(Color.TRANSPARENT);
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                // Forcing the expanded state shows the full content at once instead of the
                // collapsed peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            setBottomSheetTitle(rootView, sheetDescription);
            setBottomSheetButton(rootView, buttonText, onPressAction, imageURL);
            // Title and button are always set; the image view is filled only for a non-empty URL.
            if (!TextUtils.isEmpty(imageURL)) {
                setImagePreviewContent(rootView, imageURL);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Logged before super.onCreate, and onCreate runs once, when the dialog is first shown.
        metricsLogger.logRefMarker("fom_preview_bottom_sheet_render");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void cancel() {
        // Closing the sheet this way also finishes the host activity, so the share flow ends with
        // it.
        metricsLogger.logRefMarker("fom_preview_bottom_sheet_dismiss");
        super.dismiss();
        mShareActivity.finish();
    }

    public void cancelWithContext(String imageURL) {
        metricsLogger.dismissRefmarkerWithContext("fom_preview_bottom_sheet_dismiss", imageURL);
        super.dismiss();
        mShareActivity.finish();
    }

    public void setBottomSheetTitle (final View rootView, final SpannableStringBuilder sheetDescription) {
        final TextView titleTextView = (TextView) rootView.findViewById(isDarkModeEnabled() ?
                R.id.preview_bottom_sheet_title_dark_mode :
                R.id.preview_bottom_sheet_title);
        // SPANNABLE keeps any styling spans in the builder; the same text also becomes the
        // accessibility description.
        titleTextView.setText(sheetDescription, TextView.BufferType.SPANNABLE);
        titleTextView.setContentDescription(sheetDescription);
    }

    public void setBottomSheetButton (final View rootView,
                                      final String buttonText,
                                      final Runnable onPressAction,
                                      final String imageURL) {
        final Button button = (Button)rootView.findViewById(isDarkModeEnabled() ?
                R.id.preview_bottom_sheet_button_dark_mode :
                R.id.preview_bottom_sheet_button);
        button.setText(buttonText);
        button.setContentDescription(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick already runs on the UI thread, and Activity.runOnUiThread then runs the
                // action at once. So the action finishes before the sheet is dismissed and the
                // activity finishes.
                mShareActivity.runOnUiThread(onPressAction);
                // Mirrors the constructor's image check: the image flow logs the _img click and a
                // dismiss that carries the URL, while the text flow uses the plain cancel.
                if (!TextUtils.isEmpty(imageURL)) {
                    metricsLogger.logRefMarker("fom_preview_bottom_sheet_btn_clk_img");
                    cancelWithContext(imageURL);
                } else {
                    metricsLogger.logRefMarker("fom_preview_bottom_sheet_btn_clk_text");
                    cancel();
                }
            }
        });
    }

    private void setImagePreviewContent(final View rootView, final String imageURL) {
        final ImageView imageView = (ImageView) rootView.findViewById(isDarkModeEnabled() ?
                R.id.preview_image_bottom_sheet_title_dark_mode :
                R.id.preview_image_bottom_sheet_title);

        // If the layout lacks the image view, the failure is logged with its URL and no rendering
        // is tried.
        if (imageView == null) {
            metricsLogger.logRefMarker("fom_preview_bottom_sheet_empty_img_view", imageURL);
            return;
        }
        renderImageToImageView(imageView, imageURL);

    }

    private void renderImageToImageView(final ImageView imageView, final String imageURL) {
        try {
            imageView.setVisibility(View.VISIBLE);
            // file: URIs are set directly, the view is sized to wrap the image, and the early
            // return skips Glide. If anything here throws, the error drawable is shown, and
            // execution then falls through to the Glide request below.
            if (imageURL.startsWith("file:")) {
                final Uri uri = Uri.parse(imageURL);
                imageView.setImageURI(uri);
                // Set layout to WRAP_CONTENT, and RequestLayout to update the size of the imageView
                imageView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                imageView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                imageView.requestLayout();
                return;
            }
        } catch (Exception e) {
            DebugUtil.Log.e("FindOnAmazon", e.toString());
            imageView.setImageResource(R.drawable.find_on_amazon_error_loading_image_preview_backgroud);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        final Resources resources = mShareActivity.getResources();
        // The radius is read as whole pixels for the RoundedCorners transform.
        final int cornerRadius = resources.getDimensionPixelSize(R.dimen.find_on_amazon_image_corner_radius);

        // DiskCacheStrategy.NONE keeps nothing on disk, so each showing fetches again. FitCenter
        // runs before RoundedCorners, so the corners are cut on the already scaled bitmap.
        Glide.with(imageView.getContext())
                .load(imageURL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.find_on_amazon_default_image_preview_backgroud)
                .error(R.drawable.find_on_amazon_error_loading_image_preview_backgroud)
                .transform(new FitCenter(), new RoundedCorners(cornerRadius))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // FIT_XY stretches the error drawable to the view. Returning false lets
                        // Glide still place that error drawable.
                        metricsLogger.logRefMarker("fom_preview_bottom_sheet_show_image_err", imageURL);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The view height is set to the drawable's intrinsic height while the
                        // width keeps its layout value. Returning false lets Glide still set the
                        // drawable into the view.
                        metricsLogger.logRefMarker("fom_preview_bottom_sheet_show_image_suc", imageURL);
                        // Set the height to the intrinsic height, and RequestLayout to update the size of the imageView
                        imageView.getLayoutParams().height = resource.getIntrinsicHeight();
                        imageView.requestLayout();
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Check if dark mode is enabled.
     * @return If dark mode is enabled on the device.
     */
    private boolean isDarkModeEnabled() {
        try {
            // The mask keeps only the night bits of uiMode. For example, 0x21 (normal type, night
            // on) & 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so the result is true.
            return (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            DebugUtil.Log.e("FindOnAmazon", e.toString());
        }

        // Reached only when reading the configuration throws, in which case the light layout and
        // IDs are used.
        return false;
    }
}
