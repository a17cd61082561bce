package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.metrics.dcm.DcmUtil;

/**
 * Reports the current marketplace as the preferred one of device metrics.
 */
public class DCMUpdatePreferredMarketplaceStagedTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        DcmUtil.updatePreferredMarketplace(context.getActivity());
    }
}
