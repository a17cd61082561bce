/*
 * Builds the hidden image skeleton loader view for one page type and counts each request and each
 * inflate failure in two metric systems. createView returns null when no page type is set, and
 * also when inflation throws InflateException. Metric names take a generic prefix when the
 * external loader is asked for.
 */
package com.amazon.mShop.skeletonLoader.view;

import android.content.Context;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.mShop.skeletonLoader.R;
import com.amazon.mShop.skeletonLoader.utils.MetricUtils;
import com.amazon.mShop.skeletonLoader.utils.MinervaMetricsUtils;
import com.amazon.mShop.skeletonLoader.view.img.SkeletonLoaderImageViewProvider;

/**
 * Image view for the loader.
 */
public class SkeletonLoaderImageView extends SkeletonLoaderView {

    /**
     * The constructor.
     * @param context The context.
     * @param pageType The page type.
     * @param isExternalLoader whether external loader.
     * @param shouldUseHirezImgs whether should use hi-res images.
     */
    SkeletonLoaderImageView(final Context context,
                            final String pageType,
                            final Boolean isExternalLoader,
                            final Boolean shouldUseHirezImgs) {
        super(context, pageType, isExternalLoader, shouldUseHirezImgs);
    }

    @Override
    public View createView(final Context ctx, final Boolean useExternalLoader) {
        // Without a page type, no view is built and no metric is logged, because every counter
        // name needs the page type.
        if (!getPageType().isPresent()) {
            return null;
        }
        LinearLayout result;
        try {
            // The provided view is cast to SkeletonLoaderMeasurableView. Only InflateException is
            // caught below, so a failed cast or any other exception leaves the method.
            result = (SkeletonLoaderMeasurableView) SkeletonLoaderImageViewProvider.getView(ctx, useExternalLoader);
            // The view starts hidden, so it takes no space until its visibility is changed. Its
            // fixed id lets it be looked up later.
            result.setVisibility(View.GONE);
            result.setId(R.id.skeleton_loader_view_id);
            // Log counter for DCM.
            MetricUtils.logDCMCounter((useExternalLoader ? "genericimageview_req_" : "imageview_req_")
                                              + getPageType().get());
            // Log counter for Minerva.
            MinervaMetricsUtils.recordCounterMetric(useExternalLoader
                                                            ? "genericimageview_req"
                                                            : "imageview_req",
                                                    getPageType());
        } catch (InflateException ex) {
            // On failure the result is dropped, and the error counters follow the same prefix
            // rule: for an external loader with page type X, DCM gets
            // inflate_genericimgview_err_X, while Minerva gets the name without the suffix plus
            // the page type.
            result = null;
            // Log counter for DCM.
            MetricUtils.logDCMCounter((useExternalLoader ? "inflate_genericimgview_err_"
                                               : "inflate_imgview_err_")
                    + getPageType().get());
            // Log counter for Minerva.
            MinervaMetricsUtils.recordCounterMetric(useExternalLoader ? "inflate_genericimgview_err"
                                                                              : "inflate_imgview_err",
                                                    getPageType());
        }
        return result;
    }
}
