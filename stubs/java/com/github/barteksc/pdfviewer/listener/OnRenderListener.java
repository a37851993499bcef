// Stand-in for the pdf viewer library's OnRenderListener: PDFView calls it once, when the
// pages of a loaded file are first rendered (size of the first page as shown, in pixels).
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
