package com.amazon.mShop.metrics.api.impl;

import androidx.annotation.Keep;

import com.amazon.mls.api.LoggingApi;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;

/**
 * Registered event logger of the app: hands events to the logging service client.
 */
@Keep
public class MShopEventLoggerImpl implements Logger {
    @Override
    public void log(JsonEvent event) {
        LoggingApi.getLogger().log(event);
    }
}
