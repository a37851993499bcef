// Stand-in for the pdf viewer library's OnTapListener: PDFView calls it on a single tap;
// true means the tap was handled.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
