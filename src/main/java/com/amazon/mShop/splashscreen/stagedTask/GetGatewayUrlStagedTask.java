package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.util.ActivityUtils;

/**
 * Works out the web gateway URL once, early in the start.
 */
public final class GetGatewayUrlStagedTask extends StagedTask {

    private static final GetGatewayUrlStagedTask INSTANCE = new GetGatewayUrlStagedTask();

    private volatile String mGatewayUrl;

    private GetGatewayUrlStagedTask() {
    }

    public static GetGatewayUrlStagedTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void apply(StagedTaskContext context) {
        mGatewayUrl = ActivityUtils.getHTMLGatewayUrl(null);
    }

    /** The gateway URL, worked out now if the task has not run. */
    public String getGatewayUrl() {
        final String url = mGatewayUrl;
        return url != null ? url : ActivityUtils.getHTMLGatewayUrl(null);
    }
}
