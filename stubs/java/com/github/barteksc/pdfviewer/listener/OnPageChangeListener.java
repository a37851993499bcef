// Stand-in for the pdf viewer library's OnPageChangeListener: PDFView calls it when the page
// in the middle of the view changes (pages count from 0).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
