/*
 * Draws one sector of a wheel menu. It paints a filled pie wedge inside the oval bounded by (0,0)
 * and (right, bottom), draws an outline around it, and lays the sector's title along the wedge's
 * bisector. The full constructor stores the geometry and the WheelMenuData and builds the fill and
 * border paints. onDraw rebuilds the text paint before drawTitle uses it. setArcColor and
 * setPreviousArcColor swap the fill and border colors to mark the sector selected or not, then
 * trigger a redraw.
 */
package com.velverio.views.sidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.common.activities.BaseActivity;
import com.velverio.api.WheelMenuData;

import velverio.patron.common.R;

public class ArcView extends View {
    Paint arcPaint;
    Paint borderPaint;
    float right, bottom;
    /**
     * Degrees measured clockwise from the 3 o'clock direction, as Canvas.drawArc expects. The
     * sweep is the wedge's angular width.
     */
    float startAngle;
    float sweepAngle;
    /**
     * Created anew in each onDraw. drawTitle reads it, so drawTitle must run only after onDraw has
     * set it.
     */
    Paint textPaint = null;
    public WheelMenuData wheelMenuData;
    /**
     * Set to this view by initView; the color setters invalidate through it.
     */
    ArcView arcView;
    Context context;

    public ArcView(Context context, float right, float bottom, float startAngle, float sweepAngle, WheelMenuData wheelMenuData) {
        super(context);
        this.bottom = bottom;
        this.right = right;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.wheelMenuData = wheelMenuData;
        this.context = context;
        initView();
    }

    /**
     * This constructor and the next skip initView, leaving the paints and geometry unset. Only the
     * six-argument constructor prepares the view for drawing.
     */
    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {

        arcView = this;
        // arc painter configuration.
        arcPaint = new Paint();
        arcPaint.setColor(getResources().getColor(R.color.wheelmenu_nonselected_color, BaseActivity
                .getActivityContext.getTheme()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setDither(true);

        // border for the sectors in the wheelmenu.
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.black, BaseActivity.getActivityContext
                .getTheme()));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setDither(true);

    }

    /**
     * Method used to set the title for each sectors of the wheel menu.
     *
     * @param canvas     used to configure the text on given canvas.
     * @param startAngle used to specify the startup angle for the sector handled by this view.
     * @param sweepAngle used to specify the amount of sweep angle that this view occupies.
     */
    void drawTitle(Canvas canvas, float startAngle, float sweepAngle) {
        int deviceDpiDensity = BaseActivity.getActivityContext.getDeviceDpiDensity();
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // Rotating about the canvas center by the sector's middle angle turns local +x onto the
        // wedge bisector. For example, start 0 and sweep 60 rotate by 30 degrees, so text drawn
        // left-aligned from the center runs outward through the middle of the wedge.
        canvas.rotate(startAngle + sweepAngle / 2, x, y);
        float xpos = 75;

        DisplayMetrics metrics = new DisplayMetrics();
        BaseActivity.getActivityContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        int heightPixels = metrics.heightPixels;
        // xpos is how far from the center along the bisector the title starts, chosen from the
        // exact screen resolution. 1080x2200 matches the fourth branch and, since the width is not
        // 720, gets 100. 720x1500 at a density of 280 gets 73, 1080x2400 gets 85, and any unlisted
        // resolution gets 100.
        if(widthPixels == 720 && heightPixels == 1280) {
            xpos = 75;
        } else if (widthPixels == 1080 && heightPixels == 1920) {
            xpos = 95;
        } else if (widthPixels == 1440 && heightPixels == 2560) {
            xpos = 125;
        }else if ((widthPixels == 720 && heightPixels > 1280) || (widthPixels == 1080 && heightPixels > 1920 && heightPixels < 2340) || (widthPixels == 1440 && heightPixels > 2560)) {
            if(deviceDpiDensity == 320 || deviceDpiDensity == 480 || deviceDpiDensity == 640 || widthPixels != 720) {
                xpos = 100;
            } else {
                if(heightPixels <= 1520) {
                    xpos = 73;
                } else {
                    xpos = 75;
                }
            }
        } else if(widthPixels == 1080 && heightPixels >= 2340) {
            xpos = 85;
        } else {
            xpos = 100;
        }
        canvas.translate(xpos, 0);
        textPaint.setStyle(Paint.Style.FILL);
        // The +1 moves the baseline one pixel down from the center.
        canvas.drawText(wheelMenuData.Title, x, y + 1, textPaint);
        // The translate and the rotation are undone in reverse order instead of with save/restore,
        // so the canvas is left as onDraw handed it over.
        canvas.translate(-xpos, 0);
        canvas.rotate(-(startAngle + sweepAngle / 2), x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = right;
        rect.bottom = bottom;
        // Repeats the fill settings from initView but keeps whatever color the color setters last
        // applied.
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setDither(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.wheelmenu_selected_border_color, BaseActivity.getActivityContext.getTheme()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(getResources().getDimension(R.dimen.arcmenu_textsize));
        // useCenter true closes the arc through the center into a pie wedge. The border is drawn
        // after the fill so it stays on top.
        canvas.drawArc(rect, startAngle, sweepAngle, true, arcPaint);
        canvas.drawArc(rect, startAngle, sweepAngle, true, borderPaint);
        drawTitle(canvas, startAngle, sweepAngle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes straight from the specs regardless of mode, so under AT_MOST the view
        // claims the whole upper bound.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Marks this sector selected with the given fill and the selected border color. invalidate
     * then schedules onDraw with the new paints.
     */
    public void setArcColor(int color) {
        arcPaint.setColor(color);
        borderPaint.setColor(getResources().getColor(R.color.wheelmenu_selected_border_color, BaseActivity.getActivityContext.getTheme()));
        arcView.invalidate();
    }

    /**
     * Returns a sector to the unselected look with the given fill and the nonselected border
     * color.
     */
    public void setPreviousArcColor(int color) {
        arcPaint.setColor(color);
        borderPaint.setColor(getResources().getColor(R.color.wheelmenu_nonselected_border_color, BaseActivity.getActivityContext.getTheme()));
        arcView.invalidate();
    }
}
