/*
 * Builds backgrounds in code from colour strings parsed by Color.parseColor, such as "#FF8800".
 * Sizes given in dp are turned into pixels with DisplayUtil.
 */
package ad.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Arrays;

/**
 * Plain backgrounds in code: a filled shape, or a filled rounded rectangle with a border.
 */
public class ShapeDrawableFactory {
    /** A rectangle gets corners of radiusDp; other shapes are filled as they are. */
    public static Drawable createShapeDrawable(Context context, Shape shape, int radiusDp, String color) {
        // Compares the exact class, so subclasses of RectShape such as RoundRectShape or OvalShape
        // are used as they are.
        if (shape.getClass() == RectShape.class) {
            float[] radii = new float[8];
            // All eight values, an x and y radius for each of the four corners, get the same size:
            // 8 dp at density 2 gives 16 px.
            Arrays.fill(radii, DisplayUtil.dp2px(context, radiusDp));
            shape = new RoundRectShape(radii, null, null);
        }
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // parseColor throws IllegalArgumentException for a string it cannot read.
        drawable.getPaint().setColor(Color.parseColor(color));
        return drawable;
    }

    public static Drawable createBorderDrawable(Context context, String fillColor, String borderColor, int borderDp,
                                                int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fillColor));
        // The border width is converted from dp, so it keeps the same physical thickness on every
        // density.
        drawable.setStroke(DisplayUtil.dp2px(context, borderDp), Color.parseColor(borderColor));
        drawable.setCornerRadius(DisplayUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
