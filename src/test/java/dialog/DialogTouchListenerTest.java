/*
 * Checks that DialogTouchListener returns false and leaves the dialog open for a touch inside the
 * dialog's content, and that it cancels the dialog and returns true for a touch outside that
 * content.
 */
package dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTouchListenerTest {
    @Test
    public void touchOutsideTheContentCancelsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        // Lays the content out by hand at (10,10)-(110,110), so that (50,50) falls inside it and
        // (150,150) falls outside it.
        content.layout(10, 10, 110, 110);
        DialogTouchListener listener = new DialogTouchListener(dialog, new Rect(0, 0, 200, 200));

        assertFalse(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0)));
        assertTrue(dialog.isShowing());
        // (150,150) lies outside the content but inside the 200x200 rect given to the listener, so
        // here the content bounds decide, not that rect.
        assertTrue(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 150, 0)));
        assertFalse(dialog.isShowing());
    }
}
