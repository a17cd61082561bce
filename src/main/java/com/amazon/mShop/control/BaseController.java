package com.amazon.mShop.control;

import com.amazon.mShop.platform.Platform;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCall;

/**
 * Base of the controllers: keeps the one service call running for its subscriber and the task
 * callback of it. A newer call or cancel() replaces it, and the answers of a replaced call are
 * dropped. A failed call is reported on the UI thread to the callback and the subscriber.
 */
public abstract class BaseController implements ResponseListener, Cancellable {

    private ServiceCall runningServiceCall;
    private TaskCallback taskCallback;

    protected abstract GenericSubscriber getSubscriber();

    protected void serviceCallStarted(ServiceCall serviceCall, TaskCallback callback) {
        final ServiceCall replaced;
        synchronized (this) {
            replaced = runningServiceCall;
            runningServiceCall = serviceCall;
            taskCallback = callback;
        }
        if (replaced != null && replaced != serviceCall) {
            replaced.cancel();
        }
    }

    protected synchronized boolean isRunningServiceCall(ServiceCall serviceCall) {
        return serviceCall != null && serviceCall == runningServiceCall;
    }

    protected void serviceCallCompleted() {
        final TaskCallback callback = finish();
        if (callback != null) {
            callback.onTaskCompleted();
        }
    }

    public void cancel() {
        final ServiceCall call;
        synchronized (this) {
            call = runningServiceCall;
            finish();
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void error(final Exception e, final ServiceCall serviceCall) {
        Platform.Factory.getInstance().invokeLater(new Runnable() {
            public void run() {
                if (isRunningServiceCall(serviceCall)) {
                    final TaskCallback callback = finish();
                    if (callback != null) {
                        callback.onTaskFailed(e);
                    }
                    final GenericSubscriber subscriber = getSubscriber();
                    if (subscriber != null) {
                        subscriber.onError(e, serviceCall);
                    }
                }
            }
        });
    }

    private synchronized TaskCallback finish() {
        final TaskCallback callback = taskCallback;
        runningServiceCall = null;
        taskCallback = null;
        return callback;
    }
}
