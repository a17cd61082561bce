package com.amazon.mShop.control.account;

import com.amazon.mShop.control.BaseController;
import com.amazon.mShop.control.GenericSubscriber;
import com.amazon.mShop.control.ServiceController;
import com.amazon.mShop.control.TaskCallback;
import com.amazon.mShop.platform.Platform;
import com.amazon.rio.j2me.client.services.ServiceCall;
import com.amazon.rio.j2me.client.services.mShop.BlackCurtainRequest;
import com.amazon.rio.j2me.client.services.mShop.BlackCurtainResponse;
import com.amazon.rio.j2me.client.services.mShop.BlackCurtainResponseListener;
import com.amazon.rio.j2me.client.services.mShop.Date;

/**
 * Sends a date of birth through the blackCurtain call and reports the approval result, with its
 * notification, to the subscriber.
 */
public class AgeVerificationController extends BaseController implements BlackCurtainResponseListener {
    private final AgeVerificationSubscriber subscriber;
    
    /**
     * One request object is reused for every call. Each verifyAge overwrites its date of birth
     * before sending.
     */
    private final BlackCurtainRequest blackCurtainRequest;
    
    public AgeVerificationController(AgeVerificationSubscriber subscriber) {
        this.subscriber = subscriber;
        
        blackCurtainRequest = new BlackCurtainRequest();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.mShop.control.BaseController#getSubscriber()
     */
    @Override
    protected GenericSubscriber getSubscriber() {
        return subscriber;
    }

    public void completed(final BlackCurtainResponse value, final ServiceCall sc) {
        Platform.Factory.getInstance().invokeLater(new Runnable() {
            public void run() {
                if (isRunningServiceCall(sc)) {
                    serviceCallCompleted();
                    // Approval flag and notification are passed through unchanged, and value is
                    // dereferenced without a null check.
                    subscriber.onDidVerifyAge(value.getApproved(), value.getNotification());
                }
            }
        });
    }
    
    /**
     * Verifies a user is of age by sending the date of birth to the service.
     * The subscriber is told whether the user was approved; the notification
     * is used to give a failure reason if one occurs.
     * 
     * @param dob the date of birth to check age against.
     * @param callback the callback to be notified upon success or failure
     */
    public void verifyAge(Date dob, TaskCallback callback) {
        blackCurtainRequest.setDob(dob);
        ServiceCall sc = ServiceController.getMShopService().blackCurtain(blackCurtainRequest, this);
        serviceCallStarted(sc, callback);
    }
}
