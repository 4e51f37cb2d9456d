/*
 * Shows a toast only when BuildConfig.DEBUG is true. The toast is posted to the main looper, so
 * the method may be called from any thread. The toast appears only when the post runs, so the
 * context passed in must still be usable then.
 */
package com.ck.commlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ck.commlib.BuildConfig;

/**
 * Toasts shown only in debug builds, always on the main thread.
 */
public class ToastUtils {
    public static void ShowDebugToast(final Context context, final String text, final boolean isShort) {
        if (!BuildConfig.DEBUG) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        });
    }
}
