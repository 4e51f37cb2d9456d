package com.ck.commlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Shared by the examples: runs what was posted, then prints the new log lines of some tags. */
public class ExampleSteps {
    private static int printed;

    public static void step(String name, String... tags) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (List.of(tags).contains(item.tag)) {
                System.out.println("  " + item.tag + " <- " + item.msg);
            }
        }
    }
}
