/*
 * Registers a ContentObserver on system settings between start and stop. On every settings change
 * it reads the music stream's volume again. The listener is called only when that volume differs
 * from the last value seen, and it is given the stream's maximum as well.
 */
package ad.core;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches the music stream's volume between start() and stop().
 */
public class VolumeObserver {
    public interface Listener {
        void onChanged(int volume, int maxVolume);
    }

    private final Context context;
    private final Listener listener;
    private final AudioManager audioManager;
    private int lastVolume;
    /**
     * Guards start and stop, so repeated calls neither register the observer twice nor unregister
     * it when it is not registered.
     */
    private boolean started;

    /**
     * The main looper handler makes onChange run on the main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Changes to unrelated settings also arrive here, and this check filters them out.
            if (volume != lastVolume) {
                lastVolume = volume;
                listener.onChanged(volume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
        }
    };

    public VolumeObserver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start() {
        if (!started) {
            started = true;
            // The baseline is taken at start, so the first report is relative to the volume at
            // that moment.
            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // true also watches descendant URIs under the system settings, not just the top one.
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
