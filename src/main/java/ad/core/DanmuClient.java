/*
 * A single shared WebSocket client for a danmu room: connect starts a handler thread, builds the
 * socket with a SocketListener and opens it asynchronously. The listener, called on the socket
 * library's threads, passes type-1 binary frames to DanmuCallback, clears retry state on success,
 * and calls reconnect after a failed connect or a drop. reconnect posts reconnectTask to the
 * handler with a growing delay and, after enough attempts, reports error 1; a server close code of
 * 404 releases everything and reports 404 instead. After release, connect must be called again
 * before anything is sent or retried.
 */
package ad.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketCloseCode;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public class DanmuClient {
    /**
     * Holds the instance getInstance returns, created when this holder class is first used.
     */
    public static class DanmuClientHolder {
        public static DanmuClient instance = new DanmuClient();

        public static DanmuClient get() {
            return instance;
        }
    }

    public final String tag;
    public SocketListener listener;
    public HandlerThread handlerThread;
    public WebSocket socket;
    public String url;
    public ConnectState connectState;
    /**
     * Attempts since the last successful connect; cancelReconnect sets it back to zero.
     */
    public int retryCount;
    public Handler handler;
    public Runnable reconnectTask;
    public long baseIntervalMs;
    public long maxIntervalMs;
    public DanmuCallback callback;

    public class SocketListener extends WebSocketAdapter {

        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            // 解析包
            ByteBuffer wrap = ByteBuffer.wrap(binary).asReadOnlyBuffer();
            // 只处理首字节为 4 的包
            if(BufferParser.peekByte(wrap) == 4) {

                ResponseHeader parseHeader = BufferParser.parseHeader(wrap);
                // 类型 1 为弹幕消息
                if(parseHeader.getType() == 1) {
                    if (DanmuClient.this.callback != null) {
                        try {
                            DanmuClient.this.callback.onRecvDanMuMsg(parseHeader.getBody());
                        } catch (Throwable e) {
                            LogUtil.info("handle danmu msg error..");
                        }
                    }
                } else {
                    LogUtil.info("unkown action");
                }
            }
        }

        public void onConnected(WebSocket socket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(socket, headers);
            LogUtil.printLog(DanmuClient.this.tag, "connect success");
            DanmuClient.this.setConnectState(ConnectState.CONNECT_SUCCESS);
            // 连接成功
            DanmuClient.this.cancelReconnect();
            if (DanmuClient.this.callback != null) {
                DanmuClient.this.callback.onDanMuServerConnected();
            }
        }

        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            LogUtil.printLog(DanmuClient.this.tag, "receiverMsg: " + text);
        }

        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            LogUtil.printLog(DanmuClient.this.tag, "connect error：" + exception);
            // The state is set to CONNECT_FAIL before calling reconnect, which ignores calls while
            // the state is CONNECTING.
            DanmuClient.this.setConnectState(ConnectState.CONNECT_FAIL);

            DanmuClient.this.reconnect();
        }

        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            LogUtil.printLog(DanmuClient.this.tag, "disconnected:" + closeCode(serverCloseFrame) + "   client: " + closeCode(clientCloseFrame));
            DanmuClient.this.setConnectState(ConnectState.CONNECT_FAIL);
            // A missing server frame counts as 1006, so only an explicit 404 close from the server
            // stops the retries.
            if (closeCode(serverCloseFrame) == 404) {
                // 如果是404的话，直接关闭弹幕
                DanmuClient.this.release();

                if (DanmuClient.this.callback != null) {
                    DanmuClient.this.callback.onDanMuServerConnectError(404);
                }

            } else {
                DanmuClient.this.reconnect();
            }
        }
    }

    /** The close code of a frame; without one, the connection dropped: an abnormal closure. */
    private static int closeCode(WebSocketFrame frame) {
        return frame != null ? frame.getCloseCode() : WebSocketCloseCode.ABNORMAL;
    }

    public static DanmuClient getInstance() {
        return DanmuClientHolder.get();
    }

    public DanmuClient() {
        this.retryCount = 0;
        this.baseIntervalMs = 3000;
        this.maxIntervalMs = 60000;
        this.tag = DanmuClient.class.getSimpleName();
        // Each attempt builds a new socket and listener and stores them in the fields, so
        // reconnect's null and isOpen checks see the latest attempt; it runs on the handler thread
        // after the delay reconnect posted.
        reconnectTask = new Runnable() {
            public void run() {
                try {
                    DanmuClient.this.socket =
                            new WebSocketFactory()
                                    .createSocket(DanmuClient.this.url, 5000)
                                    .setExtended(false)
                                    .addListener(DanmuClient.this.listener = new SocketListener())
                                    .connectAsynchronously();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

    }

    public final ConnectState getConnectState() {
        return this.connectState;
    }

    public final void setConnectState(ConnectState connectState) {
        this.connectState = connectState;
    }

    public final boolean isNetworkAvailable() {
        return true;
    }

    public void connect(String url_, DanmuCallback callback) {
        // The handshake's events come from another thread at once, so the callback, the handler,
        // the socket and its state are all in place before it starts.
        this.callback = callback;
        handlerThread = new HandlerThread("danmu_thread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
        try {
            // A null or empty url falls back to a fixed address, the same one reconnect switches
            // to after three failed retries.
            this.url = TextUtils.isEmpty(url_) ? "ws://192.168.18.119:8888/danmu/room/111" : url_;
            LogUtil.printLog(this.tag, "danmu url: " + this.url);
            this.socket = new WebSocketFactory()
                    .createSocket(this.url, 5000)
                    .setExtended(false)
                    .addListener(this.listener = new SocketListener());
            this.setConnectState(ConnectState.CONNECTING);
            LogUtil.printLog(this.tag, "danmu msg version: 1");
            this.socket.connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reconnect() {
        if (!this.isNetworkAvailable()) {
            this.retryCount = 0;
            LogUtil.printLog(this.tag, "network unavailable, connect fail");
            return;
        }
        // No retry is scheduled when the socket was released, is already open, or a retry is
        // already pending, which the CONNECTING state marks.
        if (this.socket == null ||
                this.socket.isOpen() ||
                this.getConnectState() == ConnectState.CONNECTING) {
            return;
        }

        this.retryCount++;
        this.setConnectState(ConnectState.CONNECTING);
        // Retries 1 to 3 wait baseIntervalMs, 3000 ms; from retry 4 the delay is base times
        // (retryCount - 2), so retry 4 waits 6000 ms and retry 9 waits 21000 ms, capped at
        // maxIntervalMs.
        long intervalMs = this.baseIntervalMs;
        if (this.retryCount > 3) {
            // 192.168.18.119 局域网
            this.url = "ws://192.168.18.119:8888/danmu/room/111";
            // 防止反复重连
            intervalMs = this.baseIntervalMs * (this.retryCount - 2);
            if (intervalMs > this.maxIntervalMs) {
                intervalMs = this.maxIntervalMs;
            }
        }
        // Only retries 1 to 9 are posted; on the tenth call nothing is scheduled and the callback
        // receives error 1 instead.
        if (this.retryCount < 10) {
            LogUtil.printLog(this.tag, "compare connect time:" + this.retryCount + ", interval:" + intervalMs + " -- url:" + this.url);
            this.handler.postDelayed(this.reconnectTask, intervalMs);
            return;
        }

        if (this.callback != null) {
            this.callback.onDanMuServerConnectError(1);
            return;
        }
    }

    /**
     * Drops a pending retry along with the count; requires handler to have been created by
     * connect.
     */
    public final void cancelReconnect() {
        this.retryCount = 0;
        this.handler.removeCallbacks(this.reconnectTask);
    }

    /**
     * Nulling the socket makes later reconnect calls return at once, and quitting the thread ends
     * its looper, so a fresh connect is needed to start again.
     */
    public final void release() {
        if (this.socket != null) {
            this.cancelReconnect();
            this.socket.disconnect();
            this.socket = null;
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    public void close() {
        this.release();
    }

    /**
     * Wraps str in a type-0 ResponseHeader and sends the buffer's backing array as one binary
     * frame; nothing is sent before connect or after release.
     */
    public void sendMessage(String str) {
        ResponseHeader responseHeader = new ResponseHeader();
        responseHeader.setType((byte) 0).setBody(str);
        ByteBuffer b = responseHeader.toBuffer();
        if (this.socket != null) {
            this.socket.sendBinary(b.array());
        }
    }
}
