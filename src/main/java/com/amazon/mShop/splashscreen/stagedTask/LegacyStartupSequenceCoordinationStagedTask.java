/*
 * Records a start-up latency mark that names the launcher's startup intent type.
 */
package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.startup.sequence.api.StartupIntentTypeSupplier;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Marks that the launcher itself carries the start on (the legacy path of the start sequence).
 */
public class LegacyStartupSequenceCoordinationStagedTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        // Uses the intent type's name when the launcher implements StartupIntentTypeSupplier and
        // UNKNOWN otherwise, giving marks such as LegacyStartupSequence.UNKNOWN.
        final String intentType = context.getActivity() instanceof StartupIntentTypeSupplier
                ? ((StartupIntentTypeSupplier) context.getActivity()).getStartupIntentType().name() : "UNKNOWN";
        // One mark per run, on the shared StartupLatencyLogger service.
        ShopKitProvider.getService(StartupLatencyLogger.class).mark("LegacyStartupSequence." + intentType, false);
    }
}
