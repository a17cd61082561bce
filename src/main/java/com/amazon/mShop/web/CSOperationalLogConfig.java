package com.amazon.mShop.web;

import com.amazon.mShop.loggingframework.api.MLFLogger;

/**
 * The log name, tag and level an error kind of a web page is reported under.
 */
public class CSOperationalLogConfig {
    final String mLog;
    final String mTag;
    final MLFLogger.MLFLogLevel mLogLevel;

    public CSOperationalLogConfig(String log, String tag, MLFLogger.MLFLogLevel logLevel) {
        mLog = log;
        mTag = tag;
        mLogLevel = logLevel;
    }
}
