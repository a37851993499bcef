/*
 * Draws a half-circle menu centred on the bottom edge of a square view and tracks which of its
 * five wedges, or its central back button, is pressed. onDraw sets the centre (px, py) and the
 * radii on every frame. It then paints a faint half disc, five labelled 36-degree wedges spanning
 * 180 to 360 degrees, and a back circle with an icon over the centre. onTouchEvent passes those
 * same fields to isInSmallCircle and isInArc to map a touch to the back circle or a wedge. It
 * records the result in backClicked and arcTouched and calls invalidate so the next onDraw shows
 * the highlight. Because the hit tests read values set in onDraw, touches before the first draw
 * test against a centre and radii of zero.
 */
package com.velverio.views.sidemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import velverio.patron.common.R;

/**
 * All geometry is in raw pixels: the wedge radius of 450 and the back circle radii of 100 and 85
 * do not scale with the measured size, so in a view narrower than 900 the wedges extend past its
 * bounds.
 */
public class CircleMenuView extends View {

    /**
     * Two emboss variants built once in initSmallCircle; only the hard one is attached to paints
     * here, to the wedge body and bigArc.
     */
    EmbossMaskFilter softEmbossFilter;
    EmbossMaskFilter hardEmbossFilter;
    private Context context;
    private int drawCounter = 0;
    int[] colors = {
            0xff33b5e5, 0xffaa66cc, 0xff99cc00, 0xffffbb33,
            0xffff4444, 0xff0099cc,
            0xffaa66cc, 0xff669900, 0xffff8800, 0xffcc0000
    };

    /**
     * Centre of the menu in view pixels: half the measured width and the full measured height, so
     * only the upper half of each circle falls inside the view.
     */
    private int py;
    private int px;
    private int initial;
    private int finalangle;
    private int smallCircleradius;
    private int centerCircleradius;
    private int middleCircleRadius;
    private RectF oval = new RectF();
    private RectF middleOval = new RectF();
    private RectF finalOVal = new RectF();

    private Paint smallCircleCore;
    private Paint circlePaint;
    private Paint lineCore;
    private Paint bigArc;
    private Paint middleArcBody;
    private Paint middleArcStroke;
    private Paint paint2ndCircle;
    private Paint paintTransCircle;
    private Paint smallCircleTouched;
    private Paint arcTouchedBody;
    private Paint arcTouchedStroke;

    private boolean isClicked = true;

    /**
     * One selection flag per wedge, index 0 starting at 180 degrees (left) and index 4 ending at
     * 360 (right); makeAllFalse followed by a single assignment keeps at most one flag set. The
     * third wedge starts selected.
     */
    private boolean arcTouched[] = {false, false, true, false, false};
    /**
     * True while a press is on the back circle; onDraw then fills it with smallCircleTouched
     * instead of smallCircleCore.
     */
    private boolean backClicked = false;

    private ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();
    private int midInitial;
    private Paint bigArcDraw;

    /**
     * Wedges are sweepAngle wide from startAngle, so five cover 180 to 360. Drawing trims
     * menuPadding off the first four to leave gaps, but hit tests use the full 36, so a touch in a
     * gap selects the wedge to its left.
     */
    private float sweepAngle = 36;
    private float startAngle = 180;
    private float menuPadding = 2;

    public CircleMenuView(Context context) {
        super(context);
        this.context = context;
        initSmallCircle();
    }

    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSmallCircle();
    }

    public CircleMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSmallCircle();
    }

    private void changeIsClicked() {
        isClicked = !isClicked;
    }

    /**
     * Builds every Paint once, from all three constructors, so onDraw only chooses among prepared
     * paints. Colours are ARGB: alpha 0x10 on paintTransCircle is about 6 percent opacity, giving
     * a faint black backdrop.
     */
    private void initSmallCircle() {
        setFocusable(true);
        smallCircleCore = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2ndCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineCore = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleArcStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTransCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineCore.setColor(Color.WHITE);
        lineCore.setStyle(Paint.Style.FILL);
        lineCore.setStrokeWidth(4);
        smallCircleCore.setStyle(Paint.Style.FILL);
        smallCircleCore.setColor(0xfff09659);
        paint2ndCircle.setStyle(Paint.Style.FILL);
        paint2ndCircle.setColor(Color.BLACK);
        paintTransCircle.setStyle(Paint.Style.FILL);
        paintTransCircle.setColor(0x10000000);

        bigArc.setColor(0xff424242);
        bigArc.setStyle(Paint.Style.FILL);
        // Copies smallCircleCore's flags, fill style and colour, then overrides the width and
        // colour.
        bigArcDraw = new Paint(smallCircleCore);
        bigArcDraw.setStrokeWidth(4);
        bigArcDraw.setColor(Color.BLACK);

        middleArcBody = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleArcBody.setColor(0xff38383b);
        middleArcBody.setStyle(Paint.Style.FILL);

        middleArcStroke.setStrokeWidth(1);
        middleArcStroke.setColor(0xff38383b);
        middleArcStroke.setStyle(Paint.Style.STROKE);

        arcTouchedBody = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcTouchedBody.setColor(0xff1b4b62);
        arcTouchedBody.setStyle(Paint.Style.FILL);

        arcTouchedStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcTouchedStroke.setColor(0xffffffff);
        arcTouchedStroke.setStyle(Paint.Style.STROKE);
        arcTouchedStroke.setStrokeWidth(5);

        smallCircleTouched = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallCircleTouched.setColor(0xff81daf5);
        smallCircleTouched.setStyle(Paint.Style.FILL);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(10);
/* Set the direction of the light source */
        float[] direction = new float[]{1, 1, 1};
        float light = 0.4f; // brightness between 0 to 1
        float specular = 6;
        float blur = 3.5f;
        softEmbossFilter = new EmbossMaskFilter(direction, light, specular, blur);
        hardEmbossFilter = new EmbossMaskFilter(direction, 1, 4, 2.5f);

        // Clearing first keeps repeated initialisation from piling up entries; six bitmaps are
        // decoded from one drawable.
        bitmap.clear();
        bitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.icons_right_arrow_24));
        bitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.icons_right_arrow_24));
        bitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.icons_right_arrow_24));
        bitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.icons_right_arrow_24));
        bitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.icons_right_arrow_24));
        bitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.icons_right_arrow_24));
        // The touched-wedge paint gets no mask filter, so a selected wedge renders without the
        // emboss.
        middleArcBody.setMaskFilter(hardEmbossFilter);
        bigArc.setMaskFilter(hardEmbossFilter);
        // Runs during construction, before any measure pass, so both sizes normally log as zero.
        Log.d("", "Value of px & py " + getMeasuredWidth() + " " + getMeasuredHeight());
    }

    /**
     * Hit test for a wedge of a circle: the squared distance must not exceed the radius squared.
     * The touch angle is then rebuilt in canvas degrees and must lie in [initialangle,
     * initialangle + finalangle], both ends inclusive, so finalangle acts as a sweep. atan only
     * yields -90..90, so the sign of the ratio picks the quadrant. Above-left of the centre both
     * differences are positive, and adding 180 gives 180..270. Above-right the ratio is negative,
     * and adding 360 gives 270..360.
     */
    private boolean isInArc(float initialangle, float finalangle, float requiredArcRadius, float centerX, float centerY, float touchX, float touchY) {
        double temp = Math.pow(Math.abs(centerX - touchX), 2) + Math.pow(Math.abs(centerY - touchY), 2) - Math.pow(requiredArcRadius, 2);
        if (temp <= 0) {
            // Example: 100 left and 100 above gives atan(1) = 45, then 225, inside the second
            // wedge (216..252). Straight above, the ratio is infinite of either sign and both
            // branches give 270. Touches below the centre also land in 180..360, so angle alone
            // cannot tell them apart.
            double theta = Math.atan((centerY - touchY) / (centerX - touchX));
            if (theta < 0) {
                theta = Math.toDegrees(theta) + 360;
            } else {
                theta = Math.toDegrees(theta) + 180;
            }
            if (theta >= initialangle && theta <= (initialangle + finalangle))
                return true;
        }
        return false;
    }

    /**
     * Point-in-disc test comparing squared distances, so no square root is taken; a touch exactly
     * on the rim counts as inside.
     */
    private boolean isInSmallCircle(float px, float py, float requiredArcRadius, float touchX, float touchY) {
        double temp = Math.pow(Math.abs(px - touchX), 2) + Math.pow(Math.abs(py - touchY), 2) - Math.pow(requiredArcRadius, 2);
        if (temp <= 0)
            return true;
        else
            return false;
    }

    /**
     * Clears every wedge flag; backClicked is left as it is.
     */
    private void makeAllFalse() {
        for (int i = 0; i < arcTouched.length; i++) {
            arcTouched[i] = false;
        }
    }

    /**
     * Under AT_MOST, as with wrap_content, this still returns the full offered size, so the view
     * takes all the space the parent allows.
     */
    private int measure(int measureSpec) {
        int result = 0;
        // Decode the measurement specifications.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.UNSPECIFIED) {
            // Return a default size of 200 if no bounds are specified.
            result = 200;
        } else {
            // As you want to fill the available space
            // always return the full available bounds.
            result = specSize;
        }
        return result;
    }

    /**
     * Draws a 40 by 40 pixel bitmap at the mid angle of a sweep, 11/17 of the radius out from (dx,
     * dy), with the canvas rotated by the start angle around that point. save and restore keep the
     * rotation out of later drawing. Example from onDraw: start 270, sweep 36 and radius 85 give
     * mid angle 288 and distance 55, so the icon centre is about 17 right and 52 up from (dx, dy).
     */
    private void putBackIconTo(int initial, float finalAngle, float radius, float dx, float dy, Canvas c, Bitmap bitmap) {
        // Equals initial + finalAngle / 2; initial is promoted to float, so half a degree is not
        // truncated.
        float halfAngle = (initial + initial + finalAngle) / 2;
        double miniRadius = (radius / 17) * 11;
        float cx = (float) (dx + (miniRadius * Math.cos(Math.toRadians(halfAngle))));
        float cy = (float) (dy + (miniRadius * Math.sin(Math.toRadians(halfAngle))));
        c.save();
        c.rotate(initial, cx, cy);
        int width = 20;
        c.drawBitmap(bitmap, null, new RectF(cx - width, cy - width, cx + width, cy + width), null);
        c.restore();
    }

    /**
     * Returns the same 40 by 40 square that putBackIconTo would draw into, without drawing.
     */
    private RectF putBitmapTo(int initial, float finalAngle, float radius, float dx, float dy) {
        float halfAngle = (initial + initial + finalAngle) / 2;
        double miniRadius = (radius / 17) * 11;
        float cx = (float) (dx + (miniRadius * Math.cos(Math.toRadians(halfAngle))));
        float cy = (float) (dy + (miniRadius * Math.sin(Math.toRadians(halfAngle))));
        int width = 20;
        return new RectF(cx - width, cy - width, cx + width, cy + width);
    }

    /**
     * Draws a label at the anchor putBackIconTo would use, with the canvas rotated by the wedge
     * start angle and the text starting 70 pixels before the anchor along the rotated x axis.
     * First wedge: start 180, sweep 36 and radius 450 give mid angle 198 and distance about 291,
     * so the anchor sits near 277 left of and 90 above the centre.
     */
    private void putTextTo(int initial, float finalAngle, float radius, float dx, float dy, Canvas c, String dummy) {
        float halfAngle = (initial + initial + finalAngle) / 2;
        double miniRadius = (radius / 17) * 11;
        float cx = (float) (dx + (miniRadius * Math.cos(Math.toRadians(halfAngle))));
        float cy = (float) (dy + (miniRadius * Math.sin(Math.toRadians(halfAngle))));
        c.save();
        c.rotate(initial, cx, cy);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(30);
        p.setColor(Color.WHITE);
        c.drawText(dummy, cx - 70, cy, p);
        c.restore();
    }


    @Override
    protected void onDraw(Canvas c) {
        px = getMeasuredWidth() / 2;
        py = getMeasuredHeight();

        initial = 144;
        finalangle = 252;
        smallCircleradius = 85;
        centerCircleradius = 100;
        middleCircleRadius = 450;
        // Bounds a circle of radius 450 around the centre, matching middleCircleRadius; a
        // 180-degree sweep from 180 paints only the upper half, behind the wedges.
        middleOval.set(px - 450, py - 450, px + 450, py + 450);
        c.drawArc(middleOval, 180, 180, false, paintTransCircle);
        // midInitial walks the start angles 180, 216, 252, 288 and 324; the int cast loses nothing
        // while sweepAngle is whole.
        midInitial = 180;
        this.drawCounter = 0;

        /* First Value */
        if (arcTouched[0]) {
            // A selected wedge gets a dark blue fill plus a 5 pixel white outline over the same
            // sector; with useCenter true the outline also runs along both radii.
            c.drawArc(middleOval, 180, sweepAngle - menuPadding, true, arcTouchedBody);
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedStroke);
        } else {
            c.drawArc(middleOval, 180, sweepAngle - menuPadding, true, middleArcBody);
        }
        // Labels are placed from the full sweepAngle, so each sits on the mid angle of its
        // 36-degree slot, not of the 34 degrees painted.
        putTextTo(midInitial, sweepAngle, middleCircleRadius, px, py, c, "Harbour Lounge");
        midInitial = (int) (midInitial + sweepAngle);

        /*Second Value */
        if (arcTouched[1]) {
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedBody);
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedStroke);
        } else {
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, middleArcBody);
        }
        putTextTo(midInitial, sweepAngle, middleCircleRadius, px, py, c, "Lotus");
        midInitial = (int) (midInitial + sweepAngle);

        /*Third Value */
        if (arcTouched[2]) {
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedBody);
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedStroke);
        } else {
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, middleArcBody);
        }
        putTextTo(midInitial, sweepAngle, middleCircleRadius, px, py, c, "Casa Verde");
        midInitial = (int) (midInitial + sweepAngle);

        /*Fourth Value */
        if (arcTouched[3]) {
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedBody);
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, arcTouchedStroke);
        } else {
            c.drawArc(middleOval, midInitial, sweepAngle - menuPadding, true, middleArcBody);
        }
        putTextTo(midInitial, sweepAngle, middleCircleRadius, px, py, c, "Ridgeline");
        midInitial = (int) (midInitial + sweepAngle);

        /*Fifth Value */
        if (arcTouched[4]) {
            // The last wedge uses the full 36 degrees with no padding, so it ends exactly at 360.
            c.drawArc(middleOval, midInitial, sweepAngle, true, arcTouchedBody);
            c.drawArc(middleOval, midInitial, sweepAngle, true, arcTouchedStroke);
        } else {
            c.drawArc(middleOval, midInitial, sweepAngle, true, middleArcBody);
        }
        putTextTo(midInitial, sweepAngle, middleCircleRadius, px, py, c, "Timberwood");


        // Disc radius 100 under circle radius 85 leaves a 15 pixel black ring; both sit 10 pixels
        // above the centre and cover the inner ends of the wedges.
        c.drawCircle(px, py - 10, centerCircleradius, paint2ndCircle);
        if (backClicked)
            c.drawCircle(px, py - 10, smallCircleradius, smallCircleTouched);
        else
            c.drawCircle(px, py - 10, smallCircleradius, smallCircleCore);
        // Decoded on every draw and placed around a point 10 left and 10 below the centre, at the
        // 288-degree mid angle of a 270 start.
        Bitmap backIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icons_left_48);
        putBackIconTo(270, sweepAngle, smallCircleradius, px - 10, py + 10, c, backIcon);
        c.save();

    }

    /**
     * Forces a square from the smaller side: an offer of 1080 by 1500 gives 1080 by 1080, and with
     * no limits on either axis both become 200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        int d = Math.min(width, height);
        setMeasuredDimension(d, d);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Radius subtracted then added back, so touch_y equals py; the back-circle test is centred
        // 10 pixels below where the circle is drawn.
        float touch_x = px;
        float touch_y = py - smallCircleradius + smallCircleradius;

        // Compared unmasked, so pointer actions for extra fingers, which carry an index in upper
        // bits, go to the default branch.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float initialAngle = startAngle;
                // The back circle lies inside the 450 radius, so a touch on it would also pass a
                // wedge test; testing it first keeps it from selecting a wedge.
                if (isInSmallCircle(touch_x, touch_y, smallCircleradius, event.getX(), event.getY())) {
                    backClicked = true;
                    invalidate();
                    // Returning true on down claims the gesture, so the following move and up
                    // events reach this view.
                    return true;
                }

                // Wedges are tried from 180 upward; with inclusive ranges a touch exactly on a
                // shared boundary selects the earlier wedge.
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();

                    arcTouched[0] = true;
                    invalidate();
                    return true;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();

                    arcTouched[1] = true;
                    invalidate();
                    return true;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();

                    arcTouched[2] = true;
                    invalidate();
                    return true;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();

                    arcTouched[3] = true;
                    invalidate();
                    return true;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();

                    arcTouched[4] = true;
                    invalidate();
                    return true;
                }
                // Nothing hit: continue with the release handling below.
            }

            // Also reached by fall-through from a down that hit nothing; the same tests then fail
            // again, so control reaches the final branch.
            case MotionEvent.ACTION_UP: {
                float initialAngle = startAngle;
                // Any release ends the back press; a release on a wedge keeps that wedge selected
                // and breaks to the shared invalidate below.
                backClicked = false;
                if (isInSmallCircle(touch_x, touch_y, smallCircleradius, event.getX(), event.getY())) {
                    Toast.makeText(getContext(), "In the isInSmallCircle ACTION_UP !!!", Toast.LENGTH_SHORT).show();
                    backClicked = false;
                    break;
                }

                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    Toast.makeText(getContext(), "In the first Arc !!!", Toast.LENGTH_SHORT).show();
                    makeAllFalse();
                    arcTouched[0] = true;
                    break;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    Toast.makeText(getContext(), "In Second Arc", Toast.LENGTH_SHORT).show();
                    makeAllFalse();
                    arcTouched[1] = true;
                    break;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    Toast.makeText(getContext(), "In Third Arc", Toast.LENGTH_SHORT).show();
                    makeAllFalse();
                    arcTouched[2] = true;
                    break;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    Toast.makeText(getContext(), "In fourth Arc", Toast.LENGTH_SHORT).show();
                    makeAllFalse();
                    arcTouched[3] = true;
                    break;
                }
                initialAngle += sweepAngle;
                if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    Toast.makeText(getContext(), "In Fifth Arc", Toast.LENGTH_SHORT).show();
                    makeAllFalse();
                    arcTouched[4] = true;
                    break;
                }

                // Release outside every region: all wedges are cleared, leaving no selection until
                // the next hit.
                Toast.makeText(getContext(), "In the else Action Up !!!", Toast.LENGTH_SHORT).show();
                makeAllFalse();
                invalidate();
                return super.onTouchEvent(event);
            }

            // Dragging moves the highlight to the wedge under the finger. Entering the back circle
            // clears both the wedges and the back press. Leaving every region clears the wedges
            // but leaves backClicked as it was.
            case MotionEvent.ACTION_MOVE:


                float initialAngle = startAngle;
                if (isInSmallCircle(touch_x, touch_y, smallCircleradius, event.getX(), event.getY())) {
                    makeAllFalse();
                    backClicked = false;

                } else if (isInArc(initialAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();
                    arcTouched[0] = true;

                } else if (isInArc(initialAngle + sweepAngle, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();
                    arcTouched[1] = true;

                } else if (isInArc(initialAngle + sweepAngle * 2, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();
                    arcTouched[2] = true;

                } else if (isInArc(initialAngle + sweepAngle * 3, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();
                    arcTouched[3] = true;

                } else if (isInArc(initialAngle + sweepAngle * 4, sweepAngle, middleCircleRadius, px, py, event.getX(), event.getY())) {
                    makeAllFalse();
                    arcTouched[4] = true;

                } else {
                    makeAllFalse();
                    invalidate();
                    return super.onTouchEvent(event);
                }
                break;

            // A cancelled gesture drops the back press but keeps the current wedge selection.
            case MotionEvent.ACTION_CANCEL:
                backClicked = false;
                invalidate();
                return super.onTouchEvent(event);

            default:
                return super.onTouchEvent(event);
        }
        // Shared exit for hits on release and move: redraw, then return false.
        invalidate();
        return false;
    }


}
