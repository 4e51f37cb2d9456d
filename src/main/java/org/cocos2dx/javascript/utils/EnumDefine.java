package org.cocos2dx.javascript.utils;

import java.util.Locale;

/**
 * Names shared by the bridge: LySdk log actions, reward results for the scripts and Umeng events.
 */
public class EnumDefine {

    /** Log actions given to LySdk.sendLog. */
    public enum EBdwLog {
        APP_START("action_game_start"),
        AD_REQUEST("action_game_ad_req"),
        AD_PLAY("action_game_ad_play"),
        AD_OP("action_game_ad_op"),
        APP_QUIT("action_game_quit");

        private final String value;

        EBdwLog(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /** What the scripts are told after a reward video. */
    public enum ERewardResult {
        SUCCESS, FAIL
    }

    /** Umeng event ids; value() is the name in lower case. */
    public enum EUmengEvent {
        AD;

        public String value() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** The ad kind an Umeng event is about; sent by its name. */
    public enum EUmengMsg {
        REWARD, INTERSTITIAL, FULL_SCREEN, BANNER
    }

    /** What happened to the ad; value() is the name in lower case. */
    public enum EUmengMsgValue {
        REQUEST_AD, SHOW, CLICK_AD, CLOSE, VIDEO_COMPLETE, GET_REWARD, SKIP_REWARD, ERROR;

        public String value() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
