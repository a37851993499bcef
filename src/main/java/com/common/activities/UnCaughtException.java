/*
 * Handles uncaught exceptions by building a plain-text crash report and offering it to the user.
 * uncaughtException drives the flow: it collects the timestamp, device and app details from
 * addInformation, and the stack trace, then logs the report. It then adjusts the floating UI and
 * hands the text to sendErrorMail. sendErrorMail shows a dialog on its own looper thread, where
 * "OK" ends the process and "Report" calls launchEmailApp to open an email client and then exit.
 * commApp is assigned only inside addInformation, so launchEmailApp depends on addInformation
 * having run first.
 */
package com.common.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.View;

import com.velverio.dialogs.MessageDialog;
import com.velverio.patron.CommApp;
import com.velverio.services.PatronQr_UI_Service;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

import velverio.patron.common.R;

/**
 * Meant to be installed as a thread's default handler; the constructor only stores the two
 * references and does no other setup.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * Passed to CommApp's screen resolution and skin type lookups when the report is built.
     */
    Activity activity;
    CommApp commApp;
    boolean busy = false;
    /**
     * Set in sendErrorMail and read later by the "Report" click listener to build the email
     * subject.
     */
    String systemName = "";
    boolean finished = false;

    public UnCaughtException(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

    }

    /**
     * Appends newline-terminated "Label: value" lines to the given text and returns the longer
     * string. If reading package info throws, the error is logged, a fallback line is added and
     * the rest is still collected.
     */
    private String addInformation(String message) {
        commApp = (CommApp) context.getApplicationContext();
        message += "Locale: " + Locale.getDefault() + '\n';

        try {
            PackageInfo pi = CommApp.getAppPackageInfo(context);
            if (pi != null) {
                message += "Package: " + pi.packageName + "\n";
                String version = pi.versionCode + "." + pi.versionName;
                message += "AppVersion: " + version + "\n";
            }
        } catch (Exception e) {
            Log.e("CustomExceptionHandler", "Error", e);
            message += "Could not get Version information for " + context.getPackageName();
        }

        message += "DID: " + commApp.getSerialNoFromPreferenceOrOS() + "\n";
        message += "Phone Model: " + Build.MODEL + "\n";
        message += "Android Version: " + Build.VERSION.RELEASE + "\n";
        // screenResolution is called twice, and its first and second elements are printed joined
        // by "x".
        message += "Screen Resolution: " + commApp.screenResolution(activity)[0] + "x" + commApp.screenResolution(activity)[1] + "\n";
        message += "Skin Type: " + commApp.getSkinType(activity) + "\n";
        message += "Board: " + Build.BOARD + "\n";
        message += "Brand: " + Build.BRAND + "\n";
        message += "Device: " + Build.DEVICE + "\n";
        message += "Host: " + Build.HOST + "\n";
        message += "ID: " + Build.ID + "\n";
        message += "Model: " + Build.MODEL + "\n";
        message += "Product: " + Build.PRODUCT + "\n";
        message += "Type: " + Build.TYPE + "\n";
        // A single StatFs snapshot of the data directory feeds both the total and the available
        // size, so the two figures describe the same moment.
        StatFs stat = getStatFs();
        message += "Total Internal memory: " + getTotalInternalMemorySize(stat) + "\n";
        message += "Available Internal memory: " + getAvailableInternalMemorySize(stat) + "\n";
        return message;
    }

    /**
     * Returns free bytes as block count times block size.
     */
    private long getAvailableInternalMemorySize(StatFs stat) {
        long blockSize;
        long availableBlocks;
        // On API 18 and below, the int-returning getters are used and the values are widened to
        // long before multiplying. For example, 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000, a result that is too large for an int.
        if (Build.VERSION.SDK_INT <= 18) {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        return availableBlocks * blockSize;
    }

    private StatFs getStatFs() {
        File path = Environment.getDataDirectory();
        return new StatFs(path.getPath());
    }

    /**
     * Same calculation as the available size, but it uses the total block count, so the result is
     * the full size of the data partition in bytes.
     */
    private long getTotalInternalMemorySize(StatFs stat) {
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT <= 18) {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        } else {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }
        return totalBlocks * blockSize;
    }

    /**
     * Tries a mailto SENDTO intent addressed to CommApp's crash-report address. Every path either
     * exits right after starting the email activity or exits once the shown message dialog is
     * dismissed.
     */
    public void launchEmailApp(Context context, String subject, String text) {
        String toEmailAddress = commApp.getCrashReportToEmailID();
        try {
            String uriText = "mailto:" + toEmailAddress + "?subject=" + subject + "&body=" + text;
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(uriText));
            // A null result means no installed app handles the mailto URI, so the user is told to
            // set up an account instead.
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {

                context.startActivity(emailIntent);
                System.exit(0);
            } else {

                final AlertDialog dialog = new MessageDialog(context, "Please configure your email account to send report further");
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                });
            }

        } catch (ActivityNotFoundException e) {


            // Fallback when starting SENDTO throws ActivityNotFoundException. It sends the same
            // subject and text as extras through a chooser limited to the rfc822 type.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            String[] to = {toEmailAddress};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("message/rfc822");
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            System.exit(0);

        } catch (Exception e) {

            final AlertDialog dialog = new MessageDialog(context, "Unable to send email.Please check your email configuration" + " to send report further");
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
        }
    }

    public void sendErrorMail(final String ErrorContent) {

        // Starts from the string resource and is overridden by the current BaseActivity's system
        // name when one exists.
        systemName = context.getResources().getString(R.string.system_name);
        BaseActivity baseActivity = BaseActivity.getActivityContext;
        if (baseActivity != null) {
            systemName = baseActivity.getSystemName();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is built and shown on a fresh thread that prepares its own Looper.
        // Looper.loop then keeps that thread alive to deliver the button clicks.
        new Thread() {
            public void run() {
                Looper.prepare();
                builder.setTitle("Sorry");
                builder.create();
                // "OK" ends the process with status 0 without sending anything.
                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        System.exit(0);
                    }
                });

                builder.setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        String subject = "Unfortunately, " + systemName + " Application has stopped.";
                        // The email body is the full report, with blank lines before and after it.
                        String body = " " + '\n';
                        body += "\n";
                        body += ErrorContent;
                        body += "\n";
                        body += "\n";
                        launchEmailApp(context, subject, body);
                    }


                });
                builder.setMessage("Unfortunately, " + systemName
                        + " Application has stopped.");
                builder.show();
                Looper.loop();
            }
        }.start();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The StringWriter collects the stack trace text that printStackTrace writes through
        // printWriter.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        try {
            Date curDate = new Date();
            String errorReport = "";
            errorReport += "Error Report collected on : " + curDate.toString();
            errorReport += '\n';
            errorReport += '\n';
            errorReport += "Informations :";
            errorReport += '\n';
            // addInformation must run before sendErrorMail because it sets commApp, which
            // launchEmailApp reads.
            errorReport = addInformation(errorReport);
            errorReport += "\n";
            errorReport += "\n";
            errorReport += "Stack:\n";
            e.printStackTrace(printWriter);
            errorReport += result.toString();
            printWriter.close();
            errorReport += "\n";
            errorReport += "****  End of current Report ***";
            Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + errorReport);
            // Hides the static overlay button owned by PatronQr_UI_Service, if it exists, before
            // the crash dialog appears.
            if (PatronQr_UI_Service.overlayedButton != null) {
                PatronQr_UI_Service.overlayedButton.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= 23 && BaseActivity.getActivityContext != null) {
                BaseActivity.getActivityContext.setFloatingActionButton();
            }
            sendErrorMail(errorReport);
        } catch (Throwable ct) {
            Log.e(UnCaughtException.class.getName(), "Error while sending error e-mail", ct);
            System.exit(1);
        }
    }
}
