package app.outline;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shared state of the outline helpers: the shape, its bounds and path, and the clipping flags.
 */
abstract class ViewOutline {
    ShapeAppearanceModel shape;
    final RectF bounds = new RectF();
    final Path path = new Path();
    /** Forces the fallback: no clipping to the outline, the view redraws itself instead. */
    boolean usingFallback;
    /** Allows pushing a square-cornered side out so one round rect can describe the shape. */
    boolean enabled;

    abstract void applyTo(View view);

    abstract boolean isUsingFallback();
}
