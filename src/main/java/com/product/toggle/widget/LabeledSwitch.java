/*
 * A custom view that asks for 64 x 30 dp plus padding and paints track, thumb and label from isOn
 * on every onDraw. performClick is where a user tap flips the state. It inverts isOn, requests a
 * redraw, lets View run its own click handling, then notifies the listener.
 */
package com.product.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.product.toggle.model.ToggleableView;

/**
 * A switch drawn as a rounded track with a round thumb. When on, the thumb sits right and "ON"
 * shows on the left; when off, the thumb sits left and "OFF" shows on the right. A tap flips it
 * and calls the listener; a disabled switch is drawn faded and ignores taps.
 */
public class LabeledSwitch extends ToggleableView {
    private static final String LABEL_ON = "ON";
    private static final String LABEL_OFF = "OFF";
    private static final int COLOR_ON = Color.rgb(0, 150, 136);
    private static final int COLOR_OFF = Color.rgb(189, 189, 189);
    /**
     * Converted to pixels in onMeasure; at density 2.0 the switch asks for 128 x 60 px plus
     * padding.
     */
    private static final int DEFAULT_WIDTH_DP = 64;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    public LabeledSwitch(Context context) {
        super(context);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public boolean performClick() {
        // Only reached while enabled: View does not click a disabled view.
        isOn = !isOn;
        invalidate();
        // View's performClick runs any OnClickListener and sends the accessibility click event
        // before the toggle listener is told.
        super.performClick();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes the parent's size under EXACTLY, caps the wanted size under AT_MOST,
        // and keeps it under UNSPECIFIED.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        // A disabled switch draws track, thumb and label at alpha 110 of 255, about 43 percent.
        int alpha = isEnabled() ? 255 : 110;

        float radius = height / 2f;
        trackRect.set(left, top, right, bottom);
        trackPaint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        trackPaint.setAlpha(alpha);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        // The thumb is centred on the track's end-cap, shrunk by 10 percent of the height; height
        // 60 px gives radius 30, inset 6 and thumb radius 24.
        float inset = height * 0.1f;
        float thumbRadius = radius - inset;
        float thumbX = isOn ? right - radius : left + radius;
        thumbPaint.setAlpha(alpha);
        canvas.drawCircle(thumbX, top + radius, thumbRadius, thumbPaint);

        // The label fills the part of the track that the thumb leaves free.
        textPaint.setTextSize(height * 0.4f);
        textPaint.setAlpha(alpha);
        // The free part is the track width less one height, and the label centres in it. With left
        // 0, right 128 and height 60, ON is drawn at x 34 and OFF at x 94.
        float textCenterX = isOn ? (left + right - height) / 2f : (left + height + right) / 2f;
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyphs centre on the track's midline.
        float textBaseline = top + radius - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(isOn ? LABEL_ON : LABEL_OFF, textCenterX, textBaseline, textPaint);
    }
}
