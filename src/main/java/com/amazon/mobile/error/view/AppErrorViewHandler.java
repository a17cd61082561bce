/*
 * Builds whole-page error views and adds them to a container. Each view is tagged with
 * ERROR_VIEW_TAG, and both view kinds remove a tagged view before adding their own, so repeated
 * shows replace the old view instead of stacking. One path asks an AppErrorViewRule and throws
 * when the rule declines. The other takes a built configuration and adds a button that runs its
 * primary action. Callers first get a view object, call showErrorView, and later call
 * removeErrorView to clear it.
 */
package com.amazon.mobile.error.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mobile.error.log.AppError;

/**
 * Shows the error view over a page when its rule asks for one.
 */
public class AppErrorViewHandler {
    /**
     * removeErrorView looks for this tag and removes the first view that carries it.
     */
    static final String ERROR_VIEW_TAG = "appErrorView";

    /**
     * @return the view to show for the error
     * @throws AppErrorViewException when the rule asks for no error view
     */
    public ErrorView onAppErrorReceived(AppError error, AppErrorViewRule rule) throws AppErrorViewException {
        // A declined rule is signalled by an exception rather than null, so callers must catch
        // AppErrorViewException to skip the view.
        if (!rule.shouldShowErrorView(error)) {
            throw new AppErrorViewException("No error view for " + error.getErrorType());
        }
        return new ErrorView(error);
    }

    /**
     * @return the view of a configured error: its message, the action text and the primary button
     */
    public ConfiguredErrorView onAppErrorReceived(AppErrorViewConfiguration configuration) {
        return new ConfiguredErrorView(configuration);
    }

    public void removeErrorView(ViewGroup container) {
        final View view = container.findViewWithTag(ERROR_VIEW_TAG);
        if (view != null) {
            container.removeView(view);
        }
    }

    /**
     * The whole-page view of one error.
     */
    public final class ErrorView {
        private final AppError mError;

        ErrorView(AppError error) {
            mError = error;
        }

        public void showErrorView(Context context, ViewGroup container) {
            // Removing first means a repeated call replaces the earlier overlay instead of adding
            // a second one.
            removeErrorView(container);
            final TextView text = new TextView(context);
            text.setTag(ERROR_VIEW_TAG);
            text.setGravity(Gravity.CENTER);
            // Opaque white in ARGB hides the page underneath.
            text.setBackgroundColor(0xFFFFFFFF);
            text.setText("Sorry, this page is not available right now.\n(" + mError.getErrorType() + ")");
            container.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The whole-page view of a configured error.
     */
    public final class ConfiguredErrorView {
        private final AppErrorViewConfiguration mConfiguration;

        ConfiguredErrorView(AppErrorViewConfiguration configuration) {
            mConfiguration = configuration;
        }

        public void showErrorView(Context context, ViewGroup container) {
            removeErrorView(container);
            final LinearLayout view = new LinearLayout(context);
            view.setTag(ERROR_VIEW_TAG);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(0xFFFFFFFF);
            final TextView message = new TextView(context);
            // Unset message or action text shows as the word "null" because of string
            // concatenation.
            message.setText(mConfiguration.getErrorMessage() + "\n" + mConfiguration.getPrimaryActionText());
            view.addView(message);
            final Button button = new Button(context);
            button.setText(mConfiguration.getPrimaryButtonText());
            button.setOnClickListener(target -> {
                // The action is read at click time; a configuration without one gives a button
                // that does nothing.
                if (mConfiguration.getPrimaryAction() != null) {
                    mConfiguration.getPrimaryAction().onAction(target, mConfiguration.getErrorCode());
                }
            });
            view.addView(button);
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
