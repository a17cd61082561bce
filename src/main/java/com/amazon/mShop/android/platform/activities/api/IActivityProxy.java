package com.amazon.mShop.android.platform.activities.api;

/**
 * An activity whose calls are forwarded through a delegate; sub-interfaces expose the activity's
 * own (super) methods to the delegate.
 */
public interface IActivityProxy {
}
