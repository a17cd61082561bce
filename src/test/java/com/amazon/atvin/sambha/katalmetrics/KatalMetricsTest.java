/*
 * Builds a KatalMetricEmitter from the generated factories on a real HttpClient, records one
 * latency and one counter, and checks the two embedded-metric logs a KatalSink receives. setUp
 * maps the host "metrics-api.example" to the sink's endpoint through the HttpClient host setting,
 * so the posts land locally; tearDown clears the setting and closes the sink. The assertions read
 * each log's "context.emfLog" body, including its CloudWatch metric directive.
 */
package com.amazon.atvin.sambha.katalmetrics;

import static org.junit.Assert.assertEquals;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.clients.HttpClient_Factory;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter_Factory;
import com.amazon.atvin.sambha.katalmetrics.metrics.generators.MetricNodeGenerator_Factory;
import com.amazon.stubs.katal.KatalSink;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The miniTV container's Katal metrics (job 1, A9): the emitter, wired as the miniTV graph wires
 * it, posts a CloudWatch embedded-metric log to the metrics endpoint (here the local sink).
 */
@RunWith(RobolectricTestRunner.class)
public class KatalMetricsTest {
    private KatalSink sink;

    @Before
    public void setUp() throws Exception {
        sink = new KatalSink();
        // The prefixed property overrides where HttpClient sends requests for this host.
        System.setProperty(HttpClient.HOST_SETTING_PREFIX + "metrics-api.example", sink.endpoint());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpClient.HOST_SETTING_PREFIX + "metrics-api.example");
        sink.close();
    }

    @Test
    public void latencyAndCounterReachTheMetricsEndpoint() throws Exception {
        // The factories are wired as the miniTV graph wires them, and get() builds the emitter.
        KatalMetricEmitter emitter = KatalMetricEmitter_Factory.create(MetricNodeGenerator_Factory.create(),
                KatalLogger_Factory.create(HttpClient_Factory.create())).get();
        emitter.recordLatency("ContainerLoadLatency", 420);
        emitter.recordCounter("MapClientFetchFailure");

        // Index 0 is taken as the latency and index 1 as the counter, so the sink must keep
        // arrival order.
        List<JsonNode> logs = awaitLogs(2);
        JsonNode latency = logs.get(0).path("context").path("emfLog");
        assertEquals("warn", logs.get(0).path("level").asText());
        assertEquals(420, latency.path("ContainerLoadLatency").asLong());
        assertEquals("mWebInMShop", latency.path("Platform").asText());
        // The first CloudWatch metrics directive carries the namespace and the metric's unit.
        JsonNode cloudWatch = latency.path("_aws").path("CloudWatchMetrics").get(0);
        assertEquals("MiniTVPanamaService", cloudWatch.path("Namespace").asText());
        assertEquals("Milliseconds", cloudWatch.path("Metrics").get(0).path("Unit").asText());
        JsonNode counter = logs.get(1).path("context").path("emfLog");
        // A counter is recorded with the value 1 and the unit "Count".
        assertEquals(1, counter.path("MapClientFetchFailure").asLong());
        assertEquals("Count", counter.path("_aws").path("CloudWatchMetrics").get(0).path("Metrics").get(0)
                .path("Unit").asText());
    }

    /**
     * Polls up to 10 seconds for count logs; assertEquals then fails on too few and also on extra
     * logs.
     */
    private List<JsonNode> awaitLogs(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (sink.logs().size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(count, sink.logs().size());
        return sink.logs();
    }
}
