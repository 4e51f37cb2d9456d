// Stand-in for the danmu server, which cannot be had here: a small websocket server on 127.0.0.1
// (on Java-WebSocket), on a port chosen at start, serving the rooms given at start under
// /danmu/room/{id}. A type-0 packet from a client goes back to every client of its room as type 1
// with the same body; a connection to an unknown room is closed with close code 404.
package danmu;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class DanmuServer extends WebSocketServer {
    private static final String PATH = "/danmu/room/";
    private final List<String> rooms;
    private final CountDownLatch started = new CountDownLatch(1);

    public DanmuServer(String... rooms) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.rooms = List.of(rooms);
    }

    /** Starts the server and returns once it listens. */
    public DanmuServer startServer() throws InterruptedException {
        start();
        started.await();
        return this;
    }

    public String roomUrl(String room) {
        return "ws://127.0.0.1:" + getPort() + PATH + room;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        if (!path.startsWith(PATH) || !rooms.contains(path.substring(PATH.length()))) {
            // The library refuses codes below 1000 in its own close(), so the frame is sent as it is.
            CloseFrame frame = new CloseFrame() {
                @Override
                public void isValid() {
                }
            };
            frame.setCode(404);
            frame.setReason("no such room");
            conn.sendFrame(frame);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer packet) {
        if (packet.remaining() < 2 || packet.get(0) != 4 || packet.get(1) != 0) {
            return;
        }
        ByteBuffer reply = ByteBuffer.allocate(packet.remaining()).put(packet);
        reply.put(1, (byte) 1).flip();
        for (WebSocket client : getConnections()) {
            if (client.getResourceDescriptor().equals(conn.getResourceDescriptor())) {
                client.send(reply.duplicate());
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
