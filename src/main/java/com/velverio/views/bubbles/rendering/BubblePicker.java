/*
 * Lays out the items as circles, draws them and handles taps on them. setAdapter copies the items,
 * and layoutBubbles, run there and after every layout, fills centerX, centerY and cellRadius.
 * onDraw and findBubble read the centre arrays at the same index as items, so the three must keep
 * the same length and order. Selection lives only in each PickerItem's flag; the view counts those
 * flags against its maximum.
 */
package com.velverio.views.bubbles.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velverio.views.bubbles.BubblePickerListener;
import com.velverio.views.bubbles.adapter.BubblePickerAdapter;
import com.velverio.views.bubbles.model.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's items as round bubbles, packed in rows like a honeycomb and sized to fill
 * the view. Each bubble shows its background image for its state and its title. A tap on an
 * unselected bubble selects it while fewer than the maximum count are selected; a tap on a
 * selected bubble deselects it. The listener hears of both.
 */
public class BubblePicker extends View {
    /**
     * Row step of a hexagonal packing: circles of radius r touching across neighbouring rows are
     * 2r apart with a horizontal offset of r, so their rows are √(4r² − r²) = √3·r apart.
     */
    private static final float SQRT3 = (float) Math.sqrt(3);
    /**
     * Fill colours, used only when a bubble has neither image.
     */
    private static final int COLOR_UNSELECTED = Color.argb(200, 60, 60, 60);
    private static final int COLOR_SELECTED = Color.argb(230, 0, 150, 136);

    /**
     * Only the items that are shown, in adapter order; index i matches centerX[i] and centerY[i].
     */
    private final List<PickerItem> items = new ArrayList<>();
    private BubblePickerListener listener;
    /**
     * -1 until setMaxSelectedCount: no limit.
     */
    private int maxSelectedCount = -1;

    /**
     * Centres from the last layoutBubbles, one per item; empty until the first layout.
     */
    private float[] centerX = new float[0];
    private float[] centerY = new float[0];
    /**
     * Radius of each layout cell; bubbles are drawn slightly smaller and taps are tested against
     * the full cell. 0 means nothing is placed, and onDraw then draws nothing.
     */
    private float cellRadius = 0;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every clip, so drawing creates no new path per bubble.
     */
    private final Path clipPath = new Path();

    public BubblePicker(Context context) {
        super(context);
        init();
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setShadowLayer(3f, 0f, 1f, Color.BLACK);
    }

    /**
     * Takes all items from the adapter at once, position 0 first. Items that come back null, or
     * with neither a title nor an image, are not shown.
     */
    public void setAdapter(BubblePickerAdapter adapter) {
        // Earlier items are dropped, so each call replaces the whole set; a null adapter leaves
        // the picker empty.
        items.clear();
        if (adapter != null) {
            int count = adapter.getTotalCount();
            for (int position = 0; position < count; position++) {
                PickerItem item = adapter.getItem(position);
                if (item == null) {
                    continue;
                }
                // An item with a null or empty title and both images null has nothing to draw, so
                // it is skipped.
                boolean hasTitle = item.getTitle() != null && item.getTitle().length() > 0;
                if (hasTitle || item.getBackgroundImageUnSel() != null || item.getBackgroundImageSel() != null) {
                    items.add(item);
                }
            }
        }
        // Placed now with the current size; the layout pass requested next places them again if
        // the size has changed.
        layoutBubbles();
        requestLayout();
        invalidate();
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    /**
     * Sets a drawable resource as the background, next to View's setBackground(Drawable).
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    private int getSelectedCount() {
        // Counted from the items' flags on every call, so flags set on items outside the picker
        // count as well.
        int count = 0;
        for (PickerItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Places the bubbles again after every layout, so a new size or padding is taken into account.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutBubbles();
    }

    /**
     * Finds the column count that gives the largest bubbles. Even rows hold that many bubbles and
     * odd rows one fewer, each row centred, so neighbouring rows interlock; a single column is a
     * plain stack.
     */
    private void layoutBubbles() {
        int n = items.size();
        // The arrays are reallocated first, so even the early return below leaves them matching
        // items.size() with no old centres.
        centerX = new float[n];
        centerY = new float[n];
        cellRadius = 0;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no items or no room cellRadius stays 0, and onDraw draws nothing.
        if (n == 0 || width <= 0 || height <= 0) {
            return;
        }

        int bestColumns = 1;
        float bestRadius = 0;
        // Tries every column count from 1 to n and keeps the first with the strictly largest
        // radius.
        for (int columns = 1; columns <= n; columns++) {
            float radius;
            if (columns == 1) {
                // One column stacks n circles touching vertically, a height of 2r per circle.
                radius = Math.min(width / 2f, height / (2f * n));
            } else {
                int rows = rowCount(n, columns);
                // The width holds columns circles side by side; the height holds 2r for the first
                // row plus √3·r per further row. For 7 items in a 300×300 area: 1 column gives
                // 21.4, 2 columns (5 rows) 33.6, 3 columns (rows 3, 2, 2) min(50, 300 / 5.46 =
                // 54.9) = 50, 4 columns 37.5, so 3 columns win.
                radius = Math.min(width / (2f * columns), height / (2f + (rows - 1) * SQRT3));
            }
            if (radius > bestRadius) {
                bestRadius = radius;
                bestColumns = columns;
            }
        }
        cellRadius = bestRadius;

        // A single column's rows touch directly, 2r apart; interlocked rows are √3·r apart.
        float rowStep = bestColumns == 1 ? 2f * bestRadius : SQRT3 * bestRadius;
        int rows = bestColumns == 1 ? n : rowCount(n, bestColumns);
        // The first row's centre: the block of rows is centred in the height, then r is added. In
        // the 3-column example the block is 100 + 2 · 86.6 = 273.2, so the first centre lies 13.4
        // + 50 = 63.4 below the top padding.
        float y = top + (height - (2f * bestRadius + (rows - 1) * rowStep)) / 2f + bestRadius;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int capacity = rowCapacity(row, bestColumns);
            // Only the last row can hold fewer than its capacity.
            int inRow = Math.min(capacity, n - index);
            // A short last row keeps to the slots of a full row, so it still interlocks.
            int firstSlot = (capacity - inRow) / 2;
            // Centre of slot 0: a full row of capacity circles is centred in the width, so a row
            // with one fewer circle starts r further in, which makes neighbouring rows interlock.
            float x = left + (width - capacity * 2f * bestRadius) / 2f + bestRadius;
            for (int slot = firstSlot; slot < firstSlot + inRow; slot++) {
                centerX[index] = x + slot * 2f * bestRadius;
                centerY[index] = y;
                index++;
            }
            y += rowStep;
        }
    }

    private static int rowCapacity(int row, int columns) {
        if (columns == 1) {
            return 1;
        }
        // With 3 columns the rows hold 3, 2, 3, 2 and so on.
        return row % 2 == 0 ? columns : columns - 1;
    }

    private static int rowCount(int n, int columns) {
        int rows = 0;
        int remaining = n;
        // Takes whole row capacities until no items remain, so a partly filled last row still
        // counts: rowCount(7, 3) takes 3, 2, 3 and gives 3.
        while (remaining > 0) {
            remaining -= rowCapacity(rows, columns);
            rows++;
        }
        return rows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cellRadius <= 0) {
            return;
        }
        // Stops at the shorter of items and the centre arrays.
        for (int i = 0; i < items.size() && i < centerX.length; i++) {
            drawBubble(canvas, items.get(i), centerX[i], centerY[i]);
        }
    }

    /**
     * A selected bubble is drawn a little larger, with its selected image and a white ring.
     */
    private void drawBubble(Canvas canvas, PickerItem item, float cx, float cy) {
        boolean selected = item.isSelected();
        // 97 % of the cell when selected, 88 % otherwise, leaving gaps between neighbours; a 50 px
        // cell gives 48.5 or 44.
        float radius = cellRadius * (selected ? 0.97f : 0.88f);
        Drawable image = selected ? item.getBackgroundImageSel() : item.getBackgroundImageUnSel();
        if (image == null) {
            // Falls back to the other state's image, so an item with one image shows it in both
            // states.
            image = selected ? item.getBackgroundImageUnSel() : item.getBackgroundImageSel();
        }

        if (image != null) {
            // The image covers the circle, cut to its round shape, keeping its proportions.
            int iw = image.getIntrinsicWidth();
            int ih = image.getIntrinsicHeight();
            float halfW = radius;
            // Without an intrinsic size, as with a colour drawable, the image fills the circle's
            // bounding square.
            float halfH = radius;
            if (iw > 0 && ih > 0) {
                // The larger factor makes the image cover the whole circle: a 200×100 image at
                // radius 50 scales by max(0.5, 1.0) = 1.0, stays 200×100, and the clip cuts off
                // its sides.
                float scale = Math.max(2f * radius / iw, 2f * radius / ih);
                halfW = iw * scale / 2f;
                halfH = ih * scale / 2f;
            }
            image.setBounds(Math.round(cx - halfW), Math.round(cy - halfH), Math.round(cx + halfW), Math.round(cy + halfH));
            // save and restore keep the circular clip to this one bubble.
            canvas.save();
            clipPath.reset();
            clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            image.draw(canvas);
            canvas.restore();
        } else {
            fillPaint.setColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        if (selected) {
            // At least 2 px, otherwise 5 % of the radius; radius 48.5 gives 2.425.
            ringPaint.setStrokeWidth(Math.max(2f, radius * 0.05f));
            // Inset by half the stroke so the whole ring lies inside the circle's edge.
            canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2f, ringPaint);
        }

        drawTitle(canvas, item.getTitle(), cx, cy, radius);
    }

    /**
     * The title is broken into lines at spaces to fit the bubble's width, at most three lines,
     * and the text shrinks when a single word is too wide.
     */
    private void drawTitle(Canvas canvas, String title, float cx, float cy, float radius) {
        if (title == null || title.trim().length() == 0) {
            return;
        }
        // Lines may use 1.5 times the radius, 75 % of the diameter.
        float maxWidth = radius * 1.5f;
        // Starts at 30 % of the radius: 13.2 px for an unselected bubble in a 50 px cell.
        float textSize = radius * 0.3f;
        textPaint.setTextSize(textSize);
        String[] words = title.trim().split("\\s+");
        float widest = 0;
        for (String word : words) {
            widest = Math.max(widest, textPaint.measureText(word));
        }
        if (widest > maxWidth) {
            // Scaled in proportion so the widest word just reaches maxWidth, since measured width
            // grows with text size.
            textSize = textSize * maxWidth / widest;
            textPaint.setTextSize(textSize);
        }

        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : words) {
            // Greedy wrapping: a word joins the line while it fits, and a line's first word is
            // always taken; after the shrink above every single word fits.
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && textPaint.measureText(candidate) > maxWidth) {
                lines.add(line);
                line = word;
            } else {
                line = candidate;
            }
        }
        // The last line is added after the loop, so there is always at least one line.
        lines.add(line);
        if (lines.size() > 3) {
            // The rest goes on the third line, cut to the width with an ellipsis.
            StringBuilder rest = new StringBuilder(lines.get(2));
            for (int i = 3; i < lines.size(); i++) {
                rest.append(' ').append(lines.get(i));
            }
            String third = rest.toString();
            // Drops characters from the end until the text plus the ellipsis fits, keeping at
            // least one character.
            while (third.length() > 1 && textPaint.measureText(third + "\u2026") > maxWidth) {
                third = third.substring(0, third.length() - 1);
            }
            // Copied into a new list before adding, since adding to a subList view would write
            // into the list it views.
            lines = new ArrayList<>(lines.subList(0, 2));
            lines.add(third + "\u2026");
        }

        float lineHeight = textPaint.getFontSpacing();
        // The first baseline sits (lines − 1) / 2 line heights above cy; subtracting (descent +
        // ascent) / 2, with ascent negative, centres each line's glyphs on its baseline step, so
        // the block is centred on cy.
        float baseline = cy - (lines.size() - 1) * lineHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (String text : lines) {
            canvas.drawText(text, cx, baseline, textPaint);
            baseline += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the gesture only when it starts on a bubble; returning false leaves
                // touches in the gaps to the parents.
                return findBubble(event.getX(), event.getY()) >= 0;
            case MotionEvent.ACTION_UP:
                // Tested where the finger lifts, not where it went down, so a press that slides
                // from one bubble to another toggles the second.
                int index = findBubble(event.getX(), event.getY());
                if (index >= 0) {
                    performClick();
                    toggle(items.get(index));
                }
                // Still true when the finger lifts outside every bubble, since the gesture began
                // on one.
                return true;
            default:
                return true;
        }
    }

    private int findBubble(float x, float y) {
        for (int i = 0; i < items.size() && i < centerX.length; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            // Tested against the full cell radius, a little larger than the drawn circle; the
            // first match in item order wins.
            if (dx * dx + dy * dy <= cellRadius * cellRadius) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Deselects a selected bubble; selects an unselected one only while the maximum count is not
     * reached, otherwise the tap does nothing.
     */
    private void toggle(PickerItem item) {
        if (item.isSelected()) {
            item.setSelected(false);
            invalidate();
            if (listener != null) {
                listener.onBubbleDeselected(item);
            }
        } else if (maxSelectedCount < 0 || getSelectedCount() < maxSelectedCount) {
            item.setSelected(true);
            invalidate();
            if (listener != null) {
                listener.onBubbleSelected(item);
            }
        }
    }
}
