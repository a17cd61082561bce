package com.amazon.mShop.control.account;

import com.amazon.mShop.control.BaseController;
import com.amazon.mShop.control.Cancellable;
import com.amazon.mShop.control.GenericSubscriber;
import com.amazon.mShop.control.ServiceController;
import com.amazon.mShop.control.TaskCallback;
import com.amazon.mShop.customclientfields.CustomClientFields;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.util.Util;
import com.amazon.rio.j2me.client.services.ServiceCall;
import com.amazon.rio.j2me.client.services.mShop.AccountOrder;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummaries;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummary;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummaries;
import com.amazon.rio.j2me.client.services.mShop.CancelItemRequest;
import com.amazon.rio.j2me.client.services.mShop.CancelItemsResponse;
import com.amazon.rio.j2me.client.services.mShop.CancelItemsResponseListener;
import com.amazon.rio.j2me.client.services.mShop.CancelledItem;
import com.amazon.rio.j2me.client.services.mShop.GetAccountOrderFullSummaryResponseListener;
import com.amazon.rio.j2me.client.services.mShop.GetAccountOrderSummaryResponseListener;
import com.amazon.rio.j2me.client.services.mShop.SetShippingSpeedRequest;
import com.amazon.rio.j2me.client.services.mShop.SetShippingSpeedResponseListener;
import com.amazon.rio.j2me.client.services.mShop.Shipment;
import com.amazon.rio.j2me.client.services.mShop.ShipmentItem;
import com.amazon.rio.j2me.client.services.mShop.ShipmentSummary;
import com.amazon.rio.j2me.client.services.mShop.ShippingSpeed;
import com.amazon.rio.j2me.client.services.mShop.TrackPackageRequest;
import com.amazon.rio.j2me.client.services.mShop.TrackPackageResponseListener;
import com.amazon.rio.j2me.client.services.mShop.TrackingSummary;
import com.amazon.rio.j2me.client.services.mShop.ViewAccountOrderResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Interacts with the web service to load an order, cancel an order item, and
 * get tracking info.
 */
public class AccountOrderController implements Cancellable {

    /**
     * Shipment option and status values are capitalized, while the order status values below are
     * lowercase or camel case. Keep each exactly as written.
     */
    public static final String SHIPMENT_OPTION_ONCE = "ShippableOnce";

    public static final String SHIPMENT_OPTION_WHENEVER = "ShippableWhenever";

    public static final String SHIPMENT_OPTION_WHEN_COMPLETE = "ShippableWhenComplete";

    public static final String SHIPMENT_STATUS_SHIPPED = "Shipped";

    public static final String SHIPMENT_STATUS_PLANNED = "Planned";

    public static final String SHIPMENT_STATUS_PENDING_NOT_PAID = "PendingNotPaid";

    public static final String SHIPMENT_STATUS_PENDING_PAID = "PendingPaid";

    public static final String COMPLETE_STATUS = "complete"; // no idea why these are lowercase and
    
    public static final String OPEN_STATUS = "open"; // those above are capitalized
    
    public static final String NEEDS_ATTENTION_STATUS = "needsAttention";
    
    private AccountOrderSubController orderSubController;

    private AccountOrderSummariesSubController summariesSubController;
    
    private AccountOrderFullSummariesSubController fullSummariesSubController;

    private CancelItemSubController cancelSubController;

    private ShippingSpeedSubController shippingSpeedSubController;

    private TrackingSubController trackingSubController;
    
    /**
     * Request id shared across calls so that an order opened from the summaries list goes out
     * under the same id. Cancel, shipping speed and tracking calls reuse whatever value is
     * current, which is null until a loader or the three-argument getOrder has set it.
     */
    private String mRequestId;

    /**
     * Starts a web service call to load the most recent orders.
     * 
     * @param timePeriod the time period to load orders for
     * @param callback the task callback to be notified upon success or failure
     */
    public void getAccountOrderSummaries(String timePeriod, TaskCallback callback) {
        // Summaries always start a new id. The assignment inside the argument list stores it
        // before the header is set. The false flag goes with a fresh id, and calls that reuse the
        // stored id pass true.
        CustomClientFields.setCustomHeaderFields("get_account_order_summary_v17", false,
                mRequestId = CustomClientFields.getAmazonRequestId());

        // setSummariesSubscriber must have been called with a non-null subscriber first, or this
        // dereferences null. The same holds for every start call in this class and its own setter.
        summariesSubController.start(timePeriod, callback);
    }

    /**
     * Starts a web service call to load the orders of a period with their shipments.
     * 
     * @param timePeriod the time period to load orders for
     * @param callback the task callback to be notified upon success or failure
     */
    public void getAccountOrderFullSummaries(String timePeriod, TaskCallback callback) {
        CustomClientFields.setCustomHeaderFields("get_account_order_full_summary_v17", false,
                mRequestId = CustomClientFields.getAmazonRequestId());
        fullSummariesSubController.start(timePeriod, callback);
    }

    /**
     * Starts a web service call to load an account order.
     * 
     * @param orderId the order to load
     * @param callback the task callback to be notified upon success or failure
     */
    public void getOrder(String orderId, TaskCallback callback) {
        // A new id is generated only when none is stored. Otherwise the id from the earlier
        // summaries load is reused.
        if (Util.isEmpty(mRequestId))
            CustomClientFields.setCustomHeaderFields("view_account_order_v28", false,
                    mRequestId = CustomClientFields.getAmazonRequestId());
        else
            CustomClientFields.setCustomHeaderFields("view_account_order_v28", true, mRequestId);
        orderSubController.start(orderId, callback);
    }

    /**
     * This function is for those who want to pass in the user declared request Id
     * a typical use case is getAccountOrderSummaries() returns a requestId and OrderDetailsActivity needs to make new calls with the same requestId
     * @param orderId
     * @param callback
     * @param requestId
     */
    public void getOrder(String orderId, TaskCallback callback, String requestId) {
        // Overwrites the stored id. Later cancel, shipping speed and tracking calls are sent under
        // this id.
        mRequestId = requestId;
        CustomClientFields.setCustomHeaderFields("view_account_order_v28", true, mRequestId);
        orderSubController.start(orderId, callback);
    }
     
    /**
     * Starts a web service call to cancel shipment items in the order.
     * 
     * @param order the account order that the shipment items are in
     * @param shipmentItem the shipment items to cancel
     * @param reason the reason for cancelling the items
     * @param callback the task callback to be notified upon success or failure
     */
    public void cancelItem(AccountOrder order, List<ShipmentItem> shipmentItem, String reason,
            TaskCallback callback) {
        CustomClientFields.setCustomHeaderFields("cancel_items_v28", true, mRequestId);
        // The caller's list is copied before it is handed on. A null list throws here, so callers
        // must pass a list, even an empty one.
        cancelSubController.start(order, new ArrayList<ShipmentItem>(shipmentItem), reason,
                callback);
    }

    /**
     * Starts a web service call to set the shipping speed of an order.
     * 
     * @param orderId the order to change the shipping speed of
     * @param ss the shipping speed to set
     * @param callback the task callback to be notified upon success or failure
     */
    public void setShippingSpeed(String orderId, ShippingSpeed ss, TaskCallback callback) {
        CustomClientFields.setCustomHeaderFields("set_shipping_speed_v28", true, mRequestId);
        shippingSpeedSubController.start(orderId, ss, callback);
    }

    /**
     * Starts a web service call to get tracking information for a shipment.
     * 
     * @param order the order the item came from
     * @param shipmentItem the shipment to track
     * @param callback the task callback to be notified upon success or failure
     */
    public void getTrackingInfo(AccountOrder order, Shipment shipmentItem, TaskCallback callback) {
        CustomClientFields.setCustomHeaderFields("track_package_v1", true, mRequestId);
        trackingSubController.start(order, shipmentItem, callback);
    }
    
    /**
     * Starts a web service call to get tracking information for a shipment.
     * 
     * @param orderSummary the order the item came from
     * @param shipmentSummary the shipment to track
     * @param callback the task callback to be notified upon success or failure
     */
    public void getTrackingInfo(AccountOrderFullSummary orderSummary, 
            ShipmentSummary shipmentSummary, TaskCallback callback) {
        CustomClientFields.setCustomHeaderFields("track_package_v1", true, mRequestId);
        trackingSubController.start(orderSummary, shipmentSummary, callback);
    }

    /**
     * Sets the subscriber to be notified of account order summaries completion.
     * 
     * @param accountOrderSummariesSubscriber the subscriber
     */
    public void setSummariesSubscriber(AccountOrderSummariesSubscriber accountOrderSummariesSubscriber) {
        // The old sub-controller is cancelled before it is dropped, so its call is not left
        // running for the replaced subscriber. Passing null only clears it, and the matching start
        // call then needs a new subscriber first.
        if (summariesSubController != null) {
            summariesSubController.cancel();
            summariesSubController = null;
        }
        if (accountOrderSummariesSubscriber != null) {
            summariesSubController = new AccountOrderSummariesSubController(
                    accountOrderSummariesSubscriber);
        }
    }
    
    public void setFullSummariesSubscriber(AccountOrderFullSummariesSubscriber
            accountOrderFullSummariesSubscriber) {
        if (fullSummariesSubController != null) {
            fullSummariesSubController.cancel();
            fullSummariesSubController = null;
        }
        if (accountOrderFullSummariesSubscriber != null) {
            fullSummariesSubController = new AccountOrderFullSummariesSubController( 
                    accountOrderFullSummariesSubscriber);
        }
    }

    /**
     * Sets the subscriber to be notified of account order completion.
     * 
     * @param accountOrderSubscriber the subscriber
     */
    public void setOrderSubscriber(AccountOrderSubscriber accountOrderSubscriber) {
        if (orderSubController != null) {
            orderSubController.cancel();
            orderSubController = null;
        }
        if (accountOrderSubscriber != null) {
            orderSubController = new AccountOrderSubController(accountOrderSubscriber);
        }
    }

    /**
     * Sets the subscriber to be notified of item cancellation completion.
     * 
     * @param accountCancelItemSubscriber the subscriber
     */
    public void setCancelSubscriber(AccountCancelItemSubscriber accountCancelItemSubscriber) {
        if (cancelSubController != null) {
            cancelSubController.cancel();
            cancelSubController = null;
        }
        if (accountCancelItemSubscriber != null) {
            cancelSubController = new CancelItemSubController(accountCancelItemSubscriber);
        }
    }

    /**
     * Sets the subscriber to be notified of shipping speed change completion.
     * 
     * @param accountOrderShippingSpeedSubscriber the subscriber
     * 
     * @see #setShippingSpeed(String, ShippingSpeed, TaskCallback)
     */
    public void setShippingSpeedSubscriber(AccountOrderShippingSpeedSubscriber accountOrderShippingSpeedSubscriber) {
        if (shippingSpeedSubController != null) {
            shippingSpeedSubController.cancel();
            shippingSpeedSubController = null;
        }
        if (accountOrderShippingSpeedSubscriber != null) {
            shippingSpeedSubController = new ShippingSpeedSubController(
                    accountOrderShippingSpeedSubscriber);
        }
    }

    /**
     * Sets the subscriber to be notified of tracking information retrieval completion
     * 
     * @param accountOrderTrackingSubscriber the subscriber
     */
    public void setTrackingSubscriber(AccountOrderTrackingSubscriber accountOrderTrackingSubscriber) {
        if (trackingSubController != null) {
            trackingSubController.cancel();
            trackingSubController = null;
        }
        if (accountOrderTrackingSubscriber != null) {
            trackingSubController = new TrackingSubController(accountOrderTrackingSubscriber);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.mShop.control.Cancellable#cancel()
     */
    public void cancel() {
        // Sub-controllers are cancelled but kept, so their subscribers stay registered and new
        // calls can be started afterwards.
        if (summariesSubController != null) {
            summariesSubController.cancel();
        }
        if (fullSummariesSubController != null) {
            fullSummariesSubController.cancel();
        }
        if (orderSubController != null) {
            orderSubController.cancel();
        }
        if (cancelSubController != null) {
            cancelSubController.cancel();
        }
        if (shippingSpeedSubController != null) {
            shippingSpeedSubController.cancel();
        }
        if (trackingSubController != null) {
            trackingSubController.cancel();
        }

    }

    /*
     * Interacts with the web service to load all account orders.
     */
    private static class AccountOrderSummariesSubController extends BaseController implements
            GetAccountOrderSummaryResponseListener {

        private final AccountOrderSummariesSubscriber subscriber;

        AccountOrderSummariesSubController(AccountOrderSummariesSubscriber subscriber) {
            super();
            this.subscriber = subscriber;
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

        /**
         * AccountOrderSummariesSubscriber getter.
         * 
         * @return the subscriber
         */
        AccountOrderSummariesSubscriber getAccountOrderSummariesSubscriber() {
            return subscriber;
        }

        /**
         * Start the async call..
         * 
         * @param timePeriod the period of time to load account orders for
         * @param callback the task callback to be notified on success or failure
         */
        void start(String timePeriod, TaskCallback callback) {
            // A null period is sent as an empty string because the service requires the parameter.
            if (timePeriod == null) {
                timePeriod = ""; // required parameter
            }
            ServiceCall sc = ServiceController.getMShopService().getAccountOrderSummary(timePeriod, this);
            serviceCallStarted(sc, callback);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.amazon.rio.j2me.client.services.mShop.GetAccountOrderSummaryResponseListener#completed(com.amazon.rio.j2me.client.services.mShop.AccountOrderSummaries, com.amazon.rio.j2me.client.services.ServiceCall)
         */
        public void completed(final AccountOrderSummaries summaries, final ServiceCall sc) {
            // The result is posted through invokeLater. isRunningServiceCall discards the response
            // when sc is no longer this controller's running call, for example after cancel() or a
            // newer start().
            Platform.Factory.getInstance().invokeLater(new Runnable() {
                public void run() {
                    if (isRunningServiceCall(sc)) {
                        serviceCallCompleted();
                        subscriber.onOrderSummariesReceived(summaries);
                    }
                }
            });

        }

    }
    
    /*
     * Interacts with the web services to load all orders including all their
     * shipments, items and payments.
     */
    private static class AccountOrderFullSummariesSubController extends BaseController implements
            GetAccountOrderFullSummaryResponseListener {

        private final AccountOrderFullSummariesSubscriber subscriber;

        AccountOrderFullSummariesSubController(AccountOrderFullSummariesSubscriber subscriber) {
            super();
            this.subscriber = subscriber;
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

        /**
         * AccountOrderFullSummariesSubscriber getter.
         * 
         * @return the subscriber
         */
        AccountOrderFullSummariesSubscriber getAccountOrderFullSummariesSubscriber() {
            return subscriber;
        }
        
        /**
         * Starts the async call.
         * 
         * @param timePeriod the time period to list orders for
         * @param callback the task callback to be notified on success or failure
         */
        void start(String timePeriod, TaskCallback callback) {
            if (timePeriod == null) {
                timePeriod = ""; // required parameter
            }
            ServiceCall sc = ServiceController.getMShopService().getAccountOrderFullSummary(timePeriod, this);
            serviceCallStarted(sc, callback);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.amazon.rio.j2me.client.services.mShop.GetAccountOrderFullSummaryResponseListener#completed(com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummaries, com.amazon.rio.j2me.client.services.ServiceCall)
         */
        public void completed(final AccountOrderFullSummaries value, final ServiceCall sc) {
            Platform.Factory.getInstance().invokeLater(new Runnable() {
                public void run() {
                    if (isRunningServiceCall(sc)) {
                        serviceCallCompleted();
                        subscriber.onOrderSummariesReceived(value);
                    }
                }
            });

        }

    }

    /*
     * Interacts with the web service to load an account order.
     */
    private static class AccountOrderSubController extends BaseController implements
            ViewAccountOrderResponseListener {

        private final AccountOrderSubscriber subscriber;

        AccountOrderSubController(AccountOrderSubscriber subscriber) {
            super();
            this.subscriber = subscriber;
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

        /**
         * AccountOrderSubscriber getter.
         * 
         * @return the aubscriber
         */
        AccountOrderSubscriber getAccountOrderSubscriber() {
            return subscriber;
        }

        /**
         * Start the call asynchronously.
         * 
         * @param orderId the order to load
         * @param callback the task callback to be notified on success or failure
         */
        void start(String orderId, TaskCallback callback) {
            ServiceCall sc = ServiceController.getMShopService().viewAccountOrder(orderId, this);
            serviceCallStarted(sc, callback);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.amazon.rio.j2me.client.services.mShop.ViewAccountOrderResponseListener#completed(com.amazon.rio.j2me.client.services.mShop.AccountOrder, com.amazon.rio.j2me.client.services.ServiceCall)
         */
        public void completed(final AccountOrder resultOrder, final ServiceCall sc) {
            Platform.Factory.getInstance().invokeLater(new Runnable() {
                public void run() {
                    if (isRunningServiceCall(sc)) {
                        serviceCallCompleted();
                        subscriber.onOrderReceived(resultOrder);
                    }
                }
            });
        }

    }

    /*
     * Interacts with the web service to cancel a shipment item.
     */
    private class CancelItemSubController extends BaseController implements
            CancelItemsResponseListener {

        private final AccountCancelItemSubscriber subscriber;

        // the order before the cancellation, compared with the response to find
        // shipments whose shipping speed is no longer offered
        private AccountOrder oldOrder;

        CancelItemSubController(AccountCancelItemSubscriber subscriber) {
            this.subscriber = subscriber;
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

        /**
         * Starts the async call.
         * 
         * @param order The order from which items are being cancelled.
         * @param shipmentItem The items to cancel.
         * @param reason The reason for cancelling the items.
         * @param callback A TaskCallback to be notified on success or failure.
         */
        void start(AccountOrder order, List<ShipmentItem> shipmentItem, String reason,
                TaskCallback callback) {
            // Kept for the comparison in completed(). A newer start() replaces it, so only the
            // latest cancellation's order is compared.
            this.oldOrder = order;   

            CancelItemRequest cancelItemRequest = new CancelItemRequest();            
            // With a null list the request is sent with no order id, reason or items set. Through
            // cancelItem() a null list fails earlier, when it is copied.
            if (shipmentItem != null) {
                List<CancelledItem> cancelledItems = new ArrayList<CancelledItem>(shipmentItem.size());
                for (ShipmentItem item : shipmentItem) {
                    CancelledItem cancelItem = new CancelledItem();
                    // Each item is cancelled in full: the quantity to cancel equals the original
                    // quantity. For example, an item with quantity 3 is sent as 3 of 3.
                    int quantity = item.getQuantity();
                    cancelItem.setOriginalQuantity(quantity);
                    cancelItem.setQuantity(quantity);
                    cancelItem.setLineItemId(item.getLineItemId());
                    cancelledItems.add(cancelItem);
                }
                cancelItemRequest.setCancellationInfo("");
                cancelItemRequest.setOrderId(order.getOrderId());
                cancelItemRequest.setCancellationReason(reason);
                // The request model takes a Vector, so the list is copied into one.
                cancelItemRequest.setCancelledItems(new Vector<CancelledItem> (cancelledItems));
            } 

            ServiceCall sc = ServiceController.getMShopService().cancelItems(cancelItemRequest, this);
            serviceCallStarted(sc, callback);
        }
        
        /*
         * Counts the shipments of the old order that still exist after the
         * cancellation but whose shipping speed is no longer among the speeds
         * offered in the response.
         */
        private int getInvalidShipmentsCount(CancelItemsResponse cancelItemsResponse) {
            // Matches shipments by id and speeds by ship speed key. Example: the old order has
            // shipments A (standard) and B (expedited), and the response keeps only A. If the
            // offered keys are [standard], the count is 0. If they are [expedited], A is counted
            // and the count is 1. B is ignored because it no longer exists.
            List<Shipment> shipments = cancelItemsResponse.getAccountOrder().getShipment();
            List<String> shipmentIds = new ArrayList<String>(shipments.size());
            for (Shipment shipment : shipments) {
                shipmentIds.add(shipment.getShipmentId());
            }
            
            List<ShippingSpeed> shipSpeeds = cancelItemsResponse.getShippingSpeed();
            List<String> shipSpeedIds = new ArrayList<String>(shipSpeeds.size());
            for (ShippingSpeed ss : shipSpeeds) {
                shipSpeedIds.add(ss.getShipSpeedKey());
            }
            
            int invalidShipmentsCount = 0;
            for (Shipment shipment : oldOrder.getShipment()) {
                if (shipmentIds.contains(shipment.getShipmentId())) {
                    // Every old shipment that survives the cancellation must carry a shipping
                    // speed, or this dereferences null.
                    if (!shipSpeedIds.contains(shipment.getShippingSpeed().getShipSpeedKey())) {
                        invalidShipmentsCount++;
                    }
                }
            }
            
            return invalidShipmentsCount;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.amazon.rio.j2me.client.services.mShop.CancelItemsResponseListener#completed(com.amazon.rio.j2me.client.services.mShop.CancelItemsResponse, com.amazon.rio.j2me.client.services.ServiceCall)
         */
        public void completed(final CancelItemsResponse cancelItemsResponse, final ServiceCall sc) {
            Platform.Factory.getInstance().invokeLater(new Runnable() {
                public void run() {
                    if (isRunningServiceCall(sc)) {
                        serviceCallCompleted();
                        // A count of zero means every shipment was cancelled. The && then skips
                        // the speed comparison entirely.
                        int shipmentCount = cancelItemsResponse.getAccountOrder().getShipment()
                                .size();
                        // a new shipping speed is only needed when shipments remain
                        // and some of them lost the speed that was picked
                        if (shipmentCount != 0 && getInvalidShipmentsCount(cancelItemsResponse) != 0) {
                            subscriber.onShippingSpeedInvalidated(cancelItemsResponse);
                        } else {
                            subscriber.onCancelComplete();
                        }
                        
                        // The other sub-controllers' subscribers are refreshed from this same
                        // response, after the cancel subscriber has been told, so an open order
                        // view gets the new order without reloading it. An order left with no
                        // shipments is reported as cancelled instead.
                        if (orderSubController != null) {
                            if (shipmentCount == 0) {
                                orderSubController.getAccountOrderSubscriber().onOrderCancelled();
                            } else {
                                orderSubController.getAccountOrderSubscriber().onOrderReceived(
                                    cancelItemsResponse.getAccountOrder());
                            }
                        }
                        
                        // Summary subscribers are only told that something changed and must reload
                        // the summaries themselves.
                        if (summariesSubController != null) {
                            summariesSubController.getAccountOrderSummariesSubscriber()
                                .onOrderSummaryChanged();
                        }
                        
                        if (fullSummariesSubController != null) {
                            fullSummariesSubController.getAccountOrderFullSummariesSubscriber()
                                .onOrderSummaryChanged();
                        }
                    }
                }
            });
        }

    }

    /*
     * Interacts with the web service to change the shipping speed of an
     * order.
     */
    private class ShippingSpeedSubController extends BaseController implements
            SetShippingSpeedResponseListener {

        private final AccountOrderShippingSpeedSubscriber subscriber;

        ShippingSpeedSubController(AccountOrderShippingSpeedSubscriber subscriber) {
            this.subscriber = subscriber;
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

        /**
         * Starts the async call
         * 
         * @param orderId The order for which shipping speed is being changed,
         *                a.k.a. accountOrderId.
         * @param shipSpeed The shipping speed to change to.
         * @param callback A TaskCallback to be notified on success or failure.
         */
        void start(String orderId, ShippingSpeed shipSpeed,
                TaskCallback callback) {
            SetShippingSpeedRequest shippingSpeedRequest = new SetShippingSpeedRequest();
            shippingSpeedRequest.setOrderId(orderId);
            // Only the speed's key is sent, so shipSpeed must be non-null.
            shippingSpeedRequest.setShippingSpeed(shipSpeed.getShipSpeedKey());

            ServiceCall sc = ServiceController.getMShopService().setShippingSpeed(shippingSpeedRequest, this);
            serviceCallStarted(sc, callback);

        }

        /*
         * (non-Javadoc)
         * 
         * @see com.amazon.rio.j2me.client.services.mShop.SetShippingSpeedResponseListener#completed(com.amazon.rio.j2me.client.services.mShop.AccountOrder, com.amazon.rio.j2me.client.services.ServiceCall)
         */
		public void completed(final AccountOrder newOrder, final ServiceCall sc) {
			Platform.Factory.getInstance().invokeLater(new Runnable() {
				public void run() {
					if (isRunningServiceCall(sc)) {
						serviceCallCompleted();
						// The order subscriber gets the updated order before onShippingSpeedSaved
						// fires, so both updates arrive in that order.
						if (orderSubController != null) {
							orderSubController.getAccountOrderSubscriber()
									.onOrderReceived(newOrder);

						}
						subscriber.onShippingSpeedSaved();
					}
				}
			});
		}

    }

    /*
     * Interacts with the web service to load tracking information.
     */
    private class TrackingSubController extends BaseController implements
            TrackPackageResponseListener {
        
        final AccountOrderTrackingSubscriber subscriber;

        TrackingSubController(AccountOrderTrackingSubscriber subscriber) {
            super();
            this.subscriber = subscriber;
        }
        
        @Override
        protected GenericSubscriber getSubscriber() {
            return subscriber;
        }
        
        /**
         * Both overloads build the same request, with order id, tracking number and ship method,
         * from either the full order model or the summary model.
         */
        void start(AccountOrder order, Shipment shipment, TaskCallback callback) {
            TrackPackageRequest request = new TrackPackageRequest();
            request.setOrderId(order.getOrderId());
            request.setTrackingNum(shipment.getTrackingNumber());
            request.setShipMethod(shipment.getShipMethod());
            
            ServiceCall sc = ServiceController.getMShopService().trackPackage(request, this);
            serviceCallStarted(sc, callback);
        }

        void start(AccountOrderFullSummary orderSummary, ShipmentSummary shipment,
                TaskCallback callback) {
            TrackPackageRequest request = new TrackPackageRequest();
            request.setOrderId(orderSummary.getOrderId());
            request.setTrackingNum(shipment.getTrackingNumber());
            request.setShipMethod(shipment.getShipMethod());

            ServiceCall sc = ServiceController.getMShopService().trackPackage(request, this);
            serviceCallStarted(sc, callback);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.amazon.rio.j2me.client.services.mShop.TrackPackageResponseListener#completed(com.amazon.rio.j2me.client.services.mShop.TrackingSummary, com.amazon.rio.j2me.client.services.ServiceCall)
         */
        public void completed(final TrackingSummary tracking, final ServiceCall sc) {
            Platform.Factory.getInstance().invokeLater(new Runnable() {
                public void run() {
                    if (isRunningServiceCall(sc)) {
                        serviceCallCompleted();
                        subscriber.onTrackingInfoReceived(tracking);
                    }
                }
            });
        }
        
    }

}
