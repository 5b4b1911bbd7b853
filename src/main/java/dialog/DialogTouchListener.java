/*
 * Turns touches outside a dialog's content into events the dialog treats as outside touches, while
 * touches on the content pass through. The content's bounds are offset by the left and top of the
 * rectangle given at construction.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {
    private final int left;
    private final int top;
    private final int touchSlop;
    private final Dialog dialog;

    public DialogTouchListener(Dialog dialog, Rect initialRect) {
        this.dialog = dialog;
        this.left = initialRect.left;
        this.top = initialRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);

        int contentLeft = left + content.getLeft();
        int contentRight = contentLeft + content.getWidth();

        int contentTop = top + content.getTop();
        int contentBottom = contentTop + content.getHeight();

        // Inside the content, returning false lets the view handle the touch normally.
        if (new RectF(contentLeft, contentTop, contentRight, contentBottom).contains(event.getX(), event.getY())) {
            return false;
        }

        // Touches outside the content are passed to the dialog as an outside touch
        MotionEvent cancel = MotionEvent.obtain(event);
        // Only a lift becomes ACTION_OUTSIDE; other actions keep their own.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancel.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API level P the copy is sent instead as a press placed one pixel beyond the window
        // touch slop, above and left of the origin. An out-of-bounds test that allows the slop
        // then still counts it as outside.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cancel.setAction(MotionEvent.ACTION_DOWN);
            cancel.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(cancel);
    }
}
