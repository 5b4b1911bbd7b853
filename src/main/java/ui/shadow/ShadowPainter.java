/*
 * Paints soft shadows for rounded corners and straight edges, using gradients of one base color at
 * three alpha levels. drawArcShadow draws a radial fade around a corner wedge, and drawRectShadow
 * draws a vertical fade along an edge. Each draws under a caller-supplied matrix, with canvas
 * state saved and restored around it. Both methods modify the caller's RectF in place.
 */
package ui.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Class for generating shadow image for drawing.
 */

public class ShadowPainter {
    private static final float[] linearStops = new float[]{0.0f, 0.5f, 1.0f};
    /**
     * Slots 1 and 2 are rewritten on every arc call to fit the shadow ring.
     */
    private static final float[] radialStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    /**
     * The stop and color arrays are static and shared by every instance; each draw call rewrites
     * the colors it uses before building its shader.
     */
    private static final int[] linearColors = new int[3];
    private static final int[] radialColors = new int[4];
    private final Paint clearPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint arcPaint;
    private final Paint rectPaint;
    private final Path arcPath = new Path();

    private int fullColor;
    private int halfColor;
    private int clearColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int color) {
        setBaseColor(color);

        clearPaint.setColor(Color.TRANSPARENT);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint(arcPaint);
    }


    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rect, int radius, float start, float sweep) {
        // A negative sweep takes the straight branch: no wedge path and no outward inset, and the
        // colors run from clear to full toward the edge.
        boolean straight = sweep < 0;
        Path arc = arcPath;


        if (straight) {
            radialColors[0] = 0;
            radialColors[1] = clearColor;
            radialColors[2] = halfColor;
            radialColors[3] = fullColor;
        } else {
            arc.rewind();
            arc.moveTo(rect.centerX(), rect.centerY());
            arc.arcTo(rect, start, sweep);
            arc.close();

            // Grows the rect by radius on every side, so the gradient reaches radius beyond the
            // arc.
            rect.inset(-radius, -radius);

            // The center stop uses color 0, which is fully transparent.
            radialColors[0] = 0;
            radialColors[1] = fullColor;
            radialColors[2] = halfColor;
            radialColors[3] = clearColor;

        }

        float width = rect.width();
        float shadowRadius = width / 2.f;
        if (shadowRadius <= 0.0f) return;

        // The percentage we need to inset the shadow so it snuggly fits the actual arc.
        float stopMid = 1.0f - (radius / shadowRadius);
        radialStops[1] = stopMid;
        radialStops[2] = stopMid + ((1.0f - stopMid) / 2.f);
        RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), shadowRadius, radialColors, radialStops, Shader.TileMode.CLAMP);
        arcPaint.setShader(gradient);

        canvas.save();
        canvas.concat(matrix);
        // Scales the y axis by height/width so the circular gradient follows a non-square rect.
        canvas.scale(1.0f, rect.height() / rect.width());
        if (!straight) {
            // Clear the inside of the arc first.
            canvas.clipPath(arc, Region.Op.DIFFERENCE);
            canvas.drawPath(arc, clearPaint);
        }

        canvas.drawArc(rect, start, sweep, true, arcPaint);
        canvas.restore();
    }

    public void drawRectShadow(Canvas canvas, Matrix matrix, RectF rect, int radius) {
        // Extends the bottom by radius, then shifts the rect up by radius: top 0, bottom 20 and
        // radius 5 become top -5, bottom 20.
        rect.bottom += radius;
        rect.offset(0.0f, radius * -1);

        linearColors[0] = clearColor;
        linearColors[1] = halfColor;
        linearColors[2] = fullColor;
        // Fades from clear at the top, through half at the middle, to full at the bottom.
        Shader shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
        rectPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, rectPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setBaseColor(int baseColor) {


        // Alpha 68 for full, (int)(255·0.08) = 20 for half and 0 for clear; the fill paint uses
        // the full color.
        this.fullColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.halfColor = ColorUtils.setAlphaComponent(baseColor, (int) (255 * 0.08f));
        this.clearColor = ColorUtils.setAlphaComponent(baseColor, (int) (255 * 0.0f));
        fillPaint.setColor(fullColor);
    }
}
