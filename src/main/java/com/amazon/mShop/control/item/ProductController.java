package com.amazon.mShop.control.item;

/**
 * Controller of one product's page; the friend-app links take it as the product to open.
 */
public class ProductController {
}
