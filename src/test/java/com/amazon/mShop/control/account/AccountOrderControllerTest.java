/*
 * Robolectric tests of AccountOrderController against the order server run by RioServiceRule.
 * putOrders seeds three orders: two recent ones with a free-shipping shipment, a shipped shipment
 * with tracking events and a planned one without tracking, and one 400 days old. Each test
 * attaches recording subscribers, calls a controller method and waits for named callbacks in the
 * rule's log. Item prices are given in cents with a quantity, so the first order's total is 2999 +
 * 2 × 450 = $38.99.
 */
package com.amazon.mShop.control.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.mShop.control.RioServiceRule;
import com.amazon.mShop.control.TaskCallback;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.mShop.AccountOrder;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummaries;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummary;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderPeriod;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummaries;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummary;
import com.amazon.rio.j2me.client.services.mShop.Address;
import com.amazon.rio.j2me.client.services.mShop.CancelItemsResponse;
import com.amazon.rio.j2me.client.services.mShop.PackageStatus;
import com.amazon.rio.j2me.client.services.mShop.Shipment;
import com.amazon.rio.j2me.client.services.mShop.ShipmentItem;
import com.amazon.rio.j2me.client.services.mShop.ShippingSpeed;
import com.amazon.rio.j2me.client.services.mShop.TrackingSummary;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountOrderControllerTest {

    /**
     * Seconds in a day; now and every date given to the store are epoch seconds.
     */
    private static final long DAY = 86400;

    @Rule
    public final RioServiceRule rio = new RioServiceRule();

    private final AccountOrderController controller = new AccountOrderController();
    /**
     * JUnit builds a new instance for each test, so now is taken again for every test.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private int oldYear;

    @Before
    public void putOrders() {
        final Address home = new Address();
        home.setCity("Seattle");
        home.setState("WA");
        // Order 111-01, placed two days ago: one planned FreeSuperSaver shipment holding a kettle
        // and two mugs.
        rio.store.addOrder("111-01", now - 2 * DAY, "Ann Lee", home, "Visa ending in 1111")
                .addShipment("S1", "Planned", "FreeSuperSaver", null, null, 0, 0)
                .addItem("L1", "B01", "Kettle", 1, 2999)
                .addItem("L2", "B02", "Mug", 2, 450);
        // The fully qualified name reaches the store's nested Order type, so a second shipment can
        // be added to the same order.
        final com.amazon.rio.j2me.server.OrderStore.Order b =
                rio.store.addOrder("111-02", now - 5 * DAY, "Ann Lee", home, "Visa ending in 1111");
        // S2 is shipped with carrier and tracking number, and its three events are added oldest
        // first.
        b.addShipment("S2", "Shipped", "TwoDay", "UPS", "1Z9", now - 4 * DAY, now - DAY)
                .addItem("L3", "B03", "Lamp", 1, 3499)
                .addEvent(now - 4 * DAY, "Reno, NV", "Shipped")
                .addEvent(now - 2 * DAY, "Sacramento, CA", "In transit")
                .addEvent(now - DAY, "Seattle, WA", "Delivered");
        // S3 is planned and has no tracking number; the tracking failure test uses it.
        b.addShipment("S3", "Planned", "Standard", null, null, 0, 0).addItem("L4", "B04", "Bulb", 1, 299);
        // An order 400 days old always falls in an earlier calendar year than the recent ones.
        rio.store.addOrder("111-03", now - 400 * DAY, "Ann Lee", home, "Visa ending in 1111")
                .addShipment("S4", "Shipped", "Standard", "USPS", "9400", now - 399 * DAY, now - 396 * DAY)
                .addItem("L5", "B05", "Book", 1, 1500);
        // The old order's year in UTC, used to build the period key "year" plus that year.
        oldYear = Instant.ofEpochSecond(now - 400 * DAY).atZone(ZoneOffset.UTC).getYear();
    }

    private TaskCallback callback() {
        return rio.record(TaskCallback.class);
    }

    private AccountOrder loadOrder(String orderId) throws InterruptedException {
        // The subscriber proxy also implements TaskCallback, so it is passed as the callback too.
        final AccountOrderSubscriber orders = rio.record(AccountOrderSubscriber.class);
        controller.setOrderSubscriber(orders);
        controller.getOrder(orderId, (TaskCallback) orders);
        final AccountOrder order = (AccountOrder) rio.await("onOrderReceived");
        // Clearing the log after the load keeps later awaits for onOrderReceived from matching
        // this load.
        rio.calls.clear();
        return order;
    }

    @Test
    public void orderHistoryForAPeriod() throws Exception {
        controller.setSummariesSubscriber(rio.record(AccountOrderSummariesSubscriber.class));
        // A null period lists only 111-01 and 111-02, not the 400-day-old order.
        controller.getAccountOrderSummaries(null, callback());

        final AccountOrderSummaries result = (AccountOrderSummaries) rio.await("onOrderSummariesReceived");
        final List<String> ids = new ArrayList<String>();
        for (AccountOrderSummary s : result.getAccountOrderSummary()) {
            ids.add(s.getOrderId());
        }
        assertEquals(Arrays.asList("111-01", "111-02"), ids);
        final AccountOrderSummary latest = result.getAccountOrderSummary().get(0);
        assertEquals("$38.99", latest.getOrderTotal());
        assertEquals(Arrays.asList("Kettle", "Mug"), latest.getAccountOrderItems());
        assertEquals("FreeSuperSaver", latest.getShippingSpeed().getShipSpeedKey());
        // The last period offered is the old order's year.
        final AccountOrderPeriod last = result.getAccountOrderPeriod().get(result.getAccountOrderPeriod().size() - 1);
        assertEquals("year" + oldYear, last.getPeriodKey());
        // Completion is reported in addition to the summaries.
        rio.await("onTaskCompleted");
    }

    @Test
    public void fullSummariesOfAYearCarryShipments() throws Exception {
        controller.setFullSummariesSubscriber(rio.record(AccountOrderFullSummariesSubscriber.class));
        // The old year's period holds only the book order, whose shipment carries tracking number
        // 9400.
        controller.getAccountOrderFullSummaries("year" + oldYear, callback());

        final AccountOrderFullSummaries result = (AccountOrderFullSummaries) rio.await("onOrderSummariesReceived");
        assertEquals(1, result.getAccountOrderFullSummary().size());
        final AccountOrderFullSummary old = result.getAccountOrderFullSummary().get(0);
        assertEquals("complete", old.getStatus());
        assertFalse(old.getCanModify());
        assertEquals("9400", old.getShipmentSummary().get(0).getTrackingNumber());
        assertEquals("Book", old.getShipmentSummary().get(0).getShipmentItem().get(0).getTitle());
    }

    @Test
    public void orderDetails() throws Exception {
        final AccountOrder order = loadOrder("111-02");

        assertEquals("open", order.getStatus());
        assertEquals("$52.96", order.getOrderTotal());
        assertEquals("Seattle", order.getShippingAddress().getCity());
        assertEquals(2, order.getShipment().size());
        assertEquals("Delivered", order.getShipment().get(0).getDeliveryStatus());
        // The first entry of the second subtotal section carries the same amount as the order
        // total.
        assertEquals("$52.96", order.getOrderSummary().getSubtotalSection().get(1).getSubtotal().get(0).getAmount());
    }

    @Test
    public void aCancelledCallIsNotReported() throws Exception {
        final AccountOrderSubscriber orders = rio.record(AccountOrderSubscriber.class);
        controller.setOrderSubscriber(orders);
        controller.getOrder("111-01", (TaskCallback) orders);
        // The cancel comes after the first request, so only the second request's completion and
        // order are ever recorded.
        controller.cancel();
        controller.getOrder("111-02", (TaskCallback) orders);

        assertEquals("111-02", ((AccountOrder) rio.await("onOrderReceived")).getOrderId());
        assertEquals(Arrays.asList("onTaskCompleted", "onOrderReceived"), rio.names());
    }

    @Test
    public void cancelItemsRecomputesTheOrder() throws Exception {
        final AccountOrder order = loadOrder("111-01");
        controller.setSummariesSubscriber(rio.record(AccountOrderSummariesSubscriber.class));
        controller.setCancelSubscriber(rio.record(AccountCancelItemSubscriber.class));

        // Cancelling the two mugs (item 1) leaves the kettle, so the recomputed total is $29.99.
        controller.cancelItem(order, Arrays.asList(order.getShipment().get(0).getShipmentItem().get(1)),
                "Ordered by mistake", callback());

        rio.await("onCancelComplete");
        // This onOrderReceived is the reload after the cancel, since loadOrder cleared the log.
        final AccountOrder updated = (AccountOrder) rio.await("onOrderReceived");
        assertEquals("$29.99", updated.getOrderTotal());
        assertEquals(1, updated.getShipment().get(0).getShipmentItem().size());
        rio.await("onOrderSummaryChanged");
    }

    @Test
    public void cancelBelowTheFreeShippingSubtotalInvalidatesTheSpeed() throws Exception {
        final AccountOrder order = loadOrder("111-01");
        controller.setCancelSubscriber(rio.record(AccountCancelItemSubscriber.class));

        // Cancelling the kettle leaves two mugs at $9.00, and the free-shipping speed is no longer
        // offered.
        controller.cancelItem(order, Arrays.asList(order.getShipment().get(0).getShipmentItem().get(0)),
                "Found it cheaper", callback());

        final CancelItemsResponse response = (CancelItemsResponse) rio.await("onShippingSpeedInvalidated");
        for (ShippingSpeed offered : response.getShippingSpeed()) {
            assertFalse(offered.getShipSpeedKey().equals("FreeSuperSaver"));
        }
        assertEquals("$9.00", response.getAccountOrder().getOrderTotal());
        // Invalidating the speed comes without a cancel completion.
        assertFalse(rio.names().contains("onCancelComplete"));
    }

    @Test
    public void cancellingEveryItemCancelsTheOrder() throws Exception {
        final AccountOrder order = loadOrder("111-01");
        controller.setCancelSubscriber(rio.record(AccountCancelItemSubscriber.class));

        // Passing every item of the only shipment cancels the whole order and still reports the
        // cancel completion.
        controller.cancelItem(order, order.getShipment().get(0).getShipmentItem(), "No longer needed", callback());

        rio.await("onOrderCancelled");
        assertTrue(rio.names().contains("onCancelComplete"));
    }

    @Test
    public void changeShippingSpeed() throws Exception {
        loadOrder("111-01");
        controller.setShippingSpeedSubscriber(rio.record(AccountOrderShippingSpeedSubscriber.class));
        final ShippingSpeed twoDay = new ShippingSpeed();
        twoDay.setShipSpeedKey("TwoDay");

        controller.setShippingSpeed("111-01", twoDay, callback());

        rio.await("onShippingSpeedSaved");
        final AccountOrder updated = (AccountOrder) rio.await("onOrderReceived");
        assertEquals("TwoDay", updated.getShipment().get(0).getShippingSpeed().getShipSpeedKey());
        // Moving 111-01 to TwoDay raises the total from $38.99 to $48.98.
        assertEquals("$48.98", updated.getOrderTotal());
        // The reload of the order is reported before the save callback.
        assertTrue(rio.names().indexOf("onOrderReceived") < rio.names().indexOf("onShippingSpeedSaved"));
    }

    @Test
    public void speedNotOfferedReachesTheErrorPath() throws Exception {
        // No order is loaded first; the speed check happens on the server.
        controller.setShippingSpeedSubscriber(rio.record(AccountOrderShippingSpeedSubscriber.class));
        final ShippingSpeed unknown = new ShippingSpeed();
        unknown.setShipSpeedKey("SameDay");

        controller.setShippingSpeed("111-01", unknown, callback());

        final ApplicationException e = (ApplicationException) rio.await("onError");
        assertEquals("ShippingSpeedNotOffered", e.getCode());
        // The same exception object reaches both onError and onTaskFailed, which == checks.
        assertTrue(rio.await("onTaskFailed") == e);
        assertFalse(rio.names().contains("onShippingSpeedSaved"));
    }

    @Test
    public void trackAPackage() throws Exception {
        final AccountOrder order = loadOrder("111-02");
        controller.setTrackingSubscriber(rio.record(AccountOrderTrackingSubscriber.class));

        // Shipment 0 is S2, the shipped one with tracking number and events.
        controller.getTrackingInfo(order, order.getShipment().get(0), callback());

        final TrackingSummary tracking = (TrackingSummary) rio.await("onTrackingInfoReceived");
        assertEquals("Delivered", tracking.getShipmentInfo().getStatus());
        assertEquals("Seattle, WA", tracking.getShipmentInfo().getDestination());
        // The arrival date is the delivery time in seconds, cut to an Integer.
        assertEquals(Integer.valueOf((int) (now - DAY)), tracking.getShipmentInfo().getArrivalDate());
        // Index 0 is the newest event, Delivered, although it was added last.
        final PackageStatus latest = tracking.getPackageStatus().get(0);
        assertEquals("Delivered", latest.getMessage());
        assertEquals(3, tracking.getPackageStatus().size());
    }

    @Test
    public void trackingAShipmentWithoutTrackingNumberFailsBeforeSending() throws Exception {
        final AccountOrder order = loadOrder("111-02");
        controller.setTrackingSubscriber(rio.record(AccountOrderTrackingSubscriber.class));
        final Shipment planned = order.getShipment().get(1);
        assertNull(planned.getTrackingNumber());

        controller.getTrackingInfo(order, planned, callback());

        // The missing tracking number fails with an IOException, and no tracking result is
        // delivered.
        assertTrue(rio.await("onError") instanceof IOException);
        assertFalse(rio.names().contains("onTrackingInfoReceived"));
    }
}
