package com.amazon.mShop.mdcs.model;

/**
 * What every topic request has: topic, id, kind and priority.
 */
public class TopicRequest {

    /** GROUP requests go to every device of a group; PERSONAL ones to a signed-in customer. */
    public enum TopicType {
        GROUP,
        PERSONAL
    }

    protected int topicId;
    protected String topicRequestId;
    protected TopicType topicType = TopicType.GROUP;
    protected int topicPriority;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicRequestId() {
        return topicRequestId;
    }

    public TopicType getTopicType() {
        return topicType;
    }

    public int getTopicPriority() {
        return topicPriority;
    }
}
