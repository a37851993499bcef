/*
 * A themed RXDialog carrying a popup source string and a goHomeForSwipe flag for callers to read.
 */
package com.velverio.dialogs;

import android.content.Context;

public class RxPopupDialog extends RXDialog {

    public String dialogPopupSource = "";
    public boolean goHomeForSwipe = false;

    public RxPopupDialog(Context context, int dialogTheme) {
        super(context, dialogTheme);
    }
}
