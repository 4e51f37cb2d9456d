/*
 * Tests the danmu client in two ways: over a connection to a local DanmuServer, and directly
 * through its packet codec and socket listener. Every callback event becomes a string in one
 * blocking queue. Tests read that queue with a five-second wait, so they can assert asynchronous
 * events in order. A test that starts a server keeps it in a field, so the After hook stops it
 * even when an assertion fails. The retry test moves Robolectric's main looper clock past the
 * client's retry interval instead of sleeping through it.
 */
package ad.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import danmu.DanmuServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The danmu client: its packets, and its connection to the danmu server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DanmuClientTest {
    /**
     * A blocking queue lets the test thread wait for callback events instead of polling for them.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Turns each callback into a prefixed string, so one queue records connects, messages and
     * error codes; for example, a close with code 404 becomes "error 404".
     */
    private final DanmuCallback callback = new DanmuCallback() {
        @Override
        public void onRecvDanMuMsg(String msg) {
            heard.add("danmu " + msg);
        }

        @Override
        public void onDanMuServerConnected() {
            heard.add("connected");
        }

        @Override
        public void onDanMuServerConnectError(int code) {
            heard.add("error " + code);
        }
    };
    private DanmuServer server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns null instead of blocking forever when nothing arrives within five seconds, so a
     * missing event fails the assertEquals that follows.
     */
    private String next() throws InterruptedException {
        return heard.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void danmuSentInARoomComeBackToItsClients() throws Exception {
        server = new DanmuServer("111").startServer();
        DanmuClient client = new DanmuClient();
        client.connect(server.roomUrl("111"), callback);
        assertEquals("connected", next());
        assertEquals(ConnectState.CONNECT_SUCCESS, client.getConnectState());
        // The client sits in room 111 itself, so the text comes back to the sender as a danmu.
        client.sendMessage("hello 弹幕");
        assertEquals("danmu hello 弹幕", next());
        client.close();
        // The test reads the socket field through package access to see that close() has released
        // it.
        assertNull(client.socket);
    }

    @Test
    public void aPacketIsFourTheTypeTheBodyLengthAndTheBody() {
        // The one-character body gives 9 bytes: the constant 4, type 1, the body length 3 as four
        // big-endian bytes, then the body's three bytes. Parsing a read-only view gives the same
        // type and body back.
        ByteBuffer packet = new ResponseHeader().setType((byte) 1).setBody("弹").toBuffer();
        assertArrayEquals(new byte[] {4, 1, 0, 0, 0, 3, (byte) 0xE5, (byte) 0xBC, (byte) 0xB9}, packet.array());
        ResponseHeader header = BufferParser.parseHeader(packet.asReadOnlyBuffer());
        assertEquals(1, header.getType());
        assertEquals("弹", header.getBody());
    }

    @Test
    public void onlyDanmuPacketsReachTheCallback() throws Exception {
        DanmuClient client = new DanmuClient();
        // Setting the callback field and building the inner listener lets packets be fed in with
        // no connection at all.
        client.callback = callback;
        DanmuClient.SocketListener listener = client.new SocketListener();
        byte[] danmu = new ResponseHeader().setType((byte) 1).setBody("hi").toBuffer().array();
        byte[] notDanmu = danmu.clone();
        // A first byte other than 4 marks the packet as not danmu, so the listener must drop it.
        notDanmu[0] = 5;
        // Type 0 is a well-formed packet of another kind; only the type 1 packet should reach
        // onRecvDanMuMsg.
        byte[] otherType = new ResponseHeader().setType((byte) 0).setBody("own").toBuffer().array();
        listener.onBinaryMessage(null, notDanmu);
        listener.onBinaryMessage(null, otherType);
        listener.onBinaryMessage(null, danmu);
        // Exactly one entry shows that both other packets were ignored; List.copyOf takes a
        // snapshot of the queue without draining it.
        assertEquals(List.of("danmu hi"), List.copyOf(heard));
    }

    @Test
    public void aServerCloseWith404ReleasesTheClient() throws Exception {
        server = new DanmuServer("111").startServer();
        DanmuClient client = new DanmuClient();
        // Room 222 is not served, yet "connected" comes first. The socket opens, then the server
        // closes with 404; the client reports that code, drops its socket and handler thread, and
        // leaves retryCount at 0.
        client.connect(server.roomUrl("222"), callback);
        assertEquals("connected", next());
        assertEquals("error 404", next());
        assertNull(client.socket);
        assertNull(client.handlerThread);
        assertEquals(0, client.retryCount);
    }

    @Test
    public void aFailedConnectRetriesAfterTheInterval() throws Exception {
        int port;
        // Binding port 0 picks a free loopback port, and the try block closes it at once, so
        // nothing listens there when the client connects.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        String url = "ws://127.0.0.1:" + port + "/danmu/room/111";
        List<String> retries = new CopyOnWriteArrayList<>();
        // The override records each retry's count and url. The first call takes retryCount from 0
        // to 1 and the second from 1 to 2. The third call sees 2 and only queues "gave up".
        DanmuClient client = new DanmuClient() {
            @Override
            public void reconnect() {
                // Stops at the second retry, long before the fourth would change the url.
                if (retryCount < 2) {
                    super.reconnect();
                    retries.add(retryCount + " " + this.url);
                } else {
                    heard.add("gave up");
                }
            }
        };
        client.connect(url, callback);
        // Each round waits up to 5 s (500 × 10 ms) until retry i is recorded. It then moves the
        // paused main looper forward by baseIntervalMs so the next scheduled attempt can run.
        for (int i = 1; i <= 2; i++) {
            for (int wait = 0; retries.size() < i && wait < 500; wait++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(client.baseIntervalMs));
        }
        // After "gave up" is consumed, the queue must be empty, so no connect or error event was
        // reported; both retries kept the same url.
        assertEquals("gave up", next());
        client.close();
        assertEquals(List.of("1 " + url, "2 " + url), retries);
        assertTrue(heard.isEmpty());
    }
}
