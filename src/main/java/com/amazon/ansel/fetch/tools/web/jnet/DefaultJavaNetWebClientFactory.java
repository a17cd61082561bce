package com.amazon.ansel.fetch.tools.web.jnet;

import com.amazon.ansel.fetch.tools.web.WebClientFactory;

/**
 * A web client Factory implementation for the JavaNet web client.
 */
public class DefaultJavaNetWebClientFactory implements WebClientFactory {
}
