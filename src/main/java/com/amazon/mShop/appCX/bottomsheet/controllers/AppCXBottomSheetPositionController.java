package com.amazon.mShop.appCX.bottomsheet.controllers;

import android.annotation.SuppressLint;
import android.view.View;

import com.amazon.mShop.appCX.R;
import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetUtil;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.views.AppCXBottomSheetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Controller for managing the position of the AppCXBottomSheet.
 */
public class AppCXBottomSheetPositionController {

    // scale applied to the square root of the over drag distance past the expanded position.
    // 0 locks the sheet at the expanded position.
    private static final float OVER_DRAG_RESISTANCE_FACTOR = 0.5f;

    // the current position of the bottom sheet in the view
    private float mPosition;

    // container view height and handle view height
    private float mContainerHeight;
    private float mHandleHeight;

    // configuration properties
    private final AppCXSavXBottomSheetConfig mConfig;

    // bottom sheet view
    protected final WeakReference<AppCXBottomSheetView> mBottomSheet;

    // shadow bridging gap between bottom sheet and top of the screen
    protected final WeakReference<View> mTopShadow;

    protected final List<AppCXBottomSheetPositionListener> mListeners;

    // positional offset from the top shadow and the bottom sheet.
    private final float mTopShadowOffset;

    /**
     * Constructs AppCXBottomSheetPositionController for a bottom sheet view.
     * @param config configuration object.
     * @param bottomSheet bottom sheet view.
     * @param topShadow top shadow view.
     */
    public AppCXBottomSheetPositionController(AppCXSavXBottomSheetConfig config, AppCXBottomSheetView bottomSheet, View topShadow) {
        mConfig = config;
        mBottomSheet = new WeakReference<>(bottomSheet);
        mTopShadow = new WeakReference<>(topShadow);
        mListeners = new ArrayList<AppCXBottomSheetPositionListener>();
        // The top shadow is translated this many pixels above the sheet, and the hidden position
        // adds the same amount, so that at hidden the shadow's top sits exactly at the container's
        // bottom edge.
        mTopShadowOffset = bottomSheet.getResources().getDimension(R.dimen.appcx_bottom_sheet_top_shadow_height) -
                bottomSheet.getResources().getDimension(R.dimen.appcx_bottom_sheet_corner_radius);
    }

    /**
     * Add listener to position updates.
     * @param listener listener instance for position update events.
     */
    public void addListener(AppCXBottomSheetPositionListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // update.
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    /**
     * Remove listener from position controller.
     * @param listener listener instance for position update events.
     */
    public void removeListener(AppCXBottomSheetPositionListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Update container height, in pixels.
     * @param height container height in pixels.
     * @return true if height was updated, false otherwise.
     */
    public boolean setContainerHeight(float height) {
        // Exact float comparison. Returns true only when the value actually changes.
        if (mContainerHeight != height) {
            mContainerHeight = height;
            return true;
        }
        return false;
    }

    /**
     * Set the height of the handle, in pixels.
     * @param height height of handle.
     */
    public void setHandleHeight(float height) {
        mHandleHeight = height;
    }

    /**
     * Update position of bottom sheet.
     * @param position desired position of the bottom sheet view.
     */
    public void setPosition(float position) {
        // early out if we're not moving anywhere
        if (mPosition == position) {
            return;
        }
        // The value is stored before the views are checked. If either view is gone, the position
        // still changes, but nothing moves and no one is notified.
        mPosition = position;

        // update the bottom sheet and top shadow position
        View bottomSheet = mBottomSheet.get();
        View topShadow = mTopShadow.get();
        if (bottomSheet != null && topShadow != null) {
            bottomSheet.setTranslationY(position);
            topShadow.setTranslationY(position - mTopShadowOffset);
            // Iterates the live list, so a listener must not add or remove listeners from inside
            // this callback.
            for (AppCXBottomSheetPositionListener listener : mListeners) {
                listener.onBottomSheetPositionUpdate(position);
            }
            // delegate
            if (mConfig.getBottomSheetDelegate() != null) {
                mConfig.getBottomSheetDelegate().onBottomSheetPositionDidChange(position);
            }
        }
    }

    /**
     * Returns the container view height, in pixels.
     * @return container height in pixels.
     */
    public float getContainerHeight() { return mContainerHeight; }

    /**
     * Calculate position value for the hidden position of the bottom sheet.
     * @return position for hidden position.
     */
    public float getHiddenPosition() {
        return mContainerHeight + mTopShadowOffset;
    }

    /**
     * Calculate position value for the collapsed position, which is the handle height or the
     * configured collapsed height fraction of the container, whichever is larger.
     * @return position for bottom sheet when collapsed.
     */
    public float getCollapsedPosition() {
        float collapsedHeight = mHandleHeight;
        // Float.MIN_VALUE (the smallest positive float) marks an unset config value here and in
        // the methods below. Example: container 2000, handle 40, fraction 0.1 gives max(40, 200) =
        // 200, so the position is 1800.
        if (mConfig.getCollapsedHeightFraction() != Float.MIN_VALUE) {
            collapsedHeight = Math.max(mHandleHeight, mConfig.getCollapsedHeightFraction() * mContainerHeight);
        }
        return mContainerHeight - collapsedHeight;
    }

    /**
     * Calculate position value for the peek position, which is the height of the sheet based on the
     * configuration of `peekHeightAbsolute`. If `peekHeightAbsolute` is not set, uses a height based
     * on percentage of `peekHeightFraction`. If neither is set, defaults to 5%.
     * @return position for peek position.
     */
    public float getPeekPosition() {
        float peekHeight = 0;
        if (mConfig.getPeekHeightAbsolute() != Float.MIN_VALUE) {
            peekHeight = mConfig.getPeekHeightAbsolute();
        } else {
            peekHeight = mContainerHeight * (mConfig.getPeekHeightFraction() != Float.MIN_VALUE ? mConfig.getPeekHeightFraction() : 0.05f);
        }
        // Positions are y translations, with larger values lower on screen. The "- 1" keeps peek
        // at least 1 px above collapsed. Example: container 2000 with a default 100 px peek would
        // be 1900, but collapsed 1800 caps it at 1799. Half and expanded follow the same chain, so
        // expanded < half < peek < collapsed always holds.
        return Math.min(getCollapsedPosition() - 1, mContainerHeight - peekHeight);
    }

    /**
     * Calculate position value for the half position, which is the height of the sheet based on the
     * configuration of `halfHeightAbsolute`. If `halfHeightAbsolute` is not set, uses a height based
     * on percentage of `halfHeightFraction`. If neither is set, defaults to 45%.
     * @return position for half position.
     */
    public float getHalfPosition() {
        float halfHeight = 0;

        if (mConfig.getHalfHeightAbsolute() != Float.MIN_VALUE) {
            halfHeight = mConfig.getHalfHeightAbsolute();
        } else {
            // Example: the default 0.45 of 2000 is 900, giving a position of 1100.
            halfHeight = mContainerHeight * (mConfig.getHalfHeightFraction() != Float.MIN_VALUE ? mConfig.getHalfHeightFraction() : 0.45f);
        }

        return Math.min(getPeekPosition() - 1, mContainerHeight - halfHeight);
    }

    /**
     * Calculate position value for the expanded position, based on `expandedHeightFraction` of the
     * container view, defaulting to 90%.
     * @return position for expanded position.
     */
    public float getExpandedPosition() {
        float fullHeight = mContainerHeight * (mConfig.getExpandedHeightFraction() != Float.MIN_VALUE ? mConfig.getExpandedHeightFraction() : 0.9f);
        // Example: the default 0.9 of 2000 is 1800, giving a position of 200.
        return Math.min(getHalfPosition() - 1, mContainerHeight - fullHeight);
    }

    /**
     * Returns the current position value of the bottom sheet.
     * @return position value of bottom sheet.
     */
    public float getPosition() {
        return mPosition;
    }

    /**
     * Returns the index count of the current bottom sheet position.
     * @return index of current position.
     */
    public float getCurrentPositionIndex() {
        return getPositionIndex(mPosition);
    }

    /**
     * Get the position index for a given bottom sheet position value.
     * @param position position value.
     * @return position index for given position value.
     */
    public float getPositionIndex(float position) {
        // The anchors are listed in increasing position order: expanded maps to index 3 and hidden
        // to -1.
        return AppCXBottomSheetUtil.interpolate(
                position,
                new float[] {
                        getExpandedPosition(),
                        getHalfPosition(),
                        getPeekPosition(),
                        getCollapsedPosition(),
                        getHiddenPosition()
                },
                new float[] { 3, 2, 1, 0, -1 }
        );
    }

    /**
     * Get the position type for a given bottom sheet position value.
     * @param position position value.
     * @return position type for given position value.
     */
    public AppCXBottomSheetPositionType getPositionType(float position) {
        // Exact comparison, so mid-drag positions, and positions stored before a container height
        // change, report UNKNOWN.
        if (position == getHiddenPosition()) {
            return AppCXBottomSheetPositionType.HIDDEN;
        } else if (position == getCollapsedPosition()) {
            return AppCXBottomSheetPositionType.COLLAPSED;
        } else if (position == getPeekPosition()) {
            return AppCXBottomSheetPositionType.PEEK;
        } else if (position == getHalfPosition()) {
            return AppCXBottomSheetPositionType.HALF;
        } else if (position == getExpandedPosition()) {
            return AppCXBottomSheetPositionType.EXPANDED;
        }
        return AppCXBottomSheetPositionType.UNKNOWN;
    }

    /**
     * Returns the position type of the current bottom sheet position.
     * @return position type.
     */
    public AppCXBottomSheetPositionType getPositionType() {
        return getPositionType(mPosition);
    }

    /**
     * Get position value for a given position type enum value.
     * @param type type value.
     * @return position of given position type.
     */
    public float getPositionForType(AppCXBottomSheetPositionType type) {
        switch (type) {
            case HIDDEN:
                return getHiddenPosition();
            case COLLAPSED:
                return getCollapsedPosition();
            case PEEK:
                return getPeekPosition();
            case HALF:
                return getHalfPosition();
            case EXPANDED:
                return getExpandedPosition();
            default:
                // UNKNOWN maps to 0, the top of the container.
                return 0.f;
        }
    }

    /**
     * Clamp input position to closest valid position within the range of positions.
     * @param position position value.
     * @return clamped position to the range of valid positions.
     */
    public float clamp(float position) {
        // Hidden lies outside this range, so dragging alone can never reach it.
        return Math.min(getCollapsedPosition(), Math.max(getExpandedPosition(), position));
    }

    /**
     * Clamp position with over dragging resistance, based on input position with overall clamped
     * range, and overdrag resistance outside of clamped
     * @param position straight input.
     * @return clamped position with over dragging resistance.
     */
    public float clampPositionWithOverDragResistance(float position) {
        // clamp with overdrag resistance
        if (position < getExpandedPosition()) {
            float overPulledAmount = getExpandedPosition() - position;
            // Example: pulled 99 px past expanded gives 0.5 * sqrt(100) = 5 px past it.
            double targetPosition = getExpandedPosition() - (OVER_DRAG_RESISTANCE_FACTOR * Math.sqrt(overPulledAmount + 1));

            return (float)targetPosition;
        } else {
            // Below collapsed, the limit is hard, with no resistance.
            return Math.min(getCollapsedPosition(), position);
        }
    }

    /**
     * Snap position based on velocity and peek, half, and full positions.
     * @param position base position value.
     * @param velocity velocity in pixels/second.
     * @return snapped position based on velocity.
     */
    public float snap(float position, float velocity) {
        float projectedTargetPosition = calculateProjectedPositionWithVelocity(position, velocity);

        // Ties go to the first point in getSnapPoints() order.
        Float min = Collections.min(getSnapPoints().stream().map(el -> Math.abs(projectedTargetPosition - el)).collect(Collectors.toList()));
        return getSnapPoints()
                .stream()
                .filter(el -> Math.abs(projectedTargetPosition - el) == min)
                .findFirst()
                .orElse(0f);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("%f, %f, %f, %f",
                getCollapsedPosition(), getPeekPosition(), getHalfPosition(), getExpandedPosition());
    }

    /**
     * The order decides ties in snap(): collapsed, then peek, half, expanded.
     */
    public List<Float> getSnapPoints() {
        return Arrays.asList(
                getCollapsedPosition(),
                getPeekPosition(),
                getHalfPosition(),
                getExpandedPosition()
        );
    }

    /**
     * Calculate the projected position with the current position using velocity, weighted by the
     * container view height. Used to calculate target position for snapping.
     * @param position position value.
     * @param velocity velocity in pixels / second.
     * @return projected position with given velocity.
     */
    private float calculateProjectedPositionWithVelocity(float position, float velocity) {
        if (velocity == 0) {
            return position;
        }

        // This is |velocity|, so the projection grows with velocity squared and keeps its sign.
        // Example: container 2000 and 1000 px/s gives 1000 / 500 * 0.1 = 0.2, so the projection
        // lands 200 px further down.
        float sqrt = (float)Math.sqrt(velocity * velocity);
        float divisor = mContainerHeight / 4.f;
        float velocityFactor = sqrt / divisor;
        float velocityWeight = 0.1f;
        return position + (velocity * (velocityFactor * velocityWeight));
    }

}
