package com.amazon.mShop.upgrade;

import com.amazon.mShop.control.BaseController;
import com.amazon.mShop.control.ServiceController;
import com.amazon.mShop.control.TaskCallback;
import com.amazon.rio.j2me.client.services.ServiceCall;
import com.amazon.rio.j2me.client.services.mShop.CheckUpgradeResponseListener;
import com.amazon.rio.j2me.client.services.mShop.UpgradeInfo;
import com.amazon.rio.j2me.client.services.mShop.UpgradeRequest;
import com.amazon.rio.j2me.client.services.mShop.UpgradeResponse;

/**
 * This is the controller for the Upgrade module.  This class contains the
 * code required to communicate with the mShop Server to see if a new
 * version is available
 * 
 * 
 */
public class UpgradeController extends BaseController implements CheckUpgradeResponseListener {

    /* The upgrade subscriber will be notified on the results on the call to the service */
    private UpgradeSubscriber mSubscriber;
    
    /**
     * This method is notified when the call to the service is complete and returns an UpgradeResponse object
     *
     */
	@Override
	public void completed(UpgradeResponse upgradeResponse, ServiceCall call) {
		// A null response skips the subscriber, but serviceCallCompleted still runs so the call
		// started in checkForUpgrade is always closed.
		if (upgradeResponse != null) {
			UpgradeInfo ui = upgradeResponse.getUpgradeInfo();
			// Reading the field once means a setSubscriber(null) between the check and the call
			// cannot cause a NullPointerException.
			UpgradeSubscriber subscriber = mSubscriber;
			if (subscriber != null) {
			    // onCompeleted is the only subscriber callback this controller invokes, and it
			    // passes whatever getUpgradeInfo returns.
			    subscriber.onCompeleted(ui);
			}
		}
        serviceCallCompleted();
	}

	/**
	 * This method is called to check and see if the version of the mShop client is the most recent
	 * 
     * @param callback The callback that will be called when the task is complete
	 */
	public void checkForUpgrade(TaskCallback callback) {

	    UpgradeRequest req = new UpgradeRequest();		
        // This controller is the response listener, so the result arrives in completed().
        ServiceCall call = ServiceController.getMShopService().checkUpgrade(req, this);
        serviceCallStarted(call, callback);		
	}
	
	/**
	 * This method is called to set the subscriber that will be notified when the
	 * service call completes
	 * 
	 * @param subscriber The subscriber
	 */
	public void setSubscriber(UpgradeSubscriber subscriber) {	    
	    mSubscriber = subscriber;
	}

    /* (non-Javadoc)
     * @see com.amazon.mShop.control.BaseController#getSubscriber()
     */
    @Override
    protected UpgradeSubscriber getSubscriber() {
        return mSubscriber;
    }
}
