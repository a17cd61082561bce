// Stand-in for the flow-state engine library (native, not served): the client details a server
// search is signed with.
package com.flow.android.engine.library.impl.servermatch;

public abstract class ClientDeviceInfo {
    public abstract String getApplication();

    public abstract String getKey();

    public abstract String getSecret();

    public abstract String getCurrentMode();

    public abstract String getAuthtoken(long timestampInEpochSeconds);

    public long getTimestampInEpochSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
