package com.amazon.mShop.mdcs.api;

/**
 * What a client gets of a topic request: topic, request id, time and the data (JSON text).
 */
public class ClientTopicData {
    private final int topicId;
    private final String topicRequestId;
    private final long topicRequestTime;
    private final String data;

    public ClientTopicData(final int topicId, final String topicRequestId, final long topicRequestTime, final String data) {
        this.topicId = topicId;
        this.topicRequestId = topicRequestId;
        this.topicRequestTime = topicRequestTime;
        this.data = data;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicRequestId() {
        return topicRequestId;
    }

    public long getTopicRequestTime() {
        return topicRequestTime;
    }

    public String getData() {
        return data;
    }
}
