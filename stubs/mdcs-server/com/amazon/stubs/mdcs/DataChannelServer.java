// Stand-in for the real-time data channel (MDCS) server, which is not reachable here: a small
// WebSocket server on 127.0.0.1. A client connects on path /<region>; its metadata message is
// answered with a metadata response (code 200 when it names a marketplace, else 400); topic
// requests published here are pushed to the open connections as a TopicChange message (or kept
// and pushed with onConnectPush on the next connection); acknowledgements are recorded.
package com.amazon.stubs.mdcs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DataChannelServer implements AutoCloseable {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket serverSocket;
    private final List<Connection> open = new CopyOnWriteArrayList<>();
    private final List<String> connectedRegions = Collections.synchronizedList(new ArrayList<>());
    private final List<String> acknowledgedIds = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> metadata = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> pending = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextRequestId = new AtomicInteger(1);

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public DataChannelServer(final int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final Thread acceptor = new Thread(this::acceptLoop, "DataChannelServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Publishes a topic request that expires ttlSeconds from now, targeted at the given
     * marketplaces (none: every marketplace). Returns its topicRequestId.
     */
    public String publish(final int topicId, final String topicType, final JsonElement data, final long ttlSeconds,
            final String... marketplaceIds) {
        final JsonObject request = new JsonObject();
        final String id = "tr-" + nextRequestId.getAndIncrement();
        request.addProperty("topicId", topicId);
        request.addProperty("topicRequestId", id);
        request.addProperty("topicType", topicType);
        request.addProperty("topicPriority", 1);
        request.addProperty("topicRequestTime", System.currentTimeMillis());
        request.addProperty("expiredTime", System.currentTimeMillis() / 1000 + ttlSeconds);
        if (marketplaceIds.length > 0) {
            final JsonObject targeting = new JsonObject();
            final JsonArray ids = new JsonArray();
            for (final String marketplaceId : marketplaceIds) {
                ids.add(marketplaceId);
            }
            targeting.add("marketplaceIds", ids);
            request.add("targeting", targeting);
        }
        request.add("data", data);
        if (open.isEmpty()) {
            request.addProperty("onConnectPush", true);
            pending.add(request);
        } else {
            for (final Connection connection : open) {
                connection.sendTopicChange(Collections.singletonList(request));
            }
        }
        return id;
    }

    public List<String> getConnectedRegions() {
        synchronized (connectedRegions) {
            return new ArrayList<>(connectedRegions);
        }
    }

    public List<String> getAcknowledgedIds() {
        synchronized (acknowledgedIds) {
            return new ArrayList<>(acknowledgedIds);
        }
    }

    public List<JsonObject> getMetadata() {
        synchronized (metadata) {
            return new ArrayList<>(metadata);
        }
    }

    public int getOpenConnectionCount() {
        return open.size();
    }

    /** Waits (at most timeoutMillis) until the condition holds. */
    public static boolean await(final java.util.function.BooleanSupplier condition, final long timeoutMillis) throws InterruptedException {
        final long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        for (final Connection connection : open) {
            connection.closeQuietly();
        }
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                final Thread reader = new Thread(() -> new Connection(socket).run(), "DataChannelConnection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection {
        private final Socket socket;
        private OutputStream out;

        Connection(final Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                final DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                String path = null;
                String key = null;
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    if (path == null) {
                        path = line.split(" ")[1];
                    } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                        key = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (path == null || key == null) {
                    socket.close();
                    return;
                }
                final String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
                write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                connectedRegions.add(path.substring(1));
                open.add(this);
                readFrames(in);
            } catch (Exception e) {
                // connection dropped
            } finally {
                open.remove(this);
                closeQuietly();
            }
        }

        private void readFrames(final DataInputStream in) throws IOException {
            while (true) {
                final int first = in.readUnsignedByte();
                final int second = in.readUnsignedByte();
                final int opcode = first & 0x0F;
                long length = second & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                final byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                final byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 0x8) {
                    writeFrame(0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    writeFrame(0xA, payload);
                } else if (opcode == 0x1) {
                    onText(new String(payload, StandardCharsets.UTF_8));
                }
            }
        }

        private void onText(final String text) throws IOException {
            final JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            final String type = message.get("type").getAsString();
            if ("MetadataChange".equals(type)) {
                final JsonObject data = message.getAsJsonObject("data");
                metadata.add(data);
                final JsonObject response = new JsonObject();
                response.addProperty("code", data != null && data.has("marketplaceId") && !data.get("marketplaceId").isJsonNull() ? 200 : 400);
                send("MetadataChangeResponse", response);
                final List<JsonObject> toPush;
                synchronized (pending) {
                    toPush = new ArrayList<>(pending);
                    pending.clear();
                }
                if (!toPush.isEmpty()) {
                    sendTopicChange(toPush);
                }
            } else if ("TopicRequestAck".equals(type)) {
                for (final JsonElement id : message.getAsJsonArray("data")) {
                    acknowledgedIds.add(id.getAsString());
                }
            }
        }

        void sendTopicChange(final List<JsonObject> requests) {
            final JsonArray array = new JsonArray();
            for (final JsonObject request : requests) {
                array.add(request);
            }
            try {
                send("TopicChange", array);
            } catch (IOException e) {
                closeQuietly();
            }
        }

        private void send(final String type, final JsonElement data) throws IOException {
            final JsonObject message = new JsonObject();
            message.addProperty("type", type);
            message.addProperty("timestamp", System.currentTimeMillis());
            message.add("data", data);
            writeFrame(0x1, message.toString().getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void writeFrame(final int opcode, final byte[] payload) throws IOException {
            final ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    frame.write((int) (((long) payload.length >> shift) & 0xFF));
                }
            }
            frame.write(payload);
            write(frame.toByteArray());
        }

        private synchronized void write(final byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        void closeQuietly() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        private String readLine(final InputStream in) throws IOException {
            final StringBuilder builder = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    break;
                }
                if (c != '\r') {
                    builder.append((char) c);
                }
            }
            return c == -1 && builder.length() == 0 ? null : builder.toString();
        }
    }
}
