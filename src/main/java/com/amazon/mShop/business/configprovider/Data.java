package com.amazon.mShop.business.configprovider;

/**
 * The data of one variant of a business config. Each registered config names its subclass.
 */
public abstract class Data {
}
