/*
 * Writes info-level log lines under a fixed tag, only once AppConfig.enabled is set, prefixing
 * each with AppConfig.logTag and an optional label.
 */
package ad.core;

import android.util.Log;

public class LogUtil {

   public static  String tag = "LogEx";

    public static void info(String message) {
        LogUtil.printLog(null, message);
    }

    /**
     * With the default log tag, label Net and message ok give unknown-Net:/ok; a null label leaves
     * out the label part.
     */
    public static String formatMessage(String label, String message) {

        return AppConfig.logTag + "-" +
                (label != null ? label + ":/" : "") +
                message;
    }
    public static void printLog(String label, String message){
        if (!AppConfig.enabled) {
            return;

        } else if (message != null) {
            if (message.length() < 2048) {
                Log.i(LogUtil.tag, LogUtil.formatMessage(label, message));
                return;
            }
            // 超长日志按 2048 个字符分段打印
            int length = message.length();
            int i = 0;
            // A 5000-character message gives 3 chunks, 0 to 2048, 2048 to 4096 and 4096 to 5000,
            // each logged with the same prefix.
            int chunkCount = (length / 2048) + 1;
            while (i < chunkCount) {
                int start = i * 2048;
                int end = start + 2048;
                if (end > length) {
                    end = length;
                }
                Log.i(LogUtil.tag, LogUtil.formatMessage(label, message.substring(start, end)));
                i++;
            }
        }
    }
}
