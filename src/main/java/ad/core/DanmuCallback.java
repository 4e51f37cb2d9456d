package ad.core;

/**
 * What DanmuClient's caller hears: each danmu, the connection, and a connection given up.
 */
public interface DanmuCallback {
    void onRecvDanMuMsg(String msg);

    void onDanMuServerConnected();

    void onDanMuServerConnectError(int code);
}
