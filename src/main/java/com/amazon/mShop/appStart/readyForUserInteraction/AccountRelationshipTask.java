/*
 * Runs during the ready-for-user-interaction stage to read the current account id from the
 * application context and, when there is one, hand it to TeenAccountUtil so the relationship for
 * that account is obtained; the stage orchestrator starts this task asynchronously with a no-op
 * exception handler.
 */
package com.amazon.mShop.appStart.readyForUserInteraction;

import android.text.TextUtils;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.sso.TeenAccountUtil;
import com.amazon.mShop.util.DebugUtil;

/**
 * Task of the onReadyForUserInteraction stage that retrieves the account relationship
 * of the current account.
 */
public class AccountRelationshipTask extends StagedTask {
    @Override
    protected void apply(StagedTaskContext context) {
        obtainAccountRelationshipFromMAP();
    }

    /**
     * Obtains account relationship from MAP.
     */
    private void obtainAccountRelationshipFromMAP() {
        DebugUtil.Log.d(SSOUtil.TAG, "Init obtainAccountRelationshipFromMAP");
        String accountId = SSOUtil.getCurrentAccount(AndroidPlatform.getInstance().getApplicationContext());
        // TextUtils.isEmpty is true for both null and "", so either result skips the relationship
        // request entirely.
        if (!TextUtils.isEmpty(accountId)) {
            TeenAccountUtil.obtainAccountRelationshipFromMAP(accountId);
        }
    }

    @Override
    protected String getTaskID() {
        return "Account.obtain.Relationship";
    }

    @Override
    protected boolean isLatencyTracked() {
        return false;
    }
}
