/* Metrics client stand-in (Minerva): keeps the events it records in memory and logs them. */
package com.amazon.minerva.client.thirdparty.transport;

/** Gives the token authenticated metrics are sent with. */
public interface OAuthProvider {
    String getAccessToken() throws Exception;
}
