package com.amazon.ansel.fetch.tools.web;

/**
 * A web client factory interface.
 */
public interface WebClientFactory {
}
