/*
 * Stand-in for the rio order service (server side, not part of the app): a small HTTP server on
 * 127.0.0.1. Each call is a POST to /mshop/<operation> whose body is the request record; the
 * reply body is the error flag, then the response record or the error's code and message, all
 * in the app's wire format. Answers come from an OrderStore.
 * Run alone: java -cp target/classes com.amazon.rio.j2me.server.OrderServer [port]
 */
package com.amazon.rio.j2me.server;

import com.amazon.rio.j2me.client.codec.DefaultEncoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.mShop.Address;
import com.amazon.rio.j2me.client.services.mShop.BlackCurtainRequest;
import com.amazon.rio.j2me.client.services.mShop.CancelItemRequest;
import com.amazon.rio.j2me.client.services.mShop.SetShippingSpeedRequest;
import com.amazon.rio.j2me.client.services.mShop.TrackPackageRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class OrderServer {

    public static final int DEFAULT_PORT = 18480;
    public static final String CLIENT_VERSION_HEADER = "X-Client-Version";

    private final OrderStore store;
    private final HttpServer http;

    public OrderServer(OrderStore store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/mshop/", this::handle);
    }

    public OrderServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's setting com.amazon.rio.serviceUrl takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mshop";
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String operation = exchange.getRequestURI().getPath().substring("/mshop/".length());
        final DataInputStream in = new DataInputStream(exchange.getRequestBody());
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(body);
        int status = 200;
        try {
            final Object[] answer = answer(operation, in,
                    exchange.getRequestHeaders().getFirst(CLIENT_VERSION_HEADER));
            if (answer == null) {
                status = 404;
            } else {
                out.writeBoolean(false);
                RecordCodec.write((String) answer[0], answer[1], out);
            }
        } catch (ApplicationException e) {
            body.reset();
            out.writeBoolean(true);
            DefaultEncoder.getStringInstance().encode(e.getCode(), out);
            DefaultEncoder.getStringInstance().encode(e.getMessage(), out);
        } catch (IOException | RuntimeException e) {
            status = 400;
            body.reset();
        }
        exchange.sendResponseHeaders(status, body.size() == 0 ? -1 : body.size());
        try (OutputStream o = exchange.getResponseBody()) {
            body.writeTo(o);
        }
    }

    /** The response record's type and value, or null for an unknown operation. */
    private Object[] answer(String operation, DataInputStream in, String clientVersion)
            throws IOException, ApplicationException {
        switch (operation) {
            case "getAccountOrderSummary":
                return new Object[] {"AccountOrderSummaries", store.summaries((String) RecordCodec.read("s", in))};
            case "getAccountOrderFullSummary":
                return new Object[] {"AccountOrderFullSummaries",
                        store.fullSummaries((String) RecordCodec.read("s", in))};
            case "viewAccountOrder":
                return new Object[] {"AccountOrder", store.viewOrder((String) RecordCodec.read("s", in))};
            case "cancelItems":
                return new Object[] {"CancelItemsResponse",
                        store.cancelItems((CancelItemRequest) RecordCodec.read("CancelItemRequest", in))};
            case "setShippingSpeed":
                return new Object[] {"AccountOrder", store.setShippingSpeed(
                        (SetShippingSpeedRequest) RecordCodec.read("SetShippingSpeedRequest", in))};
            case "trackPackage":
                return new Object[] {"TrackingSummary",
                        store.track((TrackPackageRequest) RecordCodec.read("TrackPackageRequest", in))};
            case "blackCurtain":
                return new Object[] {"BlackCurtainResponse",
                        store.blackCurtain((BlackCurtainRequest) RecordCodec.read("BlackCurtainRequest", in))};
            case "checkUpgrade":
                RecordCodec.read("UpgradeRequest", in);
                return new Object[] {"UpgradeResponse", store.checkUpgrade(clientVersion)};
            default:
                return null;
        }
    }

    public static void main(String[] args) throws IOException {
        final OrderStore store = new OrderStore();
        final long now = OrderStore.now();
        final Address home = new Address();
        home.setName("Sam Lee");
        home.setAddress1("12 Pine St");
        home.setCity("Seattle");
        home.setState("WA");
        home.setZip("98101");
        home.setCountryCode("US");
        store.addOrder("102-0000001", now - 3 * 86400, "Sam Lee", home, "Visa ending in 1111")
                .addShipment("S1", "Planned", "FreeSuperSaver", null, null, 0, 0)
                .addItem("L1", "B000000001", "Tea kettle", 1, 2999)
                .addItem("L2", "B000000002", "Mug", 2, 450);
        store.addOrder("102-0000002", now - 10 * 86400, "Sam Lee", home, "Visa ending in 1111")
                .addShipment("S2", "Shipped", "TwoDay", "UPS", "1Z0000000001", now - 9 * 86400, 0)
                .addItem("L3", "B000000003", "Desk lamp", 1, 3499)
                .addEvent(now - 9 * 86400, "Reno, NV", "Shipped")
                .addEvent(now - 8 * 86400, "Sacramento, CA", "In transit");
        final OrderServer server = new OrderServer(store, args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("rio order service stand-in at " + server.getUrl());
    }
}
