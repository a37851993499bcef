/*
 * Replaces PdfRenderer and its Page under Robolectric. The constructor reads the whole file,
 * rejects it unless it starts with "%PDF-", splits it into objects at "endobj" and records one
 * width and height for every object typed /Page. openPage makes a real Page object through
 * reflection, with its constructor shadowed to do nothing, and gives its shadow the stored size.
 * Rendering only fills the bitmap with white.
 */
package com.velverio.start;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of Android's PdfRenderer, whose native renderer (pdfium) the host lacks: reads
 * the file's pages and their sizes (MediaBox, in points) and renders each page as a blank sheet.
 * A file that is not a PDF fails as on a device.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Captures the four numbers of a MediaBox (lower-left x and y, upper-right x and y), allowing
     * minus signs and decimals.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    /**
     * The negative lookahead keeps "/Type /Pages" tree nodes from counting as pages.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    @RealObject
    private PdfRenderer real;
    /**
     * One {width, height} entry per page, in the order the page objects appear in the file. The
     * list is filled only by the constructor.
     */
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        byte[] data = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        // ISO-8859-1 maps every byte to exactly one char, so binary streams cannot break the
        // decoding and the regexes still see the ASCII keywords.
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-"))
            throw new IOException("file not in PDF format or corrupted");
        // Only the page object's own text is searched, so a MediaBox that is set only on a parent
        // node is not found and the 612 by 792 fallback is used. Worked example: "/MediaBox [0 0
        // 595.28 841.89]" gives round(595.28 - 0) = 595 and round(841.89 - 0) = 842.
        for (String object : text.split("endobj")) {
            if (!PAGE.matcher(object).find())
                continue;
            Matcher box = MEDIA_BOX.matcher(object);
            pageSizes.add(box.find()
                    ? new int[] { Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                            Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) }
                    : new int[] { 612, 792 });
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Indexes outside 0 to count-1 throw, as they do on a device.
        if (index < 0 || index >= pageSizes.size())
            throw new IllegalArgumentException("Invalid page index");
        // The real Page constructor is called with the shadowed renderer and the index. Page's own
        // shadowed constructor ignores both.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real), ReflectionHelpers.ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        // The size is set on the shadow after construction, because the shadowed constructor can't
        // see this renderer's list.
        shadow.size = pageSizes.get(index);
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** A page of the file: its size in points, drawn as a blank sheet. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Stays {0, 0} only for a Page that was not opened through openPage.
         */
        int[] size = { 0, 0 };

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
            // The clip, the transform and the render mode are ignored, and the whole bitmap
            // becomes white.
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, RenderParams params) {
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
