// Stand-in for the pdf viewer library's PDFView: a RelativeLayout (the callers also use its
// setGravity) that shows the pages of a PDF file, rendered with Android's own PdfRenderer, one
// after another along the swipe axis. fromFile(File) gives a Configurator; its options and
// listeners take effect on load(). Drag moves through the pages, a double tap zooms in or out,
// a single tap goes to the OnTapListener. Only the members that the app calls are here.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.RenderParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {

    /** Most pixels rendered for one file (all pages together), to bound the memory used. */
    private static final float PIXEL_BUDGET = 16f * 1024 * 1024;
    /**
     * In this stub a double tap toggles between 1 and this single zoom level, and pinching does
     * nothing. The library steps a double tap through its min, mid and max zoom (1, 1.75 and 3 by
     * default) and also zooms on a pinch.
     */
    private static final float ZOOM_IN = 2.5f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint();
    private final Paint invalidPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final float spacing;

    private Configurator config;
    private int loadId;
    private Bitmap[] pages;          // a null entry is a page that could not be rendered
    private float[] pageRatios;      // height / width of each page
    private int currentPage = -1;
    private float zoom = 1f;
    private boolean swipeVertical = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        spacing = 4 * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (config == null || !config.enableSwipe)
                    return false;
                // In this stub a drag moves the view, but a fling does not keep it moving; the
                // library carries a fling on with an animation.
                moveTo(getScrollX() + distanceX, getScrollY() + distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return config != null && config.onTapListener != null && config.onTapListener.onTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.enableDoubletap)
                    return onSingleTapConfirmed(e);
                zoomAround(zoom > 1f ? 1f : ZOOM_IN, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Starts the options for showing the given file; nothing happens before load(). */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Lays the pages out top to bottom (true) or left to right (false), keeping the page shown. */
    public void setSwipeVertical(boolean swipeVertical) {
        if (this.swipeVertical == swipeVertical)
            return;
        int page = Math.max(currentPage, 0);
        this.swipeVertical = swipeVertical;
        if (pages != null)
            jumpTo(page);
        invalidate();
    }

    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage = 0;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private boolean enableAntialiasing = true;
        private boolean enableAnnotationRendering = false;
        private int invalidPageColor = Color.WHITE;
        private OnDrawListener onDrawListener;
        private OnDrawListener onDrawAllListener;
        private OnPageErrorListener onPageErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnTapListener onTapListener;
        private OnRenderListener onRenderListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** Password of a protected file (used where PdfRenderer takes one, API 35 on). */
        public Configurator password(String password) {
            // Before API 35 this stub ignores the password, so PdfRenderer refuses a protected
            // file and the failure reaches OnPageErrorListener with page -1. The library opens
            // protected files on any API level through its own renderer.
            this.password = password;
            return this;
        }

        /** Page shown first, counted from 0; out-of-range values go to the nearest page. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            this.enableAntialiasing = enableAntialiasing;
            return this;
        }

        /** Called after the current page is drawn. */
        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        /** Called after each page on screen is drawn. */
        public Configurator onDrawAll(OnDrawListener onDrawAllListener) {
            this.onDrawAllListener = onDrawAllListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            this.onTapListener = onTapListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        /** Renders text and highlight annotations too (API 35 on; earlier, PdfRenderer decides). */
        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            // Before API 35 this flag has no effect in this stub; the library applies it on any
            // API level.
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        /** Colour of the area of a page that could not be rendered. */
        public Configurator invalidPageColor(int invalidPageColor) {
            this.invalidPageColor = invalidPageColor;
            return this;
        }

        /**
         * Renders the file off the main thread, then shows it and calls OnRenderListener and
         * OnPageChangeListener; failures go to OnPageErrorListener (page -1: the whole file).
         */
        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(final Configurator c) {
        final int id = ++loadId;
        config = c;
        pages = null;
        pageRatios = null;
        currentPage = -1;
        zoom = 1f;
        swipeVertical = !c.swipeHorizontal;
        pagePaint.setAntiAlias(c.enableAntialiasing);
        pagePaint.setFilterBitmap(c.enableAntialiasing);
        invalidPaint.setColor(c.invalidPageColor);
        super.scrollTo(0, 0);
        invalidate();
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        new Thread(new Runnable() {
            @Override
            public void run() {
                render(id, c, Math.max(screenWidth, 1));
            }
        }, "PDFView").start();
    }

    // Runs on the worker thread: opens the file, renders every page to a bitmap and hands the
    // result to the main thread.
    private void render(final int id, final Configurator c, int screenWidth) {
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            if (c.password != null && Build.VERSION.SDK_INT >= 35)
                renderer = new PdfRenderer(fd, new LoadParams.Builder().setPassword(c.password).build());
            else
                renderer = new PdfRenderer(fd);
            int count = renderer.getPageCount();
            if (count <= 0)
                throw new IOException("The file has no pages");
            final float[] ratios = new float[count];
            float ratioSum = 0;
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                ratios[i] = page.getWidth() > 0 ? page.getHeight() / (float) page.getWidth() : 1f;
                page.close();
                ratioSum += ratios[i];
            }
            // Pages are rendered at the screen width unless all of them together would exceed the
            // pixel budget; drawing scales them to the view.
            int width = (int) Math.min(screenWidth, Math.sqrt(PIXEL_BUDGET / ratioSum));
            width = Math.max(width, 1);
            final Bitmap[] bitmaps = new Bitmap[count];
            for (int i = 0; i < count; i++) {
                try {
                    PdfRenderer.Page page = renderer.openPage(i);
                    try {
                        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(width * ratios[i])),
                                Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= 35) {
                            int flags = c.enableAnnotationRendering
                                    ? RenderParams.FLAG_RENDER_TEXT_ANNOTATIONS | RenderParams.FLAG_RENDER_HIGHLIGHT_ANNOTATIONS
                                    : 0;
                            page.render(bitmap, null, null, new RenderParams.Builder(RenderParams.RENDER_MODE_FOR_DISPLAY)
                                    .setRenderFlags(flags).build());
                        } else {
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        }
                        bitmaps[i] = bitmap;
                    } finally {
                        page.close();
                    }
                } catch (Throwable t) {
                    postPageError(id, c, i, t);
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showPages(id, c, bitmaps, ratios);
                }
            });
        } catch (Throwable t) {
            postPageError(id, c, -1, t);
        } finally {
            if (renderer != null)
                renderer.close();
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void postPageError(final int id, final Configurator c, final int page, Throwable t) {
        // Callers read getMessage() without a null check.
        final Throwable error = t.getMessage() != null ? t : new IOException(t.toString(), t);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id == loadId && c.onPageErrorListener != null)
                    c.onPageErrorListener.onPageError(page, error);
            }
        });
    }

    private void showPages(int id, Configurator c, Bitmap[] bitmaps, float[] ratios) {
        if (id != loadId)
            return;
        pageRatios = ratios;
        // OnRenderListener comes first; it may still change the swipe axis before the pages show.
        if (c.onRenderListener != null)
            c.onRenderListener.onInitiallyRendered(bitmaps.length, pageWidth(), pageHeight(0));
        if (id != loadId)
            return;
        pages = bitmaps;
        jumpTo(Math.max(0, Math.min(c.defaultPage, bitmaps.length - 1)));
        invalidate();
    }

    // ---- geometry, in content coordinates (the view's scroll position is the visible corner)

    private float viewWidth() {
        if (getWidth() > 0)
            return getWidth();
        return getResources().getDisplayMetrics().widthPixels;
    }

    private float pageWidth() {
        return viewWidth() * zoom;
    }

    private float pageHeight(int page) {
        return pageWidth() * pageRatios[page];
    }

    private float pageStart(int page) {
        float start = 0;
        for (int i = 0; i < page; i++)
            start += (swipeVertical ? pageHeight(i) : pageWidth()) + spacing;
        return start;
    }

    private float contentWidth() {
        if (swipeVertical)
            return pageWidth();
        return pages.length * pageWidth() + (pages.length - 1) * spacing;
    }

    private float contentHeight() {
        if (swipeVertical)
            return pageStart(pages.length - 1) + pageHeight(pages.length - 1);
        float max = 0;
        for (int i = 0; i < pages.length; i++)
            max = Math.max(max, pageHeight(i));
        return max;
    }

    // Content smaller than the view is centred.
    private float offsetX() {
        return Math.max(0, (getWidth() - contentWidth()) / 2);
    }

    private float offsetY() {
        return Math.max(0, (getHeight() - contentHeight()) / 2);
    }

    private void moveTo(float x, float y) {
        if (pages == null)
            return;
        float maxX = Math.max(0, contentWidth() - getWidth());
        float maxY = Math.max(0, contentHeight() - getHeight());
        super.scrollTo(Math.round(Math.max(0, Math.min(x, maxX))), Math.round(Math.max(0, Math.min(y, maxY))));
        awakenScrollBars();
        updateCurrentPage();
    }

    private void jumpTo(int page) {
        float start = pageStart(page);
        moveTo(swipeVertical ? 0 : start, swipeVertical ? start : 0);
    }

    private void zoomAround(float newZoom, float focusX, float focusY) {
        float ratio = newZoom / zoom;
        float contentX = getScrollX() + focusX - offsetX();
        float contentY = getScrollY() + focusY - offsetY();
        zoom = newZoom;
        moveTo(contentX * ratio - focusX + offsetX(), contentY * ratio - focusY + offsetY());
        invalidate();
    }

    // The current page is the one under the middle of the view along the swipe axis.
    private void updateCurrentPage() {
        if (pages == null)
            return;
        float middle = swipeVertical ? getScrollY() + getHeight() / 2f - offsetY()
                : getScrollX() + getWidth() / 2f - offsetX();
        int page = 0;
        while (page < pages.length - 1 && pageStart(page + 1) <= middle)
            page++;
        if (page != currentPage) {
            currentPage = page;
            if (config.onPageChangeListener != null)
                config.onPageChangeListener.onPageChanged(page, pages.length);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pages != null)
            jumpTo(Math.max(currentPage, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages == null)
            return;
        float left = getScrollX(), top = getScrollY();
        float right = left + getWidth(), bottom = top + getHeight();
        float offX = offsetX(), offY = offsetY();
        RectF rect = new RectF();
        for (int i = 0; i < pages.length; i++) {
            float start = pageStart(i);
            float width = pageWidth(), height = pageHeight(i);
            float x = offX + (swipeVertical ? 0 : start);
            float y = offY + (swipeVertical ? start : 0);
            rect.set(x, y, x + width, y + height);
            if (rect.right < left || rect.left > right || rect.bottom < top || rect.top > bottom)
                continue;
            if (pages[i] != null)
                canvas.drawBitmap(pages[i], null, rect, pagePaint);
            else
                canvas.drawRect(rect, invalidPaint);
            canvas.save();
            canvas.translate(x, y);
            if (config.onDrawAllListener != null)
                config.onDrawAllListener.onLayerDrawn(canvas, width, height, i);
            if (i == currentPage && config.onDrawListener != null)
                config.onDrawListener.onLayerDrawn(canvas, width, height, i);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pages == null)
            return super.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return pages == null ? super.computeHorizontalScrollRange() : Math.round(contentWidth());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return pages == null ? super.computeVerticalScrollRange() : Math.round(contentHeight());
    }
}
