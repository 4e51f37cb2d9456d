/*
 * Process-wide settings held in static fields: init records the app and device identifiers and log
 * tag, setUserInfo records user, room and session, and enableLogging sets the flag
 * LogUtil.printLog checks before printing.
 */
package ad.core;

public class AppConfig {
   public static String appId = "";
   public static String logTag = "unknown";
   public static String deviceId;
   public static String userId;
   public static String roomId;
   public static String sessionToken;

    public static boolean enabled;                                      // 是否允许Log打印
    public static void init(String appId, String deviceId, String logTag) {
        AppConfig.appId = appId;
        AppConfig.deviceId = deviceId;
        // A null tag keeps the current one, initially unknown.
        if (logTag != null) {
            AppConfig.logTag = logTag;
        }
    }

    public static void  setUserInfo(String userId, String roomId, String sessionToken) {
        AppConfig.userId = userId;
        AppConfig.roomId = roomId;
        AppConfig.sessionToken = sessionToken;
    }

    public static void enableLogging(){
        enabled = true;
    }
}
