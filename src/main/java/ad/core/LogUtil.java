package ad.core;

import android.util.Log;

public class LogUtil {

   public static  String tag = "LogEx";

    public static void info(String str) {
        LogUtil.printLog(null, str);
    }

    public static String formatMessage(String str, String str2) {

        return AppConfig.logTag + "-" +
                (str != null ? str + ":/" : "") +
                str2;
    }
    public static void printLog(String str, String str2){
        if (!AppConfig.enabled) {
            return;

        } else if (str2 != null) {
            if (str2.length() < 2048) {
                Log.i(LogUtil.tag, LogUtil.formatMessage(str, str2));
                return;
            }
            // 超长日志按 2048 个字符分段打印
            int length = str2.length();
            int i = 0;
            int i2 = (length / 2048) + 1;
            while (i < i2) {
                int i3 = i * 2048;
                int i4 = i3 + 2048;
                if (i4 > length) {
                    i4 = length;
                }
                Log.i(LogUtil.tag, LogUtil.formatMessage(str, str2.substring(i3, i4)));
                i++;
            }
        }
    }
}
