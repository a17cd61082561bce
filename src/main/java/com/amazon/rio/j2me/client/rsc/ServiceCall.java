/*
 * Runs one HTTP POST of a service request on a shared pool of worker threads. start queues run.
 * run opens the connection, sets the octet-stream content type and then the caller's headers, and
 * lets the RequestReply write the body. It then requires status 200 before passing the reply
 * stream on. cancel, called from another thread, sets a flag and disconnects any open connection.
 * run checks that flag, so a cancelled call neither consumes a reply nor reports a failure.
 */
package com.amazon.rio.j2me.client.rsc;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP exchange of the service, run on a worker thread: POSTs the request record with the
 * given headers and hands the reply body to the RequestReply. A transport failure or a status
 * other than 200 goes to RequestReply.requestFailed. A cancelled call reports nothing.
 */
public class ServiceCall implements Runnable {

    /**
     * The cached pool adds a thread for each concurrent call and reuses idle ones. Daemon threads
     * do not keep the JVM running at exit.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        final Thread t = new Thread(r, "rio-service-call");
        t.setDaemon(true);
        return t;
    });

    private final URL url;
    private final Map<String, String> headers;
    private final RequestReply requestReply;
    private volatile boolean cancelled;
    /**
     * Volatile so that cancel, on another thread, sees the connection run stored. It is null
     * before opening and again after run ends.
     */
    private volatile HttpURLConnection connection;

    public ServiceCall(URL url, Map<String, String> headers, RequestReply requestReply) {
        this.url = url;
        this.headers = headers;
        this.requestReply = requestReply;
    }

    public void start() {
        WORKERS.execute(this);
    }

    public void cancel() {
        cancelled = true;
        final HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public void run() {
        try {
            final HttpURLConnection c = (HttpURLConnection) url.openConnection();
            connection = c;
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Caller headers are applied after this line, so a header named Content-Type replaces
            // this default.
            c.setRequestProperty("Content-Type", "application/octet-stream");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            try (OutputStream out = new BufferedOutputStream(c.getOutputStream())) {
                requestReply.produceRequestData(out, this);
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
            }
            try (InputStream in = c.getInputStream()) {
                if (!cancelled) {
                    requestReply.consumeReply(in, this);
                }
            }
        } catch (Exception e) {
            // Exceptions raised after cancel, such as those from the disconnected connection, are
            // dropped so the caller hears nothing more.
            if (!cancelled) {
                requestReply.requestFailed(e);
            }
        } finally {
            connection = null;
        }
    }
}
