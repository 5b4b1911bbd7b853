/*
 * Tints a surface color to show elevation: the higher the elevation, the more the color is blended
 * and topped with a faint overlay color, with the strength from a log curve scaled by screen
 * density. The Context constructor reads the enabled flag, three theme colors and the density.
 * applyOverlay changes only colors whose opaque form equals the stored background color, and only
 * when enabled.
 */
package app.theme2;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.norritec.opamp_tools.R;
import com.google.android.material.resources.MaterialAttributes;

import app.theme.ThemeColors;

public class ElevationOverlay {
    /**
     * Alpha (0–255) given to the overlay color before it is composited on top.
     */
    private static final int OVERLAY_ALPHA =  (int) Math.round(5.1000000000000005);
    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int backgroundColor;
    private final float density;

    public ElevationOverlay(Context context) {
        this(
                MaterialAttributes.resolveBoolean(
                        context, R.attr.elevationOverlayEnabled, false),
                ThemeColors.getThemeColorOr(context, R.attr.elevationOverlayColor, 0),
                ThemeColors.getThemeColorOr(context, R.attr.elevationOverlayAccentColor, 0),
                ThemeColors.getThemeColorOr(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    private boolean isSurfaceColor(int color) {
        // Alpha is ignored in the match, so a translucent form of the background color still
        // counts.
        return ColorUtils.setAlphaComponent(color, 255) == backgroundColor;
    }


    public float elevationAlpha(float elevation) {
        // Zero or negative elevation, or a density of zero or less, gives no tint.
        if (density <= 0 || elevation <= 0) {
            return 0f;
        }
        // Elevation is divided by density first. Example: an elevation equal to the density gives
        // 4.5·ln 2 + 2 ≈ 5.12, so 0.0512; the result is capped at 1.
        return Math.min(((4.5f * (float) Math.log1p(elevation / density) + 2f) / 100f), 1f);
    }

    public int blendOverlay(int color, float elevation) {
        float overlayAlphaFraction = elevationAlpha(elevation);
        int originalColorAlpha = Color.alpha(color);
        // Blending uses the opaque color, and the original alpha is put back at the end.
        int colorWithOverlay = ThemeColors.blendColors(ColorUtils.setAlphaComponent(color, 255), surfaceColor, overlayAlphaFraction);
        // The extra layer is skipped when there is no tint or the overlay color is fully
        // transparent.
        if (overlayAlphaFraction > 0.0f && overlayColor != Color.TRANSPARENT) {
            colorWithOverlay = ThemeColors.compositeColors(colorWithOverlay, ColorUtils.setAlphaComponent(overlayColor, OVERLAY_ALPHA));
        }
        return ColorUtils.setAlphaComponent(colorWithOverlay, originalColorAlpha);
    }

    public int applyOverlay(int color, float elevation) {
        return (enabled && isSurfaceColor(color)) ? blendOverlay(color, elevation) : color;
    }

    public int overlayForElevation(float elevation) {
        // Tints the background color itself, which happens only when the overlay is enabled and
        // that color is opaque.
        return applyOverlay(backgroundColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ElevationOverlay(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int backgroundColor,
            float density) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.density = density;
    }

}
