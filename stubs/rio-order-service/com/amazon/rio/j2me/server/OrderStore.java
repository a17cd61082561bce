/*
 * Stand-in for the rio order service (server side, not part of the app): the in-memory order
 * store and the answers the service computes from it, as the app's model records. Orders go in
 * through addOrder/addShipment/addItem/addEvent; every answer is worked out from them and the
 * clock: periods, order states and totals, cancellation, the speeds offered, tracking, the age
 * check and the upgrade verdict.
 */
package com.amazon.rio.j2me.server;

import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.mShop.AccountOrder;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummaries;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummary;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderPeriod;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummaries;
import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummary;
import com.amazon.rio.j2me.client.services.mShop.Address;
import com.amazon.rio.j2me.client.services.mShop.BlackCurtainRequest;
import com.amazon.rio.j2me.client.services.mShop.BlackCurtainResponse;
import com.amazon.rio.j2me.client.services.mShop.CancelItemRequest;
import com.amazon.rio.j2me.client.services.mShop.CancelItemsResponse;
import com.amazon.rio.j2me.client.services.mShop.CancelledItem;
import com.amazon.rio.j2me.client.services.mShop.Notification;
import com.amazon.rio.j2me.client.services.mShop.OrderSummary;
import com.amazon.rio.j2me.client.services.mShop.PackageStatus;
import com.amazon.rio.j2me.client.services.mShop.PaymentPlan;
import com.amazon.rio.j2me.client.services.mShop.SetShippingSpeedRequest;
import com.amazon.rio.j2me.client.services.mShop.ShipmentInfo;
import com.amazon.rio.j2me.client.services.mShop.ShipmentItem;
import com.amazon.rio.j2me.client.services.mShop.ShipmentSummary;
import com.amazon.rio.j2me.client.services.mShop.ShippingOption;
import com.amazon.rio.j2me.client.services.mShop.ShippingSpeed;
import com.amazon.rio.j2me.client.services.mShop.Subtotal;
import com.amazon.rio.j2me.client.services.mShop.SubtotalSection;
import com.amazon.rio.j2me.client.services.mShop.TrackPackageRequest;
import com.amazon.rio.j2me.client.services.mShop.TrackingSummary;
import com.amazon.rio.j2me.client.services.mShop.UpgradeInfo;
import com.amazon.rio.j2me.client.services.mShop.UpgradeResponse;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderStore {

    static final String SHIPPED = "Shipped";
    static final String PENDING_NOT_PAID = "PendingNotPaid";
    private static final long DAY = 86400;

    /** The speeds the service offers: key, label, charge and the item subtotal it needs, in cents, and days. */
    static final class Speed {
        final String key, text;
        final int chargeCents, minSubtotalCents, minDays, maxDays;

        Speed(String key, String text, int chargeCents, int minSubtotalCents, int minDays, int maxDays) {
            this.key = key;
            this.text = text;
            this.chargeCents = chargeCents;
            this.minSubtotalCents = minSubtotalCents;
            this.minDays = minDays;
            this.maxDays = maxDays;
        }
    }

    static final List<Speed> SPEEDS = Arrays.asList(
            new Speed("FreeSuperSaver", "FREE Super Saver Shipping", 0, 2500, 5, 8),
            new Speed("Standard", "Standard Shipping", 499, 0, 3, 5),
            new Speed("TwoDay", "Two-Day Shipping", 999, 0, 2, 2),
            new Speed("OneDay", "One-Day Shipping", 1499, 0, 1, 1));

    public static final class Item {
        final String lineItemId, asin, title;
        final int priceCents;
        int quantity;

        Item(String lineItemId, String asin, String title, int quantity, int priceCents) {
            this.lineItemId = lineItemId;
            this.asin = asin;
            this.title = title;
            this.quantity = quantity;
            this.priceCents = priceCents;
        }
    }

    public static final class Event {
        final long time;
        final String location, message;

        Event(long time, String location, String message) {
            this.time = time;
            this.location = location;
            this.message = message;
        }
    }

    public static final class Shipment {
        final String shipmentId, shipMethod, trackingNumber;
        final long shipDate, deliveryDate;
        String status, speedKey;
        final List<Item> items = new ArrayList<Item>();
        final List<Event> events = new ArrayList<Event>();

        Shipment(String shipmentId, String status, String speedKey, String shipMethod, String trackingNumber,
                long shipDate, long deliveryDate) {
            this.shipmentId = shipmentId;
            this.status = status;
            this.speedKey = speedKey;
            this.shipMethod = shipMethod;
            this.trackingNumber = trackingNumber;
            this.shipDate = shipDate;
            this.deliveryDate = deliveryDate;
        }

        /** Adds a line item; the price is per unit, in cents. */
        public Shipment addItem(String lineItemId, String asin, String title, int quantity, int priceCents) {
            items.add(new Item(lineItemId, asin, title, quantity, priceCents));
            return this;
        }

        /** Adds a tracking event at the given time (epoch seconds). */
        public Shipment addEvent(long time, String location, String message) {
            events.add(new Event(time, location, message));
            return this;
        }

        boolean shipped() {
            return SHIPPED.equals(status);
        }
    }

    public static final class Order {
        final String orderId, recipient, payment;
        final long orderDate;
        final Address address;
        final List<Shipment> shipments = new ArrayList<Shipment>();

        Order(String orderId, long orderDate, String recipient, Address address, String payment) {
            this.orderId = orderId;
            this.orderDate = orderDate;
            this.recipient = recipient;
            this.address = address;
            this.payment = payment;
        }

        /**
         * Adds a shipment. A shipped one has a ship date (epoch seconds), and a delivery date when it
         * arrives (0 until then).
         */
        public Shipment addShipment(String shipmentId, String status, String speedKey, String shipMethod,
                String trackingNumber, long shipDate, long deliveryDate) {
            final Shipment s = new Shipment(shipmentId, status, speedKey, shipMethod, trackingNumber, shipDate,
                    deliveryDate);
            shipments.add(s);
            return s;
        }
    }

    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();

    /** Adds an order placed at orderDate (epoch seconds), shipping to the address. */
    public synchronized Order addOrder(String orderId, long orderDate, String recipient, Address address,
            String payment) {
        final Order o = new Order(orderId, orderDate, recipient, address, payment);
        orders.put(orderId, o);
        return o;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- order history

    synchronized AccountOrderSummaries summaries(String periodKey) throws ApplicationException {
        final AccountOrderSummaries result = new AccountOrderSummaries();
        result.setAccountOrderPeriod(periods());
        final List<AccountOrderSummary> list = new ArrayList<AccountOrderSummary>();
        for (Order o : inPeriod(periodKey)) {
            final AccountOrderSummary s = new AccountOrderSummary();
            s.setStatus(status(o));
            s.setOrderId(o.orderId);
            s.setOrderDate((int) o.orderDate);
            s.setCanModify(canModify(o));
            s.setRecipient(o.recipient);
            final List<String> titles = new ArrayList<String>();
            for (Shipment sh : o.shipments) {
                for (Item i : sh.items) {
                    titles.add(i.title);
                }
            }
            s.setAccountOrderItems(titles);
            s.setOrderTotal(money(total(o)));
            s.setShippingSpeed(orderSpeed(o));
            list.add(s);
        }
        result.setAccountOrderSummary(list);
        return result;
    }

    synchronized AccountOrderFullSummaries fullSummaries(String periodKey) throws ApplicationException {
        final AccountOrderFullSummaries result = new AccountOrderFullSummaries();
        result.setAccountOrderPeriod(periods());
        final List<AccountOrderFullSummary> list = new ArrayList<AccountOrderFullSummary>();
        for (Order o : inPeriod(periodKey)) {
            final AccountOrderFullSummary s = new AccountOrderFullSummary();
            s.setStatus(status(o));
            s.setOrderId(o.orderId);
            s.setOrderDate((int) o.orderDate);
            s.setCanModify(canModify(o));
            s.setRecipient(o.recipient);
            s.setOrderTotal(money(total(o)));
            s.setShippingSpeed(orderSpeed(o));
            final List<ShipmentSummary> shipments = new ArrayList<ShipmentSummary>();
            for (Shipment sh : o.shipments) {
                final ShipmentSummary ss = new ShipmentSummary();
                ss.setShipmentItem(items(sh));
                ss.setStatus(sh.status);
                ss.setShipmentId(sh.shipmentId);
                ss.setDeliveryStatus(deliveryStatus(sh));
                ss.setShipMethod(sh.shipMethod);
                ss.setTrackingNumber(sh.trackingNumber);
                shipments.add(ss);
            }
            s.setShipmentSummary(shipments);
            list.add(s);
        }
        result.setAccountOrderFullSummary(list);
        return result;
    }

    /**
     * The periods offered: the last 30 days (the default, key ""), the past 6 months, and each year
     * that has orders, newest first.
     */
    private List<AccountOrderPeriod> periods() {
        final List<AccountOrderPeriod> list = new ArrayList<AccountOrderPeriod>();
        list.add(period("Last 30 days", "last30"));
        list.add(period("Past 6 months", "months6"));
        final List<Integer> years = new ArrayList<Integer>();
        for (Order o : orders.values()) {
            final int y = date(o.orderDate).getYear();
            if (!years.contains(y)) {
                years.add(y);
            }
        }
        Collections.sort(years, Collections.reverseOrder());
        for (int y : years) {
            list.add(period(String.valueOf(y), "year" + y));
        }
        return list;
    }

    private static AccountOrderPeriod period(String label, String key) {
        final AccountOrderPeriod p = new AccountOrderPeriod();
        p.setPeriod(label);
        p.setPeriodKey(key);
        return p;
    }

    private List<Order> inPeriod(String periodKey) throws ApplicationException {
        final long now = now();
        final List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            final boolean in;
            if (periodKey.isEmpty() || periodKey.equals("last30")) {
                in = o.orderDate > now - 30 * DAY;
            } else if (periodKey.equals("months6")) {
                in = o.orderDate > date(now).minusMonths(6).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            } else if (periodKey.matches("year\\d{4}")) {
                in = date(o.orderDate).getYear() == Integer.parseInt(periodKey.substring(4));
            } else {
                throw new ApplicationException("InvalidPeriod", "Unknown order period " + periodKey);
            }
            if (in && o.orderDate <= now) {
                list.add(o);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.orderDate, a.orderDate));
        return list;
    }

    // ---- order details, cancel, shipping speed

    synchronized AccountOrder viewOrder(String orderId) throws ApplicationException {
        return accountOrder(find(orderId));
    }

    synchronized CancelItemsResponse cancelItems(CancelItemRequest request) throws ApplicationException {
        final Order o = find(request.getOrderId());
        final List<String> errors = new ArrayList<String>();
        for (CancelledItem c : request.getCancelledItems()) {
            Shipment shipment = null;
            Item item = null;
            for (Shipment sh : o.shipments) {
                for (Item i : sh.items) {
                    if (i.lineItemId.equals(c.getLineItemId())) {
                        shipment = sh;
                        item = i;
                    }
                }
            }
            if (item == null) {
                errors.add("Item " + c.getLineItemId() + " is not in order " + o.orderId);
            } else if (shipment.shipped()) {
                errors.add("Item " + c.getLineItemId() + " has shipped and can no longer be cancelled");
            } else if (c.getOriginalQuantity() != item.quantity) {
                errors.add("Item " + c.getLineItemId() + " has changed: its quantity is now " + item.quantity);
            } else if (c.getQuantity() < 1 || c.getQuantity() > item.quantity) {
                errors.add("Cannot cancel " + c.getQuantity() + " of item " + c.getLineItemId());
            } else {
                item.quantity -= c.getQuantity();
                if (item.quantity == 0) {
                    shipment.items.remove(item);
                    if (shipment.items.isEmpty()) {
                        o.shipments.remove(shipment);
                    }
                }
            }
        }
        final CancelItemsResponse response = new CancelItemsResponse();
        response.setAccountOrder(accountOrder(o));
        final List<ShippingSpeed> offered = new ArrayList<ShippingSpeed>();
        for (Speed s : offered(o)) {
            offered.add(speed(s, null));
        }
        response.setShippingSpeed(offered);
        response.setError(errors);
        return response;
    }

    synchronized AccountOrder setShippingSpeed(SetShippingSpeedRequest request) throws ApplicationException {
        final Order o = find(request.getOrderId());
        if (!canModify(o)) {
            throw new ApplicationException("OrderNotModifiable", "Order " + o.orderId + " has shipped");
        }
        boolean offered = false;
        for (Speed s : offered(o)) {
            offered |= s.key.equals(request.getShippingSpeed());
        }
        if (!offered) {
            throw new ApplicationException("ShippingSpeedNotOffered",
                    "Shipping speed " + request.getShippingSpeed() + " is not offered for order " + o.orderId);
        }
        for (Shipment sh : o.shipments) {
            if (!sh.shipped()) {
                sh.speedKey = request.getShippingSpeed();
            }
        }
        return accountOrder(o);
    }

    private Order find(String orderId) throws ApplicationException {
        final Order o = orders.get(orderId);
        if (o == null) {
            throw new ApplicationException("OrderNotFound", "No order " + orderId);
        }
        return o;
    }

    private AccountOrder accountOrder(Order o) {
        final AccountOrder a = new AccountOrder();
        a.setStatus(status(o));
        a.setOrderId(o.orderId);
        a.setOrderDate((int) o.orderDate);
        a.setCanModify(canModify(o));
        a.setOrderTotal(money(total(o)));
        a.setShippingAddress(o.address);
        final List<com.amazon.rio.j2me.client.services.mShop.Shipment> shipments =
                new ArrayList<com.amazon.rio.j2me.client.services.mShop.Shipment>();
        for (Shipment sh : o.shipments) {
            final com.amazon.rio.j2me.client.services.mShop.Shipment s =
                    new com.amazon.rio.j2me.client.services.mShop.Shipment();
            s.setShipmentItem(items(sh));
            s.setStatus(sh.status);
            s.setShipmentId(sh.shipmentId);
            s.setDeliveryStatus(deliveryStatus(sh));
            s.setShippingSpeed(speed(speedOf(sh), 1));
            final ShippingOption option = new ShippingOption();
            option.setShipSplitPreferenceText("Ship items as they become available");
            option.setShipSplitPreferenceKey("ShippableWhenever");
            option.setSelected(1);
            s.setShippingOption(option);
            s.setShipMethod(sh.shipMethod);
            s.setTrackingNumber(sh.trackingNumber);
            shipments.add(s);
        }
        a.setShipment(shipments);
        final PaymentPlan plan = new PaymentPlan();
        plan.setDesc(o.payment);
        a.setPaymentPlan(plan);
        final SubtotalSection charges = new SubtotalSection();
        charges.setSubtotal(Arrays.asList(subtotal("Items", itemsCents(o)), subtotal("Shipping", shippingCents(o))));
        final SubtotalSection total = new SubtotalSection();
        total.setSubtotal(Collections.singletonList(subtotal("Order total", total(o))));
        final OrderSummary summary = new OrderSummary();
        summary.setSubtotalSection(Arrays.asList(charges, total));
        a.setOrderSummary(summary);
        a.setRecipientName(o.recipient);
        return a;
    }

    private static List<ShipmentItem> items(Shipment sh) {
        final List<ShipmentItem> list = new ArrayList<ShipmentItem>();
        for (Item i : sh.items) {
            final ShipmentItem si = new ShipmentItem();
            si.setLineItemId(i.lineItemId);
            si.setQuantity(i.quantity);
            si.setTitle(i.title);
            si.setPrice(money(i.priceCents));
            si.setAsin(i.asin);
            list.add(si);
        }
        return list;
    }

    private static Subtotal subtotal(String name, long cents) {
        final Subtotal s = new Subtotal();
        s.setName(name);
        s.setAmount(money(cents));
        return s;
    }

    /** needsAttention when a shipment waits for payment, complete when all have shipped, else open. */
    private static String status(Order o) {
        boolean allShipped = true;
        for (Shipment sh : o.shipments) {
            if (PENDING_NOT_PAID.equals(sh.status)) {
                return "needsAttention";
            }
            allShipped &= sh.shipped();
        }
        return allShipped ? "complete" : "open";
    }

    private static boolean canModify(Order o) {
        for (Shipment sh : o.shipments) {
            if (!sh.shipped()) {
                return true;
            }
        }
        return false;
    }

    private static String deliveryStatus(Shipment sh) {
        if (sh.deliveryDate > 0 && sh.deliveryDate <= now()) {
            return "Delivered";
        }
        return sh.shipped() ? "In transit" : "Not yet shipped";
    }

    private static long itemsCents(Order o) {
        long cents = 0;
        for (Shipment sh : o.shipments) {
            for (Item i : sh.items) {
                cents += (long) i.quantity * i.priceCents;
            }
        }
        return cents;
    }

    private static long shippingCents(Order o) {
        long cents = 0;
        for (Shipment sh : o.shipments) {
            cents += speedOf(sh).chargeCents;
        }
        return cents;
    }

    private static long total(Order o) {
        return itemsCents(o) + shippingCents(o);
    }

    /** The speeds the order's item subtotal qualifies for. */
    private static List<Speed> offered(Order o) {
        final List<Speed> list = new ArrayList<Speed>();
        for (Speed s : SPEEDS) {
            if (itemsCents(o) >= s.minSubtotalCents) {
                list.add(s);
            }
        }
        return list;
    }

    private static Speed speedOf(Shipment sh) {
        for (Speed s : SPEEDS) {
            if (s.key.equals(sh.speedKey)) {
                return s;
            }
        }
        throw new IllegalStateException("shipment " + sh.shipmentId + " has unknown speed " + sh.speedKey);
    }

    /** The speed of the first shipment still to ship, else of the first shipment. */
    private static ShippingSpeed orderSpeed(Order o) {
        Shipment chosen = o.shipments.isEmpty() ? null : o.shipments.get(0);
        for (Shipment sh : o.shipments) {
            if (!sh.shipped()) {
                chosen = sh;
                break;
            }
        }
        return chosen == null ? null : speed(speedOf(chosen), 1);
    }

    private static ShippingSpeed speed(Speed s, Integer selected) {
        final ShippingSpeed ss = new ShippingSpeed();
        ss.setShipSpeedText(s.text);
        ss.setShipSpeedKey(s.key);
        ss.setSelected(selected);
        ss.setEarliestDate((int) (now() + s.minDays * DAY));
        ss.setLatestDate((int) (now() + s.maxDays * DAY));
        return ss;
    }

    static String money(long cents) {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    private static LocalDate date(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneOffset.UTC).toLocalDate();
    }

    // ---- tracking

    synchronized TrackingSummary track(TrackPackageRequest request) throws ApplicationException {
        final Order o = find(request.getOrderId());
        Shipment shipment = null;
        for (Shipment sh : o.shipments) {
            if (request.getTrackingNum().equals(sh.trackingNumber) && request.getShipMethod().equals(sh.shipMethod)) {
                shipment = sh;
            }
        }
        if (shipment == null || !shipment.shipped()) {
            throw new ApplicationException("PackageNotFound", "No shipped package " + request.getTrackingNum()
                    + " by " + request.getShipMethod() + " in order " + o.orderId);
        }
        final long now = now();
        final ShipmentInfo info = new ShipmentInfo();
        info.setOrderId(o.orderId);
        info.setShipmentDate((int) shipment.shipDate);
        if (shipment.deliveryDate > 0 && shipment.deliveryDate <= now) {
            info.setArrivalDate((int) shipment.deliveryDate);
        }
        info.setDestination(o.address.getCity() + ", " + o.address.getState());
        info.setShipMethod(shipment.shipMethod);
        info.setTrackingNumber(shipment.trackingNumber);
        info.setStatus(deliveryStatus(shipment));
        final List<PackageStatus> events = new ArrayList<PackageStatus>();
        for (Event e : shipment.events) {
            if (e.time <= now) {
                final ZonedDateTime t = Instant.ofEpochSecond(e.time).atZone(ZoneOffset.UTC);
                final PackageStatus ps = new PackageStatus();
                ps.setUpdateDate(t.toLocalDate().toString());
                ps.setUpdateTime(String.format(Locale.US, "%02d:%02d", t.getHour(), t.getMinute()));
                ps.setLocation(e.location);
                ps.setMessage(e.message);
                events.add(0, ps);
            }
        }
        final TrackingSummary summary = new TrackingSummary();
        summary.setShipmentInfo(info);
        summary.setPackageStatus(events.isEmpty() ? null : events);
        return summary;
    }

    // ---- age check and upgrade check

    /** Approves a date of birth at least rio.stub.adultAge (default 18) years before today. */
    BlackCurtainResponse blackCurtain(BlackCurtainRequest request) throws ApplicationException {
        final int adultAge = Integer.getInteger("rio.stub.adultAge", 18);
        final BlackCurtainResponse response = new BlackCurtainResponse();
        final com.amazon.rio.j2me.client.services.mShop.Date dob = request.getDob();
        String reason = null;
        if (dob == null) {
            reason = "A date of birth is needed to verify your age.";
        } else {
            final LocalDate born;
            try {
                born = LocalDate.of(dob.getYear(), dob.getMonth(), dob.getDay());
            } catch (DateTimeException e) {
                throw new ApplicationException("InvalidDate", "No such date " + dob);
            }
            if (java.time.Period.between(born, date(now())).getYears() < adultAge) {
                reason = "You must be at least " + adultAge + " years old to view this item.";
            }
        }
        response.setApproved(reason == null);
        if (reason != null) {
            final Notification n = new Notification();
            n.setTitle("Age verification");
            n.setMessage(reason);
            n.setType(0);
            response.setNotification(n);
        }
        return response;
    }

    /**
     * Compares the client's version with rio.stub.latestVersion and rio.stub.minimumVersion: no
     * upgrade info when it is current, a critical one when it is below the minimum.
     */
    UpgradeResponse checkUpgrade(String clientVersion) {
        final String latest = System.getProperty("rio.stub.latestVersion", "1.0");
        final String minimum = System.getProperty("rio.stub.minimumVersion", "1.0");
        final UpgradeResponse response = new UpgradeResponse();
        final String client = clientVersion == null ? "0" : clientVersion;
        if (compareVersions(client, latest) < 0) {
            final UpgradeInfo info = new UpgradeInfo();
            final boolean critical = compareVersions(client, minimum) < 0;
            info.setCritical(critical);
            info.setMessage(critical ? "This version is no longer supported. Please upgrade to " + latest + "."
                    : "Version " + latest + " is available.");
            info.setUniqueId("upgrade-" + latest);
            info.setNewVersion(latest);
            response.setUpgradeInfo(info);
        }
        return response;
    }

    static int compareVersions(String a, String b) {
        final String[] x = a.split("\\D+");
        final String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            final long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            final long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
