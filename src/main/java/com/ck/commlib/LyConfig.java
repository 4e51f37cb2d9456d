/*
 * Holds the game's app and ad-slot settings as one process-wide instance, built from the
 * "game_config" SharedPreferences with Constants as fallbacks, and saves a raw config string to a
 * private file. getInstance must be called first, and the getters then return the values fixed at
 * construction. checkConfig copies the key, channel and reward id back into the same preferences
 * under other key names. writeToFile and loadFromFile share configLock so a read never overlaps a
 * write, and writes are moved off the main thread.
 */
package com.ck.commlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ck.commlib.util.DiskIOThreadExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class LyConfig {
    public static final boolean DEBUG = false;
    private static final String TAG = "LyConfig";
    private static volatile LyConfig instance;
    private final String configUrl;
    /**
     * Volatile so a value set through setInitialized on one thread is seen by initialized() on
     * others; nothing else here changes it.
     */
    private volatile boolean initialized = false;
    private final DiskIOThreadExecutor ioThreadExecutor = new DiskIOThreadExecutor();
    private boolean checkRunning = false;
    /**
     * Held only through a weak reference, so a registered listener can be garbage-collected when
     * nothing else keeps it.
     */
    private WeakReference<CheckListener> checkListener = new WeakReference<>(null);
    /**
     * Guards the gameConfig file: writers wait on it without limit, readers wait at most 500 ms.
     */
    private ReentrantLock configLock = new ReentrantLock();
    private String ly_APP_NAME;
    private String ly_APP_ID;
    private String ly_APP_KEY;
    private String ly_THIRD_CHANNEL;
    private String ly_REWARD_ID;
    private String ly_SPLASH_ID;
    private String ly_INTER_ID;
    private String ly_FULLSCREEN_ID;
    private String ly_BANNER_ID;

    public static boolean isSplashStarted = false;
    public static int splashCount = 0;
    private OkHttpClient okHttpClient;
    private int videoGiftTime;

    private LyConfig(Context context) {

        // Built from the package name with every dot replaced by an underscore, so
        // com.example.game yields com_example_game_conf.json as the file name.
        configUrl = String.format("https://ckgame.oss-cn-shanghai.aliyuncs.com/conf/%s_conf.json",
                context.getPackageName().replaceAll("[.]", "_"));

        // Each value comes from the stored preference when one is present and otherwise from the
        // matching Constants field; later changes to the preferences are not picked up by this
        // instance.
        SharedPreferences sp = context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
        ly_APP_NAME = sp.getString("APPNAME", Constants.APP_NAME);
        ly_APP_ID = sp.getString("APPID", Constants.APP_ID);
        ly_APP_KEY = sp.getString("APPKEY", Constants.APP_KEY);
        ly_THIRD_CHANNEL = sp.getString("THIRD_CHANNEL", Constants.THIRD_CHANNEL);
        ly_REWARD_ID = sp.getString("REWARD_ID", Constants.REWARD_ID);
        ly_SPLASH_ID = sp.getString("SPLASH_ID", Constants.SPLASH_ID);
        ly_INTER_ID = sp.getString("INTER_ID", Constants.INTER_ID);
        ly_FULLSCREEN_ID = sp.getString("FULLSCREEN_ID", Constants.FULLSCREEN_ID);
        ly_BANNER_ID = sp.getString("BANNER_ID", Constants.BANNER_ID);

    }

    /**
     * Synchronized so two threads cannot both build an instance; only the first caller's context
     * is used, and later contexts are ignored.
     */
    public static synchronized LyConfig getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LyConfig(context);
        }
        return instance;
    }

    /**
     * Does nothing for a null context or while checkRunning is set; any exception from parse is
     * printed and swallowed, so callers get no failure signal.
     */
    synchronized void checkConfig(Context context) {
        if (context == null) {
            return;
        }
        if (checkRunning) {
            return;
        }
        try {
            parse(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将当前的渠道与奖励广告配置写入 SharedPreferences
     *
     * @param context 上下文
     * @return 总是 true
     */
    private boolean parse(Context context) throws Exception {
        // The keys written here (AppChannel, ThirdChannel, RewardId) differ from the ones the
        // constructor reads, so these writes do not change the values loaded on the next start.
        SharedPreferences preferences = context.getSharedPreferences("game_config", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AppChannel", ly_APP_KEY);
        editor.putString("ThirdChannel", ly_THIRD_CHANNEL);
        editor.putString("RewardId", ly_REWARD_ID);

        // apply() commits asynchronously, so returning does not mean the data is already on disk.
        editor.apply();

        return true;
    }

    public String appName() {
        return ly_APP_NAME;
    }

    public String appId() {
        return ly_APP_ID;
    }

    public String appKey() {
        return ly_APP_KEY;
    }

    public String getThirdChannel() {
        return ly_THIRD_CHANNEL;
    }

    public String getRewardId() {
        return ly_REWARD_ID;
    }

    public String getSplashId() {
        return ly_SPLASH_ID;
    }

    public String getInterId() {
        return ly_INTER_ID;
    }

    public String getFullScreenId() {
        return ly_FULLSCREEN_ID;
    }

    public String getBannerId() {
        return ly_BANNER_ID;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean initialized() {
        return this.initialized;
    }

    /**
     * Replaces the whole of filesDir/gameConfig with content as UTF-8; called on the main thread
     * it returns before the write happens, so a loadFromFile made right after may see older data
     * or wait on the lock.
     */
    public void writeToFile(final Context context, final String content) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getFilesDir(), "gameConfig");
                BufferedSink sink = null;
                // A blocking lock, unlike the bounded wait in loadFromFile, so a write is never
                // dropped because a reader holds the file.
                configLock.lock();
                try {
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeString(content, Charset.forName("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed before the lock is released, so a reader never sees unflushed data.
                    Util.closeQuietly(sink);
                    configLock.unlock();
                }
            }
        };

        // 主线程上交给 IO 线程执行，其他线程直接执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ioThreadExecutor.execute(job);
        } else {
            job.run();
        }
    }

    /**
     * Returns "" on any read error or if the lock is not free within 500 ms. The whole file is
     * read.
     */
    public String loadFromFile(final Context context) {
        File file = new File(context.getFilesDir(), "gameConfig");
        String data = "";
        try {
            // An interrupt during this wait is printed and also yields the empty string.
            if (configLock.tryLock(500, TimeUnit.MILLISECONDS)) {
                BufferedSource source = null;

                try {
                    source = Okio.buffer(Okio.source(file));
                    data = source.readString(Charset.forName("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    configLock.unlock();
                    Util.closeQuietly(source);
                }
            } else {
                Log.d(TAG, "lock failed");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return data;
    }

    public interface CheckListener {
        void onCheckFinished(boolean success);
    }

}
