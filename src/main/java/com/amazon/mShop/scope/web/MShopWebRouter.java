package com.amazon.mShop.scope.web;

/**
 * Routes the store's web pages; the type the web page clients are given it under.
 */
public interface MShopWebRouter {
}
