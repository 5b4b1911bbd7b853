package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws one custom scatter-chart marker centred at pixelX, pixelY using the given paint.
 */
public interface ItemDrawer {
    void draw(Canvas canvas, IScatterDataSet item, ViewPortHandler layout, float pixelX, float pixelY, Paint paint);
}
