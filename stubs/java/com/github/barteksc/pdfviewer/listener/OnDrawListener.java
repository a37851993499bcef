// Stand-in for the pdf viewer library's OnDrawListener: PDFView calls it after drawing a page,
// with the canvas moved to that page's top-left corner.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
