/*
 * Declares a class with no fields, constructor arguments or methods.
 */
package com.amazon.mShop.cachemanager.model.request.core

class KillswitchRequest
