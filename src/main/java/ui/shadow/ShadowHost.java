/*
 * Callbacks that let shadow code set a background and padding.
 */
package ui.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowHost {


  void setBackground(Drawable background);


  void setPadding(int left, int top, int right, int bottom);


  boolean needsRedraw();
}
