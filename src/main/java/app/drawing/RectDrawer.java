package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RectDrawer implements ItemDrawer {
    @Override
    public void draw(Canvas canvas, IScatterDataSet item, ViewPortHandler layout, float pixelX, float pixelY, Paint paint) {
        float shapeSize = item.getScatterShapeSize();
        float shapeHalf = shapeSize / 2.0f;

        float shapeHoleSizeHalf = Utils.convertDpToPixel(item.getScatterShapeHoleRadius());

        // Stroke width is the space between the hole edge and the outer edge. Example: size 20 px
        // with half-hole 4 px gives 6 px.
        float shapeStrokeSize = (shapeSize - 2 * shapeHoleSizeHalf) / 2.0f;
        float shapeStrokeSizeHalf = shapeStrokeSize / 2.0f;

        int color = item.getScatterShapeHoleColor();

        // A size of zero or less draws a filled square of that size instead of a hollow one.
        if (shapeSize > 0.0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(shapeStrokeSize);
            // The rectangle is inset by half the stroke, so the stroke's outer edge lands on the
            // shape size.
            canvas.drawRect(pixelX - shapeHoleSizeHalf - shapeStrokeSizeHalf, pixelY - shapeHoleSizeHalf - shapeStrokeSizeHalf, pixelX + shapeHoleSizeHalf + shapeStrokeSizeHalf, pixelY + shapeHoleSizeHalf + shapeStrokeSizeHalf, paint);
            // 0x112233 marks "no hole colour"
            if (color != 0x112233) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(pixelX - shapeHoleSizeHalf, pixelY - shapeHoleSizeHalf, pixelX + shapeHoleSizeHalf, pixelY + shapeHoleSizeHalf, paint);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(pixelX - shapeHalf, pixelY - shapeHalf, pixelX + shapeHalf, pixelY + shapeHalf, paint);
        }
    }
}
