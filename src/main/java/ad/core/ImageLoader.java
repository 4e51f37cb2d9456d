package ad.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from a file path or an http(s) url off the main thread and sets it on a view.
 */
public class ImageLoader {
    public enum Mode {
        /** As the view's image. */
        SRC
    }

    public static void load(final ImageView view, final String url, Mode mode) {
        // A null or empty url returns at once, and the view keeps its current image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        try (InputStream in = new URL(url).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(url);
                    }
                } catch (Exception e) {
                    LogUtil.printLog("ImageLoader", "load failed: " + url + " " + e);
                }
                final Bitmap image = bitmap;
                // decodeStream and decodeFile return null for data that is not an image, and then
                // the view is also left unchanged.
                if (image != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(image);
                        }
                    });
                }
            }
        });
    }
}
