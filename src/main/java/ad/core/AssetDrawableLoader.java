package ad.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables from the assets, and selectors made of them.
 */
public class AssetDrawableLoader {
    public static Drawable loadDrawable(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        }
    }

    /** drawables[i] stands for the state when states[i] is true, and for its absence otherwise. */
    public static Drawable createSelector(int state, Drawable[] drawables, boolean[] states) {
        StateListDrawable selector = new StateListDrawable();
        for (int i = 0; i < drawables.length; i++) {
            selector.addState(new int[] {states[i] ? state : -state}, drawables[i]);
        }
        return selector;
    }
}
