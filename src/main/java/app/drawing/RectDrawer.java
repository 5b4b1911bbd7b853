package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RectDrawer implements ItemDrawer {
    @Override
    public void draw(Canvas canvas, IScatterDataSet item, ViewPortHandler layout, float pixelX, float pixelY, Paint paint) {
        float radiusPixele = item.getScatterShapeSize();
        float halfRadiusPixele = radiusPixele / 2.0f;

        float halfSideLdp = Utils.convertDpToPixel(item.getScatterShapeHoleRadius());

        // Stroke width is the space between the hole edge and the outer edge. Example: size 20 px
        // with half-hole 4 px gives 6 px.
        float formerhSpdp = (radiusPixele - 2 * halfSideLdp) / 2.0f;
        float formerhSpdp_half = formerhSpdp / 2.0f;

        int color = item.getScatterShapeHoleColor();

        // A size of zero or less draws a filled square of that size instead of a hollow one.
        if (radiusPixele > 0.0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(formerhSpdp);
            // The rectangle is inset by half the stroke, so the stroke's outer edge lands on the
            // shape size.
            canvas.drawRect(pixelX - halfSideLdp - formerhSpdp_half, pixelY - halfSideLdp - formerhSpdp_half, pixelX + halfSideLdp + formerhSpdp_half, pixelY + halfSideLdp + formerhSpdp_half, paint);
            // 0x112233 marks "no hole colour"
            if (color != 0x112233) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(pixelX - halfSideLdp, pixelY - halfSideLdp, pixelX + halfSideLdp, pixelY + halfSideLdp, paint);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(pixelX - halfRadiusPixele, pixelY - halfRadiusPixele, pixelX + halfRadiusPixele, pixelY + halfRadiusPixele, paint);
        }
    }
}
