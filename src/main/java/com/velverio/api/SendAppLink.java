/*
 * Keeps the send-app-link dialog in a static field, so code without a reference to the screen that
 * opened it can still close it.
 */
package com.velverio.api;

/**
 * The send-app-link view. The code that shows it keeps its dialog in the static field, so the
 * view can be closed from anywhere through dismissSALView.
 */
public class SendAppLink
{
    public static com.velverio.dialogs.RXDialog dialog;

    /**
     * Closes the send-app-link dialog last shown. Does nothing when it is null or not showing.
     */
    public static void dismissSALView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
