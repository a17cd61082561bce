package com.amazon.mShop.appCX.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amazon.mShop.appCX.R;

/**
 * Observes the top of the bottom fixed secondary container and asks the bottom sheet parent
 * to update its max height whenever that top changes.
 */
public class SavXBottomSheetContentContainerBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private final BottomSheetParent mBSController;

    /**
     * Starts at 0, so a dependency whose first top is 0 does not trigger an update.
     */
    private int lastTop;

    public SavXBottomSheetContentContainerBehavior(BottomSheetParent bsController) {
        mBSController = bsController;
    }

    @Override
    public boolean layoutDependsOn(@NonNull final CoordinatorLayout parent, @NonNull final V child,
                                   @NonNull final View dependency) {
        // Only the bottom fixed secondary container is watched, matched by its id.
        return dependency.getId() == R.id.bottom_fixed_secondary_container;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull final CoordinatorLayout parent, @NonNull final V child,
                                          @NonNull final View dependency) {
        // Updating only when the top actually moves avoids recomputing the max height on every
        // dependent change.
        if (lastTop != dependency.getTop()) {
            lastTop = dependency.getTop();
            mBSController.updateMaxHeight();
        }
        // The child's position is not changed here; only the max height is updated.
        return false;
    }
}
