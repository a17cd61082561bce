/*
 * Drives the data stream module end to end against a LocalApiServer that answers every fetch. Most
 * tests send script calls to "AAPIDataStreamModuleV3" through a BridgeHost and then poll the JSON
 * events the host has emitted; others use DataStreamManager streams directly. setUp starts the
 * server and points the SessionManager endpoint property at it before the host is built, and
 * tearDown undoes both. Each test gives its stream a System.nanoTime() suffix, so events left from
 * another test's stream never match. The request and operation helpers build the maps the module
 * reads, and awaitEvents filters emitted events by stream id and observable id until enough have
 * arrived.
 */
package com.amazon.appflow.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceAccessMethod;
import com.amazon.appflow.datastream.api.UndeliverableException;
import com.amazon.mShop.aapi.integration.SessionManager;
import com.amazon.mobile.ssnap.components.SharedComponents;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import aapi.client.core.types.Reference;
import aapi.client.core.untyped.Entity;
import aapi.server.LocalApiServer;

/**
 * Data streams (job 4): script calls of the data stream module, answered through the registered
 * resource providers from the local API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStreamJobTest {
    /**
     * Exact event names the module emits; awaitEvents and the ON_ERROR emptiness check match on
     * these strings.
     */
    private static final String ON_NEXT = "DataStreamEventOnNextV3";
    private static final String ON_ERROR = "DataStreamEventOnErrorV3";
    private static final String ON_COMPLETE = "DataStreamEventOnCompleteV3";

    private LocalApiServer server;
    private BridgeHost host;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        // The property must name this server's endpoint before any call reaches the network;
        // tearDown clears it after the server is closed.
        System.setProperty(SessionManager.ENDPOINT_PROPERTY, server.endpoint());
        // The packages the plugins share with features, as the registry lists them.
        host = new BridgeHost(new ReactApplicationContext(ApplicationProvider.getApplicationContext()),
                SharedComponents.getReactPackages());
    }

    @After
    public void tearDown() {
        // The host is destroyed first, then the server it talks to is closed, then the property
        // naming that server is cleared.
        host.destroy();
        server.close();
        System.clearProperty(SessionManager.ENDPOINT_PROPERTY);
    }

    @Test
    public void executeAndObserveThroughTheModule() throws Exception {
        // The nanosecond suffix keeps this stream's events apart from events of earlier tests that
        // share the same emitted-event lists.
        String dataStream = "job4-" + System.nanoTime();
        // The "deals" inclusion makes the home fetch also deliver the resources the page
        // references, which the lines below await as separate observables.
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "home",
                operation("/experiences/home", "home.v1", "GET", null, "deals")));

        // The home page, then the cart and the two deals it references, each as its own stream.
        JSONObject home = awaitEntity(dataStream, "home", 1);
        // The entity's "data" field is itself a JSON string, so it is parsed a second time before
        // a field is read.
        assertEquals("Home", new JSONObject(home.getString("data")).getString("title"));
        // Referenced resources are emitted under an observable id built as "path:type", not under
        // the id the request named.
        JSONObject cart = awaitEntity(dataStream, "/experiences/cart:cart.v1", 1);
        assertEquals(0, new JSONObject(cart.getString("data")).getInt("count"));
        JSONObject deal = awaitEntity(dataStream, "/custom/oopaapicontract/deals/B0002:deal.v1", 1);
        assertEquals("Desk lamp", new JSONObject(deal.getString("data")).getString("title"));

        // A write answers once and completes.
        Map<String, Object> body = new HashMap<>();
        body.put("contentType", "application/json");
        body.put("content", "{\"asin\":\"B0001\",\"quantity\":2}");
        // The write uses its own observableId, "add", so its entity and completion can be awaited
        // apart from the cart observable.
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "add",
                operation("/experiences/cart/items", "cart.v1", "POST", body)));
        // The server answers the POST of quantity 2 with the cart, so its count reads 2.
        assertEquals(2, new JSONObject(awaitEntity(dataStream, "add", 1).getString("data")).getInt("count"));
        // A write emits a completion event after its single entity.
        awaitEvents(ON_COMPLETE, dataStream, "add", 1);

        // Fetching the cart again updates everyone observing it.
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "cart-again",
                operation("/experiences/cart", "cart.v1", "GET", null)));
        // Count 2 waits for the second ON_NEXT of the cart observable: the first came from the
        // home page's reference, the second from this fetch.
        JSONObject updated = awaitEntity(dataStream, "/experiences/cart:cart.v1", 2);
        assertEquals(2598, new JSONObject(updated.getString("data")).getInt("total"));
        // Each server log entry is the method, the path and one further field; this checks for the
        // write's exact entry.
        assertTrue(server.requests().contains("POST /experiences/cart/items msf-fast"));
    }

    @Test
    public void missingResourceArrivesAsErrorEntityAndFailedWriteAsError() throws Exception {
        // The nanosecond suffix keeps this test's events apart from other streams in the shared
        // event lists.
        String dataStream = "job4-errors-" + System.nanoTime();
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "missing",
                operation("/experiences/nowhere", "home.v1", "GET", null)));
        JSONObject missing = awaitEntity(dataStream, "missing", 1);
        // A path the server has no resource for still arrives as ON_NEXT, with isError set and the
        // server's message in "data".
        assertTrue(missing.getBoolean("isError"));
        assertTrue(missing.getString("data").contains("No resource GET /experiences/nowhere"));

        Map<String, Object> body = new HashMap<>();
        body.put("contentType", "application/json");
        // The body is valid JSON but names an asin the server rejects, so the write reaches the
        // server and fails there.
        body.put("content", "{\"asin\":\"B9999\"}");
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "bad-add",
                operation("/experiences/cart/items", "cart.v1", "POST", body)));
        // A failed write is an entity with isError too (the server answered), then completes.
        assertTrue(awaitEntity(dataStream, "bad-add", 1).getString("data").contains("Unknown asin B9999"));
        awaitEvents(ON_COMPLETE, dataStream, "bad-add", 1);
        // The emitted ON_ERROR list is not filtered by stream, so this asserts that no stream in
        // this host emitted an error event.
        assertTrue(host.getEmittedEvents(ON_ERROR).isEmpty());
    }

    @Test
    public void cacheOrFetchServesTheCachedResourceWithoutARequest() throws Exception {
        // Here the stream is used directly through DataStreamManager, with no bridge call or
        // emitted events.
        DataStream stream = DataStreamManager.instance().get("job4-cache-" + System.nanoTime());
        Operation cart = Operation.builder().path("/experiences/cart").type("cart.v1")
                .method(ResourceAccessMethod.GET).build();
        // blockingFirst waits for the first entity, so the cart is cached before the fetch count
        // is taken.
        stream.execute(cart).blockingFirst();
        // Snapshot of GET /experiences/cart entries so far; the second read must leave it
        // unchanged.
        long cartFetches = cartFetches();
        // With CACHE_OR_FETCH the cached cart is returned; its count arrives as a string and is
        // parsed by countOf.
        assertEquals(0, countOf(stream.execute(cart, com.amazon.appflow.datastream.api.Strategy.CACHE_OR_FETCH)
                .blockingFirst().data().get("count").get().asString()));
        // Only the cart's own fetches are counted: late calls of other streams may still arrive.
        assertEquals(cartFetches, cartFetches());
    }

    @Test
    public void referencedResourceIsObservedByOperationPromiseAndPath() throws Exception {
        DataStream stream = DataStreamManager.instance().get("job4-promise-" + System.nanoTime());
        Operation home = Operation.builder().path("/experiences/home").type("home.v1")
                .method(ResourceAccessMethod.GET).build();
        // Fetching the home page first is what puts the referenced cart into the stream to be
        // observed.
        stream.execute(home).blockingFirst();
        // The home page references the cart; its observable is found by the home operation's id.
        Entity cart = stream.getObservable(home.id(), new Reference.Promise("cart.v1", "cart"), "/experiences/cart")
                .timeout(60, TimeUnit.SECONDS).blockingFirst();
        // The 60 second timeout above makes a missing emission fail the test instead of blocking
        // forever.
        assertEquals("cart.v1", cart.type());
        assertEquals(0, countOf(cart.data().get("count").get().asString()));
    }

    @Test
    public void operationWithoutMethodIsFetched() throws Exception {
        String dataStream = "job4-nomethod-" + System.nanoTime();
        // Passing null as the method leaves the "method" key out of the operation map.
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "cart",
                operation("/experiences/cart", "cart.v1", null, null)));
        // The entity arrives with the cart's count, so an operation with no method was executed as
        // a fetch.
        assertEquals(0, new JSONObject(awaitEntity(dataStream, "cart", 1).getString("data")).getInt("count"));
    }

    @Test
    public void writeWhoseBodyIsNotJsonIsNotSent() throws Exception {
        String dataStream = "job4-badbody-" + System.nanoTime();
        Map<String, Object> body = new HashMap<>();
        body.put("contentType", "application/json");
        // This content is not JSON, so the write under "add" never reaches the server.
        body.put("content", "asin=B0001");
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "add",
                operation("/experiences/cart/items", "cart.v1", "POST", body)));
        // A later write of the same stream arrives, and the server saw only that one.
        body.put("content", "{\"asin\":\"B0001\"}");
        // Reusing the same body map with JSON content; the same stream, under a new observable id,
        // must still accept writes.
        host.call("AAPIDataStreamModuleV3", "executeV3", request(dataStream, "add-again",
                operation("/experiences/cart/items", "cart.v1", "POST", body)));
        awaitEvents(ON_COMPLETE, dataStream, "add-again", 1);
        // The trailing space in the prefix matches only this path, and the count of 1 shows the
        // first write was never sent.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /experiences/cart/items ")).count());
    }

    @Test
    public void requestWithoutPathIsLoggedNotThrown() {
        // The request carries no "operation" map, so there is no path.
        Map<String, Object> request = new HashMap<>();
        request.put("dataStreamId", "job4-nopath");
        request.put("observableId", "cart");
        request.put("type", "cart.v1");
        // No assertion follows: the test passes as long as this call does not throw.
        host.call("AAPIDataStreamModuleV3", "getObservableV3", request);
    }

    @Test
    public void pathWithoutRegisteredProviderIsUndeliverable() {
        try {
            // execute throws synchronously for a path no provider is registered for, so fail runs
            // only if nothing is thrown.
            DataStreamManager.instance().get("job4-none").execute(Operation.builder().path("/unregistered/x")
                    .type("t").build());
            fail("expected UndeliverableException");
        } catch (UndeliverableException e) {
            assertEquals("No suitable provider could be found to execute operation.", e.getMessage());
        }
    }

    @Test
    public void jsiInstallWithoutNativeLibraryAnswersFalse() {
        // The JSI module's install call returns false rather than throwing when its native library
        // cannot be loaded.
        assertEquals(false, host.call("AAPIDataStreamJSIModuleV4", "install").getReturnValue());
    }

    /**
     * The trailing space in the prefix excludes longer paths such as "/experiences/cart/items".
     */
    private long cartFetches() {
        return server.requests().stream().filter(r -> r.startsWith("GET /experiences/cart ")).count();
    }

    /**
     * Counts from Entity data come back as strings; a non-numeric value throws
     * NumberFormatException and fails the test.
     */
    private static int countOf(String count) {
        return Integer.parseInt(count);
    }

    /**
     * Builds the map that executeV3 reads; strategy is always the number 0 here.
     */
    private static Map<String, Object> request(String dataStream, String observableId, Map<String, Object> operation) {
        Map<String, Object> request = new HashMap<>();
        request.put("dataStreamId", dataStream);
        request.put("observableId", observableId);
        request.put("strategy", 0);
        request.put("operation", operation);
        return request;
    }

    /**
     * The method, the inclusions and the body are left out when null or empty, so the module sees
     * an absent key rather than a null value.
     */
    private static Map<String, Object> operation(String path, String type, String method,
                                                 Map<String, Object> body, String... inclusions) {
        Map<String, Object> operation = new HashMap<>();
        operation.put("path", path);
        operation.put("type", type);
        if (method != null) {
            operation.put("method", method);
        }
        if (inclusions.length > 0) {
            operation.put("inclusions", Arrays.asList(inclusions));
        }
        if (body != null) {
            operation.put("body", body);
        }
        return operation;
    }

    /**
     * Returns the count-th matching ON_NEXT entity; for example, count 2 reads index 1, the second
     * emission.
     */
    private JSONObject awaitEntity(String dataStream, String observableId, int count) throws Exception {
        List<JSONObject> events = awaitEvents(ON_NEXT, dataStream, observableId, count);
        return events.get(count - 1).getJSONObject("entity");
    }

    /**
     * Polls every emitted event with the given name until at least count match both ids, and
     * returns every match so far, which may be more than count.
     */
    private List<JSONObject> awaitEvents(String name, String dataStream, String observableId, int count)
            throws Exception {
        // A wait that ends at the first match; the long limit only matters on a loaded machine.
        long deadline = System.currentTimeMillis() + 60000;
        // Starts empty so the AssertionError path has a defined list if the loop never runs.
        List<JSONObject> matching = Collections.emptyList();
        while (System.currentTimeMillis() < deadline) {
            // The list is rebuilt from all emitted events on each pass, not appended to, so an
            // event is never counted twice.
            matching = new ArrayList<>();
            for (Object payload : host.getEmittedEvents(name)) {
                JSONObject event = new JSONObject((String) payload);
                if (dataStream.equals(event.getString("dataStreamId"))
                        && observableId.equals(event.optString("observableId"))) {
                    matching.add(event);
                }
            }
            if (matching.size() >= count) {
                return matching;
            }
            // A 20 ms pause between scans keeps the loop from spinning while the module's threads
            // deliver events.
            Thread.sleep(20);
        }
        // The message includes every script call the host recorded, so a timeout shows what did
        // arrive.
        throw new AssertionError(name + " x" + count + " for " + observableId + " not seen; got " + host.getJsCalls());
    }
}
