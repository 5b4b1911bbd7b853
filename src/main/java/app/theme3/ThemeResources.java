package app.theme3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public abstract class ThemeResources {
    public static Drawable getDrawable(Context context, int resId) {
        // Drawables are resolved through the AppCompat resource manager rather than the framework.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // The compat call keeps colour-state-list lookup consistent across API levels.
        return ContextCompat.getColorStateList(context, resId);
    }
}
