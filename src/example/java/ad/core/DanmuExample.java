/*
 * Starts a danmu server for room "111" and connects a client to it, sends two danmu and waits for
 * both to come back through the callback. It then points a second client at room "999" and waits
 * for a connect error. The three latches carry the callback's events to the test thread. Each
 * await gives up after five seconds without failing the test, so the example carries on even when
 * an event never arrives.
 */
package ad.core;

import danmu.DanmuServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The danmu client against the danmu server stand-in: two danmu sent and received in a room, then
 * a room that the server lacks. Run it with: mvn -q test -Dtest=DanmuExample
 */
@RunWith(RobolectricTestRunner.class)
public class DanmuExample {
    @Test
    public void chat() throws Exception {
        DanmuServer server = new DanmuServer("111").startServer();
        CountDownLatch connected = new CountDownLatch(1);
        // Counts 2, one for each sendMessage below, so the wait ends once both danmu have been
        // received.
        CountDownLatch received = new CountDownLatch(2);
        CountDownLatch refused = new CountDownLatch(1);
        DanmuCallback printer = new DanmuCallback() {
            @Override
            public void onRecvDanMuMsg(String msg) {
                System.out.println("danmu: " + msg);
                received.countDown();
            }

            @Override
            public void onDanMuServerConnected() {
                System.out.println("connected");
                connected.countDown();
            }

            @Override
            public void onDanMuServerConnectError(int code) {
                System.out.println("connect error: " + code);
                refused.countDown();
            }
        };

        DanmuClient client = new DanmuClient();
        System.out.println("connecting to " + server.roomUrl("111"));
        client.connect(server.roomUrl("111"), printer);
        // A timeout returns false and the result is ignored, so the sends still go out even if no
        // connection was reported.
        connected.await(5, TimeUnit.SECONDS);
        client.sendMessage("hello");
        client.sendMessage("弹幕 2");
        received.await(5, TimeUnit.SECONDS);
        // Closed only after the wait, so the second danmu is not lost to an early close.
        client.close();

        DanmuClient stranger = new DanmuClient();
        System.out.println("connecting to " + server.roomUrl("999"));
        // The same callback object is reused, so any danmu on this connection would also count
        // down the received latch.
        stranger.connect(server.roomUrl("999"), printer);
        refused.await(5, TimeUnit.SECONDS);
        stranger.close();
        // The server is stopped last, after both clients have closed.
        server.stop();
    }
}
