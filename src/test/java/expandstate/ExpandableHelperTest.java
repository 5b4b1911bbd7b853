/*
 * Checks that ExpandableHelper saves its expanded flag and component id hint in a Bundle. When an
 * expanded state is restored, the CoordinatorLayout tells every view whose Behavior depends on the
 * widget. Restoring a collapsed state tells no one.
 */
package expandstate;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHelperTest {
    /**
     * The widget's own isExpanded and setExpanded do nothing, so the state the test checks can
     * only come from the helper.
     */
    static final class Expander extends View implements ExpandableWidget {
        Expander(Context context) {
            super(context);
        }

        @Override public boolean isExpanded() { return false; }
        @Override public boolean setExpanded(boolean expanded) { return false; }
    }

    @Test
    public void restoringAnExpandedStateTellsTheDependentViews() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout parent = new CoordinatorLayout(context);
        Expander expander = new Expander(context);
        View dependent = new View(context);
        List<View> changed = new ArrayList<>();
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
        // The Behavior makes dependent depend on expander and logs each dependency passed to
        // onDependentViewChanged, which gives the test a count of notifications.
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override public boolean layoutDependsOn(CoordinatorLayout p, View child, View dependency) {
                return dependency == expander;
            }

            @Override public boolean onDependentViewChanged(CoordinatorLayout p, View child, View dependency) {
                changed.add(dependency);
                return false;
            }
        });
        parent.addView(expander, new CoordinatorLayout.LayoutParams(10, 10));
        parent.addView(dependent, params);
        // Measuring lets the CoordinatorLayout build its dependency graph; the clear on the next
        // line drops anything logged so far, so only calls made by the restore are counted.
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        changed.clear();

        ExpandableHelper helper = new ExpandableHelper(expander);
        helper.setExpandedComponentIdHint(5);
        Bundle saved = helper.saveState();
        assertFalse(saved.getBoolean("expanded"));
        // The helper started collapsed, so its state was saved as false; flipping the flag in the
        // Bundle yields an expanded state without expanding anything first.
        saved.putBoolean("expanded", true);

        ExpandableHelper restored = new ExpandableHelper(expander);
        restored.restoreState(saved);
        assertTrue(restored.isExpanded());
        assertEquals(5, restored.getExpandedComponentIdHint());
        // Exactly one notification, naming the expander as the dependency.
        assertEquals(List.of(expander), changed);
        // a collapsed state is restored silently
        new ExpandableHelper(expander).restoreState(new Bundle());
        // An empty Bundle reads as collapsed, so the count stays at one.
        assertEquals(1, changed.size());
    }
}
