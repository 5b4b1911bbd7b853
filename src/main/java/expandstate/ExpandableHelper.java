/*
 * Keeps an expanded flag and an expanded-component id hint for an expandable Material view, and
 * moves both through a Bundle. saveState and restoreState use the same two keys. Keys missing from
 * a restored Bundle come back as collapsed and 0.
 */
package expandstate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableHelper {
    private final View view;
    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    public ExpandableHelper(ExpandableWidget expandable) {
        // The widget must also be a View, or this cast throws ClassCastException.
        this.view = (View) expandable;
    }

    private void notifyCoordinatorLayout() {
        ViewParent parent = this.view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this.view);
        }
    }

    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * A null Bundle throws NullPointerException. Only a restored expanded state makes a
     * CoordinatorLayout parent re-check the views that depend on this one; other parents get no
     * call.
     */
    public void restoreState(Bundle state) {
        this.expanded = state.getBoolean("expanded", false);
        this.expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            notifyCoordinatorLayout();
        }
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(int id) {
        this.expandedComponentIdHint = id;
    }
}
