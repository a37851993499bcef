package com.common.activities;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Util;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * The tasks, dialogs and the list adapter all use this static reference, so it must be set
     * before any of them runs.
     */
    public static CommonListActivity getActivityContext;
    CommApp commApp;
    PullToRefreshListView listView;
    ImageView headerImage2;

    private class LoadUrlAsyncTask extends AsyncTask<Void, Void, Void> {

        String contentType = "";
        WebView webView;
        String pageUrl = "";
        RXProgressDialog progressDialog;

        public LoadUrlAsyncTask(String url, WebView webView) {
            this.pageUrl = url;
            this.webView = webView;
        }

        // Reads the content type of the page with a HEAD request
        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(pageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");

                contentType = connection.getContentType();

                contentType = CommApp.ReplaceNullsWithEmpty(contentType);


            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new RXProgressDialog(CommonListActivity.getActivityContext);

            if (progressDialog != null) {
                progressDialog.setTitle("Loading");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // The content type is empty when the HEAD request threw or the server sent none; the
            // URL then decides, below.
            if (contentType != null && contentType.length() > 0) {
                if (!contentType.toUpperCase().contains("PDF") ) {
                    if (contentType.toUpperCase().contains("IMAGE")) {
                        // An image is wrapped in an img tag, so the WebView lays it out as a page.
                        final String imageHtml = "<html><head></head><body><img src=\"" + pageUrl + "\"></body></html>";

                        webView.loadDataWithBaseURL("", imageHtml, "text/html", "utf-8", "");
                    } else if (contentType.toUpperCase().contains("HTML") || contentType.toUpperCase().contains("TEXT/PLAIN") || contentType.toUpperCase().contains("APPLICATION/BINARY")) {
                        CommApp.isPreviewHTMLShowing = true;
                        webView.loadUrl(pageUrl);
                    } else {
                        String errorFinalMessage = "Unable to load the page";
                        try {
                            String errorMessage = "";
                            if (commApp != null) {
                                errorMessage = commApp.GetErrorCodeDescription("113");
                            }
                            String errorMessageLower = errorMessage.toLowerCase();
                            // A description such as "Unknown response." is swapped for the generic
                            // text; any other description is shown as is.
                            if (errorMessageLower.startsWith("unknown")) {
                                if (errorMessageLower.endsWith("response") || errorMessageLower.endsWith("response.")) {
                                    errorFinalMessage = "Unable to load the page";
                                } else {
                                    errorFinalMessage = errorMessage;
                                }
                            } else {
                                errorFinalMessage = errorMessage;
                            }
                        } catch (Exception eX) {

                        }
                        final String imageHTML = buildHtmlPage(errorFinalMessage);
                        // The base URL decides where relative references in the error page
                        // resolve: the app assets, or the Fonts folder under the files directory.
                        if (!CommApp.isSupportLocalDataFont) {
                            webView.loadDataWithBaseURL("file:///android_asset/", imageHTML, "text/html", "utf-8", "");
                        } else {
                            String fileBasePath = "file://" + (getFilesDir()).getAbsolutePath() + "/Fonts/";
                            webView.loadDataWithBaseURL(fileBasePath, imageHTML, "text/html", "utf-8", "");
                        }
                    }
                } else {
                    CommApp.isPreviewHTMLShowing = true;
                    // Below API 23 the PDF is shown through the document viewer page; on API 23
                    // and later the URL is loaded directly.
                    if (Build.VERSION.SDK_INT < 23) {
                        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pageUrl);
                    } else {
                        webView.loadUrl(pageUrl);
                    }
                }
            } else {
                // With no content type, the URL suffix decides: a .pdf address not already wrapped
                // in the viewer link is opened through the document viewer, and any other address
                // is loaded as is.
                if (pageUrl.toLowerCase().endsWith(".pdf") && !pageUrl.startsWith("https://docs.google.com/gview?embedded=true&url=")) {
                    webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pageUrl);
                }
                if (!pageUrl.endsWith(".pdf")) {
                    webView.loadUrl(pageUrl);
                }
            }
        }
    }

    public class SimpleListAdapter extends BaseAdapter {

        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;
        Typeface typeface;

        public SimpleListAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
            this.items = items;
            // The inflater comes from the static activity reference, not from the activity
            // argument.
            inflater = (LayoutInflater) getActivityContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * The row position serves as the item id.
         */
        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int position) {
            return position;
        }
    }


    class MyChromeClientWithoutLoading extends WebChromeClient {

        private View mVideoProgressView;
        WebView webView;
        RXProgressDialog progressDialog;
        RxPopupDialog popupDialog;
        Handler handler = new Handler();
        boolean pageLoaded = false;

        public MyChromeClientWithoutLoading(RXProgressDialog progressDialog, WebView webView, RxPopupDialog popupDialog) {
            this.webView = webView;
            this.popupDialog = popupDialog;
            // A null progress dialog means there is no loading phase: the WebView is shown at once
            // and the shared loading screen is hidden.
            if (progressDialog != null) {
                this.progressDialog = progressDialog;
                pageLoaded = false;
            } else {
                webView.setVisibility(View.VISIBLE);
                showOrHideCommLoadingScreen(CommonListActivity.getActivityContext, false, true);
                CommApp.isProgressDlgShowing = false;
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The view is inflated once and returned again on later calls.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(CommonListActivity.getActivityContext);
                if (inflater != null)
                    mVideoProgressView = inflater.inflate(velverio.patron.common.R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            String systemName = getSystemName();
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(CommonListActivity.getActivityContext);
            dialog.setTitle(systemName)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false);
            android.app.AlertDialog alert = dialog.create();
            alert.setCanceledOnTouchOutside(false);
            // The alert is kept in CommApp so code elsewhere can reach it while it is open.
            CommApp.commAlertDialog = alert;
            alert.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            CommApp.isPreviewInProgress = progress;
            // Progress runs from 0 to 100; only the final value closes the loading dialog and
            // shows the popup.
            if (progress == 100) {
                try {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            CommApp.isPreviewHTMLShowing = false;
                        }
                        CommApp.isProgressDlgShowing = false;
                    }
                    if (popupDialog != null && !popupDialog.isShowing()) {
                        popupDialog.show();
                        CommApp.isPreviewHTMLShowing = true;
                    }

                } catch (Exception eX) {
                    CommApp.isProgressDlgShowing = false;
                }
                pageLoaded = true;
            }
        }
    }

    class DownloadHTMLTask extends AsyncTask<Void, Void, Void> {
        String firstUrl = "";
        String firstPath = "";
        String secondUrl = "";
        String secondPath = "";
        String urlOne;
        String urlTwo;
        RXProgressDialog progressDialog;
        RxPopupDialog popupDialog;
        File firstFile = null;
        File secondFile = null;
        File cacheDir = null;
        boolean filesReady = false;
        String systemId;
        WebView webView;

        public DownloadHTMLTask(String urlOne, String urlTwo, String systemId, WebView webView, RxPopupDialog popupDialog) {
            this.urlOne = urlOne;
            this.urlTwo = urlTwo;
            this.systemId = systemId;
            this.webView = webView;
            this.popupDialog = popupDialog;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String systemIdTemp = "";
            if (commApp != null) {
                systemIdTemp = commApp.getCurrAppSystemId();
                systemIdTemp += "_MYOFFERS";
            }
            // Cached files go in a folder named after the current system id with "_MYOFFERS"
            // added.
            cacheDir = new File(getFilesDir() + File.separator + systemIdTemp);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            firstUrl = urlOne;
            secondUrl = urlTwo;
            String firstFileName = firstUrl.substring(firstUrl.lastIndexOf("/") + 1);
            String secondFileName = secondUrl.substring(secondUrl.lastIndexOf("/") + 1);
            firstFile = new File(cacheDir, firstFileName);
            secondFile = new File(cacheDir, secondFileName);
            firstPath = firstFile.getAbsolutePath();
            secondPath = secondFile.getAbsolutePath();
            filesReady = true;
            boolean ready1 = false;
            // This starts true so an empty or already cached second file doesn't fail the pair;
            // the second file is only fetched after the first one is ready.
            boolean ready2 = true;
            // A file already on disk is reused without fetching it again.
            if (firstFile != null && firstFile.exists()) {
                filesReady = true;
                ready1 = true;
            }
            if (firstFile != null) {
                if (!firstFile.exists() && firstUrl != null && firstUrl.length() > 0) {
                    ready1 = fetchToFile(firstUrl, firstFile);
                    filesReady = ready1;
                }
            }
            if (filesReady) {
                if (secondFile != null) {
                    if (!secondFile.exists() && secondUrl != null && secondUrl.length() > 0) {
                        ready2 = fetchToFile(secondUrl, secondFile);
                        filesReady = ready2;
                    }
                }
            }
            // Both flags decide the outcome, whatever the earlier steps left in filesReady.
            filesReady = (ready1 && ready2);
            CommApp.isPreviewHTMLShowing = true;

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown here and stays up until onPostExecute.
            progressDialog = new RXProgressDialog(CommonListActivity.getActivityContext);
            if (progressDialog != null) {
                progressDialog.setTitle("Loading");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                CommApp.isProgressDlgShowing = true;
                CommApp.isPreviewHTMLShowing = true;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (filesReady == false) {
                boolean showGenericErrorMessage = true;
                // With a connection present, the failure is reported with code 1211 for this
                // system id; without one, with the code 100 message.
                if (Util.sharedInstance(CommonListActivity.getActivityContext).isDeviceHasInternet) {
                    showGenericErrorMessage = false;
                }
                String errorMessage = "";
                if (showGenericErrorMessage) {
                    if (commApp != null) {
                        errorMessage = commApp.get100ErrorCodeMessage();
                    }
                    showPreviewErrorDialog(errorMessage);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommApp.isProgressDlgShowing = false;
                } else {
                    if (commApp != null) {
                        errorMessage = commApp.get1211ErrorCodeMessage("1211", systemId);
                    }
                    showPreviewErrorDialog(errorMessage);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommApp.isProgressDlgShowing = false;
                }

            } else {
                if (popupDialog != null) {
                    popupDialog.show();
                }
                CommApp.isPreviewHTMLShowing = true;
                loadPreviewFiles(firstPath, secondPath, webView);
            }

            // Every path ends with the dialog dismissed and the flag cleared.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CommApp.isProgressDlgShowing = false;
        }
    }
}
