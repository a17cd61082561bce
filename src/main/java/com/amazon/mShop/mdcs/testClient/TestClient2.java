package com.amazon.mShop.mdcs.testClient;

/**
 * Client of the test topics 4 to 6; handles them as {@link TestClient} does.
 */
public class TestClient2 extends TestClient {
}
