/*
 * Tests fill store before they act and read the results from calls. Every proxy from record
 * appends to calls while holding its lock. awaitArgs idles the main looper, scans calls in arrival
 * order and returns the first call with a matching name, polling every 5 ms for at most 10 s.
 * Since the earliest match always wins, a test that waits twice for the same name clears calls in
 * between.
 */
package com.amazon.mShop.control;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.rio.j2me.server.OrderServer;
import com.amazon.rio.j2me.server.OrderStore;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the order service stand-in on a free port for one test and points the app's setting at it.
 * record() gives a subscriber/callback that notes each call it gets, in order.
 */
public class RioServiceRule extends ExternalResource {

    /**
     * Holds the orders the server answers from; tests fill it before they call the controller.
     */
    public final OrderStore store = new OrderStore();
    /**
     * Each entry is {method name, argument array}; all access synchronizes on the list itself
     * because calls may arrive off the main thread.
     */
    public final List<Object[]> calls = new ArrayList<Object[]>();
    private OrderServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server pick any free port; getUrl then reports the port it picked.
        server = new OrderServer(store, 0).start();
        // The property is set before the test body runs, so each controller call in the test goes
        // to this server.
        System.setProperty(ServiceController.SERVICE_URL_PROPERTY, server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ServiceController.SERVICE_URL_PROPERTY);
    }

    public <T> T record(Class<T> type) {
        // The proxy implements TaskCallback as well, so a subscriber can also be passed as the
        // callback; when type is TaskCallback itself, listing it twice would make newProxyInstance
        // throw IllegalArgumentException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), type == TaskCallback.class ? new Class<?>[] {type} : new Class<?>[] {type, TaskCallback.class},
                (proxy, method, args) -> {
                    // Object methods are answered locally and never recorded: equals by identity,
                    // hashCode by identity hash, toString by the type's name.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
                    }
                    synchronized (calls) {
                        calls.add(new Object[] {method.getName(), args});
                    }
                    // Every recorded method returns null, which suits void callbacks.
                    return null;
                }));
    }

    /** Runs the main looper until a call of that name arrives, and gives its first argument. */
    public Object await(String name) throws InterruptedException {
        final Object[] args = awaitArgs(name);
        // Proxies receive null args for a method with no parameters, so such a call gives null
        // here.
        return args == null ? null : args[0];
    }

    public Object[] awaitArgs(String name) throws InterruptedException {
        // The 10 s deadline is wall-clock time, not looper time.
        final long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs the deliveries posted to the main thread before the list is
            // scanned.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (Object[] call : calls) {
                    if (call[0].equals(name)) {
                        return (Object[]) call[1];
                    }
                }
            }
            Thread.sleep(5);
        }
        // The failure message lists every call name seen so far, in order.
        throw new AssertionError("no " + name + " in " + names());
    }

    public List<String> names() {
        // Returns a copy taken under the lock, so callers can read it while new calls arrive.
        final List<String> names = new ArrayList<String>();
        synchronized (calls) {
            for (Object[] call : calls) {
                names.add((String) call[0]);
            }
        }
        return names;
    }
}
