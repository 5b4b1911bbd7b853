/*
 * Builds a themed Context for a view. It reads a theme overlay resource from the view's attributes
 * and default style, wraps the context in it, and then layers the view's own theme attribute over
 * that. Each helper obtains and recycles one TypedArray. The attribute arrays are fixed in the
 * static block, so index 0 and index 1 stay in the order the readers expect.
 */
package app.theme4;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeContextHelper {
    private static final int[] themeAttrs;
    private static final int[] appearanceAttrs;

    // Wraps the context in the overlay theme from the style, then applies the view's own theme on top
    public static Context wrapWithTheme(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int rawThemeId = readAppearanceAttr(baseContext, attrs, defStyleAttr, defStyleRes);
        boolean alreadyWrapped = baseContext instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) baseContext).getThemeResId() == rawThemeId;
        // A zero id means no overlay was set. The wrap is also skipped when the base wrapper
        // already carries this same theme, so the overlay is not stacked twice.
        if (rawThemeId != 0 && !alreadyWrapped) {
            Context wrapped = new ContextThemeWrapper(baseContext, rawThemeId);
            int overrideThemeId = readThemeAttr(baseContext, attrs);
            if (overrideThemeId != 0) {
                // Passing true forces the view theme's values over those from the overlay.
                wrapped.getTheme().applyStyle(overrideThemeId, true);
            }

            return wrapped;
        }

        return baseContext;
    }

    private static int readAppearanceAttr(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = baseContext.obtainStyledAttributes(attrs, appearanceAttrs, defStyleAttr, defStyleRes);
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return resId;
    }

    private static int readThemeAttr(Context baseContext, AttributeSet attrs) {
        TypedArray array = baseContext.obtainStyledAttributes(attrs, themeAttrs);
        int resId = array.getResourceId(0, 0);
        int attrResId = array.getResourceId(1, 0);
        array.recycle();
        // The platform theme attribute takes precedence over the app one when both are set; if
        // neither is set, 0 is returned and nothing is applied.
        if (resId != 0) {
            return resId;
        }
        return attrResId;
    }

    static {
        themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
        appearanceAttrs = new int[]{R.attr.materialThemeOverlay};
    }
}
