/*
 * Three states of a connection: connecting, succeeded or failed.
 */
package ad.core;

public enum ConnectState {
    CONNECTING, CONNECT_SUCCESS, CONNECT_FAIL
}
