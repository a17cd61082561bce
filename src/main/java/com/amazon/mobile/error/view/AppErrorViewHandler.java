package com.amazon.mobile.error.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.mobile.error.log.AppError;

/**
 * Shows the error view over a page when its rule asks for one.
 */
public class AppErrorViewHandler {
    static final String ERROR_VIEW_TAG = "appErrorView";

    /**
     * @return the view to show for the error
     * @throws AppErrorViewException when the rule asks for no error view
     */
    public ErrorView onAppErrorReceived(AppError error, AppErrorViewRule rule) throws AppErrorViewException {
        if (!rule.shouldShowErrorView(error)) {
            throw new AppErrorViewException("No error view for " + error.getErrorType());
        }
        return new ErrorView(error);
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
            removeErrorView(container);
            final TextView text = new TextView(context);
            text.setTag(ERROR_VIEW_TAG);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xFFFFFFFF);
            text.setText("Sorry, this page is not available right now.\n(" + mError.getErrorType() + ")");
            container.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
