/*
 * Stand-in for MPAndroidChart (not served by any registry): the chart view shared by LineChart
 * and CombinedChart. onDraw paints, on the view's canvas, the grid, the y labels (left and right
 * axis), the x labels (top or bottom), the data sets (scatter squares, lines, circles, value
 * labels), the border, the highlight of a touched point and the legend. A tap selects the point
 * nearest in x and tells the listener; a second tap on the same point clears it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * This stub extends a plain View, while MPAndroidChart's Chart is a ViewGroup.
 */
public abstract class Chart extends View {
    private BarLineScatterCandleBubbleData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The description is held but never drawn here, while MPAndroidChart draws an enabled
     * description's text on the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler port = new ViewPortHandler();
    private final Transformer transformer = new Transformer(port);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private float borderWidth = Utils.convertDpToPixel(1f);
    private int borderColor = Color.BLACK;
    private OnChartValueSelectedListener listener;
    private Entry selected;
    private int selectedSet;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarLineScatterCandleBubbleData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public BarLineScatterCandleBubbleData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderWidth(float widthDp) {
        borderWidth = Utils.convertDpToPixel(widthDp);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private List<DataSet> sets() {
        return data == null ? java.util.Collections.emptyList() : data.getDataSets();
    }

    private float xLo, xHi, yLo, yHi, xStep, yStep, text, pad;
    private List<Float> xValues, yValues;

    /**
     * Sets the x and y ranges, the labels and the data rectangle of the view port; false when
     * there is nothing to draw.
     */
    private boolean prepare() {
        xLo = yLo = Float.MAX_VALUE;
        xHi = yHi = -Float.MAX_VALUE;
        for (DataSet set : sets()) {
            for (Entry e : set.entries) {
                xLo = Math.min(xLo, e.getX());
                xHi = Math.max(xHi, e.getX());
                yLo = Math.min(yLo, e.getY());
                yHi = Math.max(yHi, e.getY());
            }
        }
        if (xLo > xHi) return false;
        float space = yHi > yLo ? (yHi - yLo) * 0.1f : 1f;
        yLo = axisLeft.lowest(yLo - space);
        yHi = axisLeft.highest(yHi + space);
        xLo = xAxis.lowest(xLo);
        xHi = xAxis.highest(xHi);
        if (xHi <= xLo) xHi = xLo + 1;
        if (yHi <= yLo) yHi = yLo + 1;
        transformer.setRanges(xLo, xHi, yLo, yHi);

        yValues = axisLeft.labelValues(yLo, yHi);
        xValues = xAxis.labelValues(xLo, xHi);
        yStep = step(yValues);
        xStep = step(xValues);
        text = xAxis.textSize + xAxis.gap();
        pad = Utils.convertDpToPixel(8f);
        float legendHeight = legend.enabled ? legend.textSize * 2 : 0;
        port.content.set(pad + (axisLeft.enabled ? labelsWidth(axisLeft, yValues, yStep) : 0),
                pad + (xAxis.enabled && xOnTop() ? text : 0),
                getWidth() - pad - Math.max(axisRight.enabled ? labelsWidth(axisRight, yValues, yStep) : 0,
                        xAxis.enabled ? labelsWidth(xAxis, xValues, xStep) / 2 : 0),
                getHeight() - pad - legendHeight - (xAxis.enabled && xOnBottom() ? text : 0));
        return port.content.width() > 0 && port.content.height() > 0;
    }

    private boolean xOnTop() {
        XAxis.XAxisPosition p = xAxis.getPosition();
        return p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED;
    }

    private boolean xOnBottom() {
        return xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
    }

    private float labelsWidth(AxisBase axis, List<Float> values, float step) {
        float w = 0;
        paint.setTextSize(axis.textSize);
        for (float v : values) w = Math.max(w, paint.measureText(axis.label(v, step)));
        return w + axis.gap();
    }

    private static float step(List<Float> values) {
        return values.size() > 1 ? values.get(1) - values.get(0) : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn, where MPAndroidChart shows its no-data text
        // instead.
        if (!prepare()) return;
        RectF c = port.content;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        paint.setColor(Color.LTGRAY);
        for (float v : yValues) canvas.drawLine(c.left, transformer.py(v), c.right, transformer.py(v), paint);
        for (float v : xValues) canvas.drawLine(transformer.px(v), c.top, transformer.px(v), c.bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.enabled) continue;
            paint.setColor(axis.textColor);
            paint.setTextSize(axis.textSize);
            paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = axis == axisLeft ? c.left - axis.gap() : c.right + axis.gap();
            for (float v : yValues) canvas.drawText(axis.label(v, yStep), x, transformer.py(v) + axis.textSize / 3, paint);
        }
        if (xAxis.enabled) {
            paint.setColor(xAxis.textColor);
            paint.setTextSize(xAxis.textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : xValues) {
                String s = xAxis.label(v, xStep);
                if (xOnBottom()) canvas.drawText(s, transformer.px(v), c.bottom + text, paint);
                if (xOnTop()) canvas.drawText(s, transformer.px(v), c.top - xAxis.gap(), paint);
            }
        }

        canvas.save();
        canvas.clipRect(c);
        List<DataSet> sets = sets();
        for (DataSet set : sets) drawSet(canvas, set);
        if (selected != null && selectedSet < sets.size() && sets.get(selectedSet).highlightEnabled) {
            DataSet set = sets.get(selectedSet);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.highlightColor);
            paint.setStrokeWidth(set.highlightLineWidth);
            float x = transformer.px(selected.getX()), y = transformer.py(selected.getY());
            canvas.drawLine(x, c.top, x, c.bottom, paint);
            canvas.drawLine(c.left, y, c.right, y, paint);
        }
        canvas.restore();

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(c, paint);
        }
        if (legend.enabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(legend.textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = c.left, y = getHeight() - pad - legend.textSize / 2;
            for (DataSet set : sets) {
                paint.setColor(set.color);
                canvas.drawRect(x, y - legend.textSize * 0.8f, x + legend.textSize * 0.8f, y, paint);
                x += legend.textSize * 1.2f;
                paint.setColor(legend.textColor);
                canvas.drawText(set.label, x, y, paint);
                x += paint.measureText(set.label) + legend.textSize * 1.5f;
            }
        }
    }

    private void drawSet(Canvas canvas, DataSet set) {
        paint.setColor(set.color);
        // Each scatter point is drawn as a filled square here, while MPAndroidChart draws the
        // set's chosen scatter shape.
        if (set instanceof ScatterDataSet) {
            paint.setStyle(Paint.Style.FILL);
            float half = ((ScatterDataSet) set).getScatterShapeSize() / 2;
            for (Entry e : set.entries) {
                float x = transformer.px(e.getX()), y = transformer.py(e.getY());
                canvas.drawRect(x - half, y - half, x + half, y + half, paint);
            }
        } else if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                if (i == 0) path.moveTo(transformer.px(e.getX()), transformer.py(e.getY()));
                else path.lineTo(transformer.px(e.getX()), transformer.py(e.getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.lineWidth);
            canvas.drawPath(path, paint);
            if (line.drawCircles) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.circleColor);
                for (Entry e : set.entries) canvas.drawCircle(transformer.px(e.getX()), transformer.py(e.getY()), line.circleRadius, paint);
            }
        }
        if (set.drawValues) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.valueTextColor);
            paint.setTextSize(set.valueTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.entries) {
                canvas.drawText(axisLeft.label(e.getY(), yStep),
                        transformer.px(e.getX()), transformer.py(e.getY()) - set.valueTextSize / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled, with no dragging, pinch zoom or double-tap zoom, all of which
        // MPAndroidChart's line and combined charts allow by default.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || !prepare()) return false;
        Entry nearest = null;
        int nearestSet = 0;
        List<DataSet> sets = sets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).highlightEnabled) continue;
            for (Entry e : sets.get(i).entries) {
                if (nearest == null || Math.abs(transformer.px(e.getX()) - event.getX()) < Math.abs(transformer.px(nearest.getX()) - event.getX())) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest == null) return true;
        if (nearest == selected) {
            selected = null;
            if (listener != null) listener.onNothingSelected();
        } else {
            selected = nearest;
            selectedSet = nearestSet;
            if (listener != null) listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
        invalidate();
        return true;
    }
}
