package com.amazon.mShop.appCX.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amazon.mShop.appCX.R;

/**
 * Keeps the non-blocking sheet on top of the bottom fixed bar: when the bar slides (auto-hide),
 * the sheet slides with it.
 */
public class NonBlockingBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        return dependency.getId() == R.id.bottom_fixed_bar_container;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        if (child.getTranslationY() == dependency.getTranslationY()) {
            return false;
        }
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }
}
