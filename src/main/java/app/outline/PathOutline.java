/*
 * Clips a view to a path outline: the installed provider sets the outline only when the path is
 * non-empty, and applyTo turns clipping off and just redraws the view while in fallback mode.
 */
package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class PathOutline extends ViewOutline {
    PathOutline(View view) {
        installPathOutline(view);
    }

    private void installPathOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (!path.isEmpty()) outline.setPath(path);
            }
        });
    }

    @Override
    void applyTo(View view) {
        view.setClipToOutline(!isUsingFallback());
        if (isUsingFallback()) view.invalidate(); else view.invalidateOutline();
    }

    @Override
    boolean isUsingFallback() {
        return usingFallback;
    }
}
