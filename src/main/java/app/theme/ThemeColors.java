/*
 * Static helpers that read colors and color state lists from theme attributes and mix colors.
 * Attribute lookups go through MaterialAttributes.resolve. The result is read as a color resource
 * when it has a resource id, and otherwise as its raw data. The "Or" variants return a caller
 * fallback when the attribute is missing. getThemeColorByName, getViewThemeColor and
 * blendViewColors throw through resolveOrThrow instead.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {

    public static int withAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it: alpha 128 combined with 128 gives
        // 128 × 128 / 255 = 64.
        int colorAlpha = Color.alpha(color) * alpha / 255;
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, colorAlpha);
    }

    public static int getThemeColorOr(Context context, int attr, int fallback) {
        Integer color = resolveThemeColor(context, attr);
        return (color != null) ? color : fallback;
    }

    /**
     * packageResId is the value resolved as the attribute; attrName only names the component in
     * the exception text.
     */
    public static int getThemeColorByName(Context context, int packageResId, String attrName) {
        TypedValue typedValue = resolveOrThrow(context, packageResId, attrName);
        return resolveColorValue(context, typedValue);
    }

    public static int getViewThemeColor(View view, int attr) {
        // The view's canonical class name is what the exception names when the attribute is
        // missing.
        TypedValue typedValue = resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
        return resolveColorValue(view.getContext(), typedValue);
    }

    public static int getViewThemeColorOr(View view, int attr, int fallback) {
        return getThemeColorOr(view.getContext(), attr, fallback);
    }

    public static Integer resolveThemeColor(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) return null;
        return resolveColorValue(context, typedValue);
    }

    public static ColorStateList resolveColorStateListOr(Context context, int attr,
                                                         ColorStateList fallback) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        ColorStateList resolved = (typedValue != null) ? resolveColorStateListValue(context, typedValue) : null;
        return (resolved != null) ? resolved : fallback;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) return null;
        // Unlike resolveColorStateListOr, a raw value of 0 here yields null rather than a
        // transparent list.
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId);
        } else if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    /**
     * @param color RGB color to be checked
     * @return true if give color is light color, false if it is dark
     */
    public static boolean isLightColor(int color) {
        // A color of 0, fully transparent black, counts as dark without computing luminance. Any
        // other color is light when its relative luminance is above 0.5.
        if (color == 0) {
            return false;
        } else {
            double luminance = androidx.core.graphics.ColorUtils.calculateLuminance(color);
            return luminance > 0.5;
        }
    }

    /**
     * Draws the second color over the first: the call hands them to ColorUtils in swapped order.
     */
    public static int compositeColors(int fg, int bg) {
        return androidx.core.graphics.ColorUtils.compositeColors(bg, fg);
    }

    public static int blendColors(int colorFrom, int colorTo, float ratio) {
        // ratio scales only the alpha of colorTo before it is drawn over colorFrom. With an opaque
        // colorTo and ratio 0.25, the overlay alpha is round(63.75) = 64; ratio 0 leaves colorFrom
        // showing.
        int scaledAlpha = Math.round(Color.alpha(colorTo) * ratio);
        int scaledColor = androidx.core.graphics.ColorUtils.setAlphaComponent(colorTo, scaledAlpha);
        return compositeColors(colorFrom, scaledColor);
    }

    public static int blendViewColors(View view, int attrFrom, int attrTo, float ratio) {
        int from = getViewThemeColor(view, attrFrom);
        int to = getViewThemeColor(view, attrTo);
        return blendColors(from, to, ratio);
    }

    /**
     * Resolves attr in the context's theme; an unset attribute throws, naming the component that
     * needs it.
     */
    private static TypedValue resolveOrThrow(Context context, int attr, String component) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(component + " requires the theme attribute "
                    + context.getResources().getResourceName(attr));
        }
        return typedValue;
    }

    private static int resolveColorValue(Context context, TypedValue typedValue) {
        // A resource id means the attribute points at a color resource that must be loaded;
        // otherwise data already holds the color.
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    private static ColorStateList resolveColorStateListValue(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        // Without a resource id, the raw color becomes a single-state list.
        return ColorStateList.valueOf(typedValue.data);
    }
}
