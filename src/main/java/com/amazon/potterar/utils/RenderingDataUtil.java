package com.amazon.potterar.utils;

import android.util.Log;

import com.amazon.potterar.Footloose;
import com.amazon.potterar.models.FootPositionScale;
import com.amazon.potterar.models.FootRotation;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

public class RenderingDataUtil {

    // Thresholds deciding whether a foot movement is large enough to render; may be replaced by the
    // footloose configuration in loadSmoothnessConfiguration.
    private float FOOT_MOVEMENT_TRANSLATION_DIFF_THRESH_MIN = 0.025f;
    private float FOOT_MOVEMENT_SCALE_DIFF_THRESH_MIN = Float.MAX_VALUE;
    private float FOOT_MOVEMENT_ORIENTATION_ANGLE_DIFF_THRESH_MIN = 6;

    public RenderingDataUtil() {
    }

    public void loadSmoothnessConfiguration(Footloose fl) {
        float[] currentSmoothParams = new float[3];

        float defaultT = FOOT_MOVEMENT_TRANSLATION_DIFF_THRESH_MIN;
        float defaultS = FOOT_MOVEMENT_SCALE_DIFF_THRESH_MIN;
        float defaultR = FOOT_MOVEMENT_ORIENTATION_ANGLE_DIFF_THRESH_MIN;

        // The current values are passed as defaults. The fields change only when the call returns
        // 0; otherwise the earlier values stay.
        int output = fl.getWorldSmoothParams(currentSmoothParams, defaultT, defaultS, defaultR);

        if (output == 0) {
            FOOT_MOVEMENT_TRANSLATION_DIFF_THRESH_MIN = currentSmoothParams[0];
            FOOT_MOVEMENT_SCALE_DIFF_THRESH_MIN = currentSmoothParams[1];
            FOOT_MOVEMENT_ORIENTATION_ANGLE_DIFF_THRESH_MIN = currentSmoothParams[2];

            Log.d("RenderingDataUtils",
                    String.format("loading smoothness parameters from footloose configuration. T, S, R: [%f, %f, %f]",
                            FOOT_MOVEMENT_TRANSLATION_DIFF_THRESH_MIN,
                            FOOT_MOVEMENT_SCALE_DIFF_THRESH_MIN,
                            FOOT_MOVEMENT_ORIENTATION_ANGLE_DIFF_THRESH_MIN
                    )
            );
        } else {
            Log.d("RenderingDataUtils", "getWorldSmoothParams returns -1; unable to load smoothness parameters.");
        }
    }

    /**
     * Validate the current foot position output. If the new position has not moved far enough (and not enough time
     * has passed), or moved too fast, then we don't want to render it on screen.
     * If the older rendering position is not yet initialized, we always update.
     */
    public boolean hasFootTranslationChanged(
            FootPositionScale renderingFootPositionScale,
            FootPositionScale olderRenderingFootPositionScale,
            double framePeriod) {
        // Ignore new render request when (1) the translational difference is not sufficiently large, and
        // (2) the render period (time since last render) is not large enough.
        // If user foot doesn't moved far, it's almost impossible that the 3D model has a
        // distinguishable different in position and scale.
        if (Math.abs(framePeriod) < 1e-4) {
            return false;
        }
        if (olderRenderingFootPositionScale.isNotYetInitialized()) {
            return true;
        }
        // Comparing the squared distance against the squared threshold avoids a square root. The
        // default 0.025 compares against 0.000625.
        boolean axisAlignedDiffEnough = (getSquaredDistance(olderRenderingFootPositionScale, renderingFootPositionScale)
                > (FOOT_MOVEMENT_TRANSLATION_DIFF_THRESH_MIN * FOOT_MOVEMENT_TRANSLATION_DIFF_THRESH_MIN));
        // A long enough gap lets a small movement through, but the speed limit still applies.
        boolean timeWaitEnough = (framePeriod > 5.0);
        // The speed measure is squared distance over framePeriod, not distance over time. A
        // squared distance of 0.01 fails once framePeriod drops below about 0.00028.
        boolean speedLowEnough = !((getSquaredDistance(olderRenderingFootPositionScale, renderingFootPositionScale) / framePeriod) > 36.0);
        return ((axisAlignedDiffEnough || timeWaitEnough) && speedLowEnough);
    }

    /**
     * Validate the current foot orientation output. If the new orientation has not changed enough (and not enough time
     * has passed), or changed too fast, then we don't want to render it on screen. If either older rendering
     * orientation is not yet initialized, we always update.
     */
    public boolean hasFootRotationChanged(Footloose fl,
            FootRotation renderingFootRotation, FootRotation olderRenderingFootRotation, FootRotation olderRenderingFootRotation2,
            double framePeriod, boolean shouldDiscardYaw) {
        // Ignore new render request when (1) the rotational difference is not sufficiently large, and
        // (2) the render period (time since last render) is not large enough.
        // If user foot doesn't moved far, it's almost impossible that the 3D model has a
        // distinguishable different in rotation.
        if (Math.abs(framePeriod) < 1e-4) {
            return false;
        }
        if (olderRenderingFootRotation.isNotYetInitialized() || olderRenderingFootRotation2.isNotYetInitialized()) {
            return true;
        }
        final double[] angleDiff = getAngleDifferencesFromQuaternionsAsDegrees(
            renderingFootRotation.getRotation(),
            olderRenderingFootRotation.getRotation(),
            olderRenderingFootRotation2.getRotation());

        // The speed check uses the angle to the previous rotation, while the size check uses the
        // angle to the one before it.
        final double diffAngleAxis0 = Math.abs(angleDiff[0]);
        boolean rotAlignedDiffEnough = Math.abs(angleDiff[1]) > FOOT_MOVEMENT_ORIENTATION_ANGLE_DIFF_THRESH_MIN;
        boolean timeWaitEnough = (framePeriod > 5.0);
        // The allowed angular speed is lower when yaw is discarded.
        boolean speedLowEnough = !(diffAngleAxis0 / framePeriod > (shouldDiscardYaw ? 30.0 : 240.0));

        return ((rotAlignedDiffEnough || timeWaitEnough) && speedLowEnough);
    }

    /**
     * Compute the squared Euclidean distance between two foot positions in WC.
     *
     * @param p1 the WC coordinates of point 1
     * @param p2 the wc coordinates of point 2
     * @return the squared distance between the two points
     */
    private double getSquaredDistance(FootPositionScale p1, FootPositionScale p2) {
        float dx = p1.getX() - p2.getX();
        float dy = p1.getY() - p2.getY();
        float dz = p1.getZ() - p2.getZ();
        return (dx * dx + dy * dy + dz * dz);
    }

    /**
     * Compute change in angles from the previous two unit quaternions representing foot orientations in
     * WC.
     *
     * @param r the current foot rotation
     * @param q1 the older foot rotation
     * @param q2 the second older foot rotation
     * @return result[0] represents the angle from r to q1 in degrees; result[1]
     * represents the angle from r to q2 in degrees, both wrapped into [-180, 180].
     */
    private double[] getAngleDifferencesFromQuaternionsAsDegrees(float[] r, float[] q1, float[] q2) {
        // The arrays are read as x, y, z, w. Each older rotation is multiplied by the inverse of
        // the current one.
        Quaternion q1Prime = new Quaternion(r[0], r[1], r[2], r[3]).inverse();
        Quaternion q1PrimeQ2 = new Quaternion(q1[0], q1[1], q1[2], q1[3]);
        Quaternion q1PrimeQ3 = new Quaternion(q2[0], q2[1], q2[2], q2[3]);

        Quaternion diffQuaternion1 = q1PrimeQ2.mult(q1Prime);
        Quaternion diffQuaternion2 = q1PrimeQ3.mult(q1Prime);

        Vector3f axis1 = new Vector3f();
        Vector3f axis2 = new Vector3f();

        double[] result = new double[2];

        // Radians to degrees.
        float angle1 = diffQuaternion1.toAngleAxis(axis1);
        result[0] = angle1 * 57.295776f;

        float angle2 = diffQuaternion2.toAngleAxis(axis2);
        result[1] = angle2 * 57.295776f;

        // Angles above 180 are folded into the negative range, so 350 degrees reads as -10 and the
        // callers' absolute value gives 10.
        if (result[0] > 180) {
            result[0] = result[0] - 360;
        }
        if (result[0] < -180) {
            result[0] = result[0] + 360;
        }
        if (result[1] > 180) {
            result[1] = result[1] - 360;
        }
        if (result[1] < -180) {
            result[1] = result[1] + 360;
        }
        return result;
    }

    public static float[] blendWithWhite(float r, float g, float b, float alpha) {
        // Alpha 1 keeps the colour and alpha 0 gives white; r 0.2 at alpha 0.5 gives 0.5 + 0.1 =
        // 0.6. There is no clamping, so an alpha outside [0, 1] yields values outside that range.
        float white = 1.0f * (1 - alpha);
        return new float[]{white + r * alpha, white + g * alpha, white + b * alpha};
    }

}
