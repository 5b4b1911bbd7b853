/*
 * Clips a view to a rounded rectangle built from a material shape model and bounds. applyTo takes
 * the radius from the top-left corner, then clips only if the shape is one uniform round rect or
 * can be turned into one by trimRectForSides; otherwise it falls back to no clipping and a plain
 * redraw. The outline provider installed at construction reads bounds and cornerRadius each time
 * the outline is queried, so they must be updated before invalidateOutline.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

class RoundRectOutline extends ViewOutline {
    private boolean clipApplied = false;
    private float cornerRadius = 0f;

    RoundRectOutline(View view) {
        installRoundRectOutline(view);
    }

    private float computeRadius() {
        // Null shape or bounds give radius 0.
        if (shape == null || bounds == null)
            return 0f;
        return shape.getTopLeftCornerSize().getCornerSize(bounds);
    }

    private void installRoundRectOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (shape == null || bounds.isEmpty()) return;
                outline.setRoundRect(
                        (int) bounds.left, (int) bounds.top,
                        (int) bounds.right, (int) bounds.bottom,
                        cornerRadius);
            }
        });
    }

    private boolean isRoundedShape() {
        return !bounds.isEmpty() && shape != null && shape.isRoundRect(bounds);
    }

    // When one side has square corners and the opposite corners share a radius,
    // push that side out by the radius so a single round rect can describe the shape.
    private boolean trimRectForSides() {
        // A uniform round rect is handled by isRoundedShape, so only non-uniform shapes whose
        // corners are all rounded reach the side checks.
        if (bounds.isEmpty() || shape == null || !enabled || shape.isRoundRect(bounds)) return false;
        if (!allCornersRounded(shape)) return false;

        float tl = shape.getTopLeftCornerSize().getCornerSize(bounds);
        float tr = shape.getTopRightCornerSize().getCornerSize(bounds);
        float bl = shape.getBottomLeftCornerSize().getCornerSize(bounds);
        float br = shape.getBottomRightCornerSize().getCornerSize(bounds);

        if (tl == 0 && bl == 0 && tr == br) {
            // Example: bounds 0,0,100,50 with tr = br = 10 become -10,0,100,50 with radius 10; the
            // rounded left corners fall outside the view, so the visible left side stays square.
            bounds.set(bounds.left - tr, bounds.top, bounds.right, bounds.bottom);
            cornerRadius = tr;
            return true;
        }
        if (tl == 0 && tr == 0 && bl == br) {
            bounds.set(bounds.left, bounds.top - bl, bounds.right, bounds.bottom);
            cornerRadius = bl;
            return true;
        }
        if (tr == 0 && br == 0 && tl == bl) {
            bounds.set(bounds.left, bounds.top, bounds.right + tl, bounds.bottom);
            cornerRadius = tl;
            return true;
        }
        if (bl == 0 && br == 0 && tl == tr) {
            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + tl);
            cornerRadius = tl;
            return true;
        }

        return false;
    }

    private static boolean allCornersRounded(ShapeAppearanceModel s) {
        return (s.getTopLeftCorner() instanceof RoundedCornerTreatment)
                && (s.getTopRightCorner() instanceof RoundedCornerTreatment)
                && (s.getBottomLeftCorner() instanceof RoundedCornerTreatment)
                && (s.getBottomRightCorner() instanceof RoundedCornerTreatment);
    }

    @Override
    void applyTo(View view) {
        cornerRadius = computeRadius();
        // trimRectForSides runs only when the shape is not already a uniform round rect, and it
        // may overwrite cornerRadius and enlarge bounds.
        clipApplied = isRoundedShape() || trimRectForSides();
        view.setClipToOutline(!isUsingFallback());
        if (isUsingFallback()) view.invalidate(); else view.invalidateOutline();
    }

    @Override
    boolean isUsingFallback() {
        // Fallback when neither case applied or when the inherited usingFallback flag is set.
        return !clipApplied || usingFallback;
    }
}
