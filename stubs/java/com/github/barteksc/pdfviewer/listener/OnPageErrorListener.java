// Stand-in for the pdf viewer library's OnPageErrorListener: PDFView calls it when a page (or,
// with page -1, the whole file) cannot be rendered. The Throwable always has a message.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
