package com.amazon.mShop.appCX.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amazon.mShop.appCX.R;

/**
 * Observes the top of the bottom bars the sheets sit on (the fixed bar or the secondary bar)
 * and asks the bottom sheet parent to update the sheets' max height when that top moves.
 */
public class AppCXBottomSheetContainerBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private final BottomSheetParent mBSController;
    private int lastTop;

    public AppCXBottomSheetContainerBehavior(BottomSheetParent bsController) {
        mBSController = bsController;
    }

    @Override
    public boolean layoutDependsOn(@NonNull final CoordinatorLayout parent, @NonNull final V child,
                                   @NonNull final View dependency) {
        return dependency.getId() == R.id.bottom_fixed_bar_container
                || dependency.getId() == R.id.bottom_fixed_secondary_container;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull final CoordinatorLayout parent, @NonNull final V child,
                                          @NonNull final View dependency) {
        if (lastTop != dependency.getTop()) {
            lastTop = dependency.getTop();
            mBSController.updateMaxHeight();
        }
        return false;
    }
}
