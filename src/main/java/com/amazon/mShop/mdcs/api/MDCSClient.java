package com.amazon.mShop.mdcs.api;

/**
 * A handler of extension point com.amazon.mShop.mdcs.client: it gets the data of the topics it is
 * registered for ("topic" attribute), and hears of connection and errors.
 */
public interface MDCSClient {

    /** @return whether the client handled the data */
    boolean onTopicData(ClientTopicData topicData);

    void onConnected();

    void onError();
}
