// Stand-in for the Mobile Push Frontend client models (not served): asks for an install's subscriptions.
package com.amazon.mobilepushfrontend;

public class GetNotificationSubscriptionsRequest {
    private String applicationInstallId;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }
}
