package com.amazon.mShop.chrome.actionbar.presenter;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.chrome.actionbar.model.ChromeScanIconModel;
import com.amazon.mShop.chrome.actionbar.view.ChromeScanIconView;

/**
 * The scan icon beside the search box: whenever its model asks, the icon is redrawn (animated under
 * the quick-pay treatment "T2").
 */
public class ChromeScanIconPresenter extends ChromeIconPresenter<ChromeScanIconModel>
        implements ChromeScanIconModel.ScanIconModelListener {

    public ChromeScanIconPresenter(final AmazonActivity activity, final ChromeScanIconView view,
                                   final String quickPayTreatment, final WidgetAttributes widgetAttributes) {
        super(new ChromeScanIconModel(activity, view, quickPayTreatment, widgetAttributes), view);
    }

    @Override
    public void updateActionBarScanIcon() {
        model.updateActionBarScanIconDrawable();
    }
}
