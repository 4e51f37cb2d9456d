// Stand-in for the Ly game SDK (an ad, sign-in and cloud-save service), which cannot be had here.
package com.lygame.wrapper.interfaces;

public enum LySdkEvent {
    EVENT_INIT_RESULT, EVENT_LOGIN, EVENT_GET_GAME_RECORD, EVENT_SAVE_GAME_RECORD, EVENT_INSTALLED
}
