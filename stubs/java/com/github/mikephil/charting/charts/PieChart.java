// Stand-in for the chart library's PieChart: a ViewGroup (a FrameLayout, since the app also calls
// ViewGroup's setMotionEventSplittingEnabled; inflatable from XML) that draws the
// PieData's entries as slices in the data set's colours, starting at the rotation angle, then
// the hole (radius in percent of the pie's radius, in the hole colour), the values if the data
// draws them, the description and the legend if enabled. animateY grows the slices from
// nothing over the given time; with touch enabled a drag turns the pie. Only the members that
// the app calls are here; the app never sets a centre text, so the centre-text settings are
// only kept.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final float density;

    private PieData data;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float rotationAngle = 270f;
    private boolean touchEnabled = true;
    private String description = "Description";
    private boolean drawCenterText = true;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize;
    private float phase = 1f;
    private float touchStartAngle;
    private ValueAnimator animator;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        centerTextSize = 12f * density;
        textPaint.setTextSize(10f * density);
    }

    /** Radius of the hole in the middle, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    /** Text written at the bottom right; empty for none. */
    public void setDescription(String desc) {
        description = desc;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size * density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Grows the slices from nothing to their full size over the given time in ms. */
    public void animateY(int durationMillis) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no slice value this stub draws nothing. The library writes its no-data
        // text instead.
        if (data == null || data.getDataSet() == null)
            return;
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float total = 0;
        for (Entry entry : entries)
            total += Math.abs(entry.getVal());
        if (total <= 0)
            return;

        float textSize = textPaint.getTextSize();
        float legendHeight = legend.isEnabled() ? textSize * 2f : 0f;
        float pad = 4f * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * pad;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * pad - legendHeight;
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0)
            return;
        float cx = getPaddingLeft() + pad + width / 2f;
        float cy = getPaddingTop() + pad + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeR = radius * holeRadius / 100f;

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        float[] middles = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getVal()) / total * phase;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            middles[i] = angle + sweep / 2f;
            angle += sweep;
        }
        // This stub draws only the solid hole. By default the library also draws a slightly larger
        // translucent circle around it.
        if (holeR > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, paint);
        }
        if (data.isDrawValuesEnabled()) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float valueRadius = (radius + holeR) / 2f;
            for (int i = 0; i < entries.size(); i++) {
                double rad = Math.toRadians(middles[i]);
                canvas.drawText(String.valueOf(entries.get(i).getVal()),
                        cx + valueRadius * (float) Math.cos(rad),
                        cy + valueRadius * (float) Math.sin(rad) + textSize / 3f, textPaint);
            }
        }
        textPaint.setColor(Color.BLACK);
        if (description != null && description.length() > 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - pad,
                    getHeight() - getPaddingBottom() - pad - legendHeight, textPaint);
        }
        if (legend.isEnabled())
            drawLegend(canvas, dataSet, entries, pad, textSize);
    }

    // One row under the pie: a colour box and the x label of each slice, then the set's label.
    private void drawLegend(Canvas canvas, PieDataSet dataSet, List<Entry> entries, float pad, float textSize) {
        List<String> labels = data.getXVals();
        float x = getPaddingLeft() + pad;
        float baseline = getHeight() - getPaddingBottom() - pad;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            int index = entries.get(i).getXIndex();
            String label = labels != null && index >= 0 && index < labels.size() ? labels.get(index) : "";
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(x, baseline - textSize, x + textSize, baseline, paint);
            x += textSize * 1.5f;
            if (label != null && label.length() > 0) {
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label) + textSize;
            }
        }
        if (dataSet.getLabel() != null && dataSet.getLabel().length() > 0)
            canvas.drawText(dataSet.getLabel(), x, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null)
            return super.onTouchEvent(event);
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                event.getX() - getWidth() / 2f));
        // In this stub touch only turns the pie. By default the library also highlights a tapped
        // slice and keeps turning after a fling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartAngle = angle - rotationAngle;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            rotationAngle = angle - touchStartAngle;
            invalidate();
        }
        return true;
    }
}
