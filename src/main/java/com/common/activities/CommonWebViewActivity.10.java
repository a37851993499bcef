package com.common.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.product.util.Constant;
import com.product.util.MyLayout;
import com.product.util.MyWebView;
import com.product.util.Util;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import velverio.patron.common.R;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener{
    // Static reference to the current instance, used by the inner tasks and listeners below.
    public static CommonWebViewActivity getActivityContext;
    CommApp commApp;
    FrameLayout fLayout_wvBackground;
    FrameLayout fLayout_wb, fLayout_wbg;
    RelativeLayout rlayout_webViewRoot;
    MyWebView wv_common;
    PDFView pdfViewer;
    TextView tv_errorMessage;
    MyLayout rlayout_wvContainer;
    Button btn_map, btnBack;
    ImageView ibtn_close;
    TextView tv_addHeader;
    String currentUrl3, css;
    boolean isAllowBack = true;
    boolean isOpenLinkInNewWebView = false;
    String lastUrl = "";
    String backText = "Back";
    ArrayList<HashMap<String, Object>> webViewHistory = new ArrayList<>();
    // Stays -1 until a back press on the history path sets it.
    int historyWVCount = -1;
    // -1 means no layer is chosen to close.
    int indexOfLoadedLayout = -1;
    boolean isLoaded = false;
    // Color.parseColor reads this as #AARRGGBB: alpha 0x01 of 0xFF over black, so the colour is
    // almost fully transparent despite the name.
    String deviceWhiteColor = "#01000000";

    //*******************************************************************************************************
    //Method to handle when user press phone back button from webpage
    void goBack(){
        try{
            if(btn_map!= null){
                if(btn_map.isShown()){
                    btn_map.setVisibility(View.INVISIBLE);
                }
            }
            wv_common.setVisibility(View.VISIBLE);
            int layoutCount = 0;
            // Reset first so the history path, which never assigns an index, reaches the reload
            // branch of the runnable and does not remove a stale layer.
            indexOfLoadedLayout = -1;
            //Removes the closed layer, destroying its web views, and resumes the layer below it
            final Runnable restoredWebViewLayout =new Runnable() {
                @Override
                public void run() {
                    toggleWebViewState("onResume", wv_common);
                    View child = null;
                    if(indexOfLoadedLayout > -1){
                        if(fLayout_wbg != null){
                            child = fLayout_wbg.getChildAt(indexOfLoadedLayout);
                        }
                        if(child != null){
                            if(child.getClass() == FrameLayout.class){
                                FrameLayout frameLayout = (FrameLayout) child;
                                int childCnt = frameLayout.getChildCount();
                                if (childCnt > 0) {
                                    for (int i = 0; i < childCnt; i++) {
                                        View v = ((FrameLayout) frameLayout).getChildAt(i);
                                        // Exact class comparison: only views whose class is
                                        // WebView itself are paused and destroyed; subclasses of
                                        // WebView are left as they are.
                                        if(v.getClass() == WebView.class){
                                            WebView wv = (WebView) v;
                                            // Paused before destroy so the page stops running
                                            // before it is torn down.
                                            toggleWebViewState("onPause", wv);
                                            wv.destroy();
                                        }
                                    }
                                }
                                frameLayout.destroyDrawingCache();
                            }
                            // Removing a child shifts the later indexes down, so the new top layer
                            // is found again by the child count below.
                            fLayout_wbg.removeViewAt(indexOfLoadedLayout);
                            if(fLayout_wbg!= null){
                                int count = fLayout_wbg.getChildCount();
                                if (count > 0) {
                                    View ch = fLayout_wbg.getChildAt(count - 1);
                                    if(ch != null){
                                        if(ch.getClass() == FrameLayout.class){
                                            FrameLayout frameLayout = (FrameLayout) ch;
                                            int childCnt = frameLayout.getChildCount();
                                            if(childCnt > 0){
                                                for (int i = 0; i < childCnt; i++) {
                                                    View v = ((FrameLayout) frameLayout).getChildAt(i);
                                                    if(v.getClass() == WebView.class){
                                                        WebView wv = (WebView) v;
                                                        // The layer now on top becomes the visible one, so
                                                        // its web views are resumed.
                                                        toggleWebViewState("onResume", wv);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The last layer is gone: the stack is hidden and the base web
                                    // view takes over.
                                    isLoaded = true;
                                    fLayout_wbg.setVisibility(View.INVISIBLE);
                                    wv_common.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else{
                        fLayout_wbg.setVisibility(View.INVISIBLE);
                        wv_common.setVisibility(View.VISIBLE);
                        wv_common.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                        fLayout_wvBackground.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                        rlayout_webViewRoot.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                        wv_common.loadUrl("");
                        loadCurrentItem(true);
                    }
                }
            };
            if(fLayout_wbg != null){
                layoutCount = fLayout_wbg.getChildCount();
            }
            // The back text is chosen for the layer that will be on top after this close. With one
            // layer left, the next back press leaves the stack.
            if (layoutCount == 1)
            {
                // With one layer left, show Home when the page was opened from home
                if (isExURLFromHome)
                {
                    // Cleared so the Home label is applied only once per page opened from home.
                    isExURLFromHome = false;
                    backText = "Home";
                }
            }
            else
            {
                backText = "Back";
            }
            // With no stacked layers, back steps through webViewHistory instead.
            if(layoutCount <= 0){
                if (webViewHistory != null) {
                    int c = webViewHistory.size();
                    if (c > 0) {
                        webViewHistory.remove(c - 1);
                    }
                    // For example, with 3 entries a back press leaves 2 and reloads the current
                    // item; with 1 entry it leaves 0 and the activity finishes.
                    historyWVCount = webViewHistory.size();
                }
                if (historyWVCount > 0) {
                    fLayout_wb.setVisibility(View.INVISIBLE);
                    wv_common.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                    fLayout_wvBackground.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                    rlayout_webViewRoot.setBackgroundColor(Color.parseColor(deviceWhiteColor));
                    wv_common.loadUrl("");
                    runAfterAnimation(restoredWebViewLayout, 100, R.anim.slide_right_child, rlayout_wvContainer);
                } else {
                    // These static flags on CommApp are set before finishing and outlive this
                    // activity.
                    CommApp.isMemberPageWvFooter = true;
                    CommApp.isWebViewLoadedViaIpUrl = false;
                    finish();
                    overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                }
            } else {
                // Closing the last stacked layer: links open in place again and the header returns
                // to the base page.
                if(layoutCount == 1){
                    isOpenLinkInNewWebView = false;
                    if(CommApp.isShareLinkEnabled())
                        this.ibtn_close.setVisibility(View.VISIBLE);
                    BaseActivity.getActivityContext.setBackButtonText(btnBack, backText);
                    refreshHeaderLayout();
                }
                // Scans from the top child down. Only children whose class is exactly FrameLayout
                // count as layers, and the first one found is the one closed.
                for (int i = layoutCount - 1; i >= 0; i--) {
                    View ch = null;
                    if (fLayout_wbg != null) {
                        ch = fLayout_wbg.getChildAt(i);
                    }
                    if (ch.getClass() == FrameLayout.class) {
                        // Must be assigned before runAfterAnimation is called, because the
                        // runnable looks up the layer by this index.
                        indexOfLoadedLayout = i;
                        runAfterAnimation(restoredWebViewLayout, 500, R.anim.slide_right_child, ch);
                        if (fLayout_wbg != null) {
                            layoutCount = fLayout_wbg.getChildCount();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e){
            // Any exception ends back handling at the point it was thrown, with the screen left as
            // it was.
            String mesg = e.toString();
        }
    } //End method goBack()
    //*******************************************************************************************************

    //*******************************************************************************************************
    //Method to build content values for a popup log entry
    ContentValues buildPopupValues(String popupsource, String gameinfo){
        ContentValues cv = new ContentValues();
        cv.put("PopupSource", popupsource);
        cv.put("AttendancePoints", "");
        cv.put("AttendanceGameInfo", gameinfo);
        cv.put("NodeID", "");
        cv.put("GamePoints", "");
        cv.put("PerformActionMessage", "");
        cv.put("ItemType", "");
        cv.put("ItemTitle", "");
        cv.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
        cv.put("AttendanceTicketsCount", "");
        cv.put("PerformActionImageURL", "");
        return cv;
    } //End method buildPopupValues()
    //*******************************************************************************************************

    //********************************************************************************************************
    //Fetches the contact page and its css into local files and shows the page
    class ContactAsyncTask extends AsyncTask<Void, Void, Void> {
        File cacheDir, cssfile, htmlFile;
        String htmlName = "", cssName = "", cssData = "", extrastyleData = "", extrastyle = "", data = "";
        URL htmlUrl, cssURL;
        String urlcss, urlhtml;
        boolean isSuccess = false;
        RXProgressDialog progressDlg, statusProgDlg;

        public ContactAsyncTask(String css, String html) {
            urlcss = css;
            urlhtml = html;
            // Caching is enabled in the constructor, before any network call of this task.
            Util.sharedInstance(getActivityContext).enableCaching(CommonWebViewActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Starts the Progress Bar and Status Dialog
            progressDlg = new RXProgressDialog(CommonWebViewActivity.this);
            progressDlg.setTitle("Loading");
            progressDlg.setMessage("Please wait");
            progressDlg.setCancelable(false);
            progressDlg.setCanceledOnTouchOutside(false);

            statusProgDlg = new RXProgressDialog(CommonWebViewActivity.this);
            statusProgDlg.setTitle("Loading");
            statusProgDlg.setMessage("Please wait");
            statusProgDlg.setCancelable(false);
            statusProgDlg.setCanceledOnTouchOutside(false);

            progressDlg.show();
            CommApp.isProgressDlgShowing = true;
            //assigning local values
            htmlName = "ContactUs.html";
            cssName = "Common.css";
            //creating a cache folder and file name to be cached
            cacheDir = new File(CommonWebViewActivity.this.getFilesDir() + File.separator + "ContactUS");
            // mkdir creates a single level and its result is ignored, so an existing folder is
            // fine.
            cacheDir.mkdir();
            htmlFile = new File(cacheDir, htmlName);
            cssfile = new File(cacheDir, cssName);
        }

        @Override
        protected Void doInBackground(Void... params) {
            //fetch the css file if not available locally
            if (!cssfile.exists()) {
                try {
                    cssURL = new URL(urlcss);
                    BufferedReader in = new BufferedReader(new InputStreamReader(cssURL.openStream()));
                    String line = "";
                    //read each line from the css file
                    while ((line = in.readLine()) != null) {
                        // readLine drops line endings, so the lines are joined with no separator
                        // between them.
                        cssData += line;
                    }
                    in.close();
                } catch (IOException e) {
                    // read failures leave the css data as read so far
                }
                //writing the cssfiledata to local if not exists
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(cssfile);
                    fileOutputStream.write(cssData.getBytes());
                    fileOutputStream.close();
                } catch (Exception ex) {
                    // write failures are ignored
                }
            }
            //fetching the html file if not available locally
            if (!htmlFile.exists()) {
                try {
                    htmlUrl = new URL(urlhtml);
                    BufferedReader in = new BufferedReader(new InputStreamReader(htmlUrl.openStream()));
                    String line = "";
                    //read each line from the html file
                    while ((line = in.readLine()) != null) {
                        data += line;
                    }
                    in.close();
                    isSuccess = true;//set true on successfully fetching the html data
                } catch (Exception e) {
                    // isSuccess stays false and an error message is shown
                }
                //writing the html data to local if not exists
                try {
                    // The html file is written only after a complete read, so a partial page is
                    // never cached.
                    if (isSuccess) {
                        FileOutputStream fileOutputStream = new FileOutputStream(htmlFile);
                        fileOutputStream.write(data.getBytes());
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    // write failures are ignored
                }
            } else {
                // A cached html file counts as success without any network access.
                isSuccess = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure the 211 message is shown, and dismissing it finishes the activity.
            if (isSuccess == false) {
                String userMessage = commApp.get211ErrorCodeMessage("211");
                AlertDialog messageDialog = new MessageDialog(getActivityContext, userMessage);
                messageDialog.show();
                messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                    }
                });
                dismissProgressDialog(CommonWebViewActivity.this, progressDlg);
                CommApp.isProgressDlgShowing = false;
            } else {
                dismissProgressDialog(CommonWebViewActivity.this, progressDlg);
                CommApp.isProgressDlgShowing = false;
                currentUrl3 = "" + htmlFile.getAbsolutePath();
                css = "" + cssfile.getAbsolutePath();

                // The path is never null after the "" prefix, so the existence check is what
                // guards against a failed write.
                if (currentUrl3 != null && !(currentUrl3.length() <= 0) && new File(currentUrl3).exists()) {
                    isAllowBack = false;

                    // The header's parent differs by app: a FrameLayout when tab view in list is
                    // supported, otherwise a RelativeLayout. The cast must match the parent or it
                    // throws ClassCastException.
                    if (Constant.isAppSupportTabViewInList(commApp.getAppSystemId()))
                        ((FrameLayout.LayoutParams) tv_addHeader.getLayoutParams()).setMargins(0, 0, 0, 0);
                    else
                        ((RelativeLayout.LayoutParams) tv_addHeader.getLayoutParams()).setMargins(0, 0, 0, 0);
                    tv_addHeader.setGravity(Gravity.CENTER);
                    // Stacked layers are dropped so the contact page is the only content.
                    fLayout_wbg.removeAllViews();
                    btnBack.setVisibility(View.VISIBLE);
                    ibtn_close.setVisibility(View.VISIBLE);
                    refreshHeaderLayout();
                    loadHtmlData();
                    wv_common.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (view.getId() == R.id.wv_common) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    isLoaded = true;
                                }
                            }
                            // Returning false leaves the touch to the web view; the first
                            // ACTION_DOWN only marks the page as loaded.
                            return false;
                        }
                    });
                }
            }
        }

    }

    //**************************************************************************************************
    //Checks the content type of the url and loads it accordingly
    private class LoadUrlAsyncTask extends AsyncTask<Void, Void, Void> {
        String url = "";
        WebView targetWebView;
        String contentType = "";

        public LoadUrlAsyncTask(String url, WebView targetWebView) {
            this.url = url;
            this.targetWebView = targetWebView;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url2 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                conn.setRequestMethod("HEAD");
                // If the request fails, contentType stays empty and onPostExecute takes the last
                // branch, which loads the url unless it ends in lowercase ".pdf".
                contentType = conn.getContentType();
                contentType = CommApp.ReplaceNullsWithEmpty(contentType);

            } catch (Exception e) {
                // content type stays as it is
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Set before the content type is checked, so it is true whichever branch follows.
            CommApp.isDlExUrlRedirectSuccess = true;
            if (contentType != null && contentType.length() > 0) {
                // The url checks are reached only when a content type was returned. A url
                // containing ".Pdf" with a non-PDF type is not treated as a PDF.
                if (contentType.toUpperCase().contains("PDF") || url.contains(".PDF") || url.contains(".pdf")) {
                    showOrHideCommLoadingScreen(CommonWebViewActivity.getActivityContext, true, true);
                    pdfViewer.setVisibility(View.VISIBLE);
                    tv_errorMessage.setVisibility(View.GONE);
                    // error message styling
                    tv_errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.itempage_title) + 6);

                    FileLoader.with(CommonWebViewActivity.getActivityContext)
                            .load(url)
                            .fromDirectory("PDFFiles", 1)
                            .asFile(new FileRequestListener<File>() {
                                @Override
                                public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                    // The PDF replaces the target web view, which stays hidden
                                    // from here on.
                                    pdfViewer.setVisibility(View.VISIBLE);
                                    targetWebView.setVisibility(View.GONE);
                                    tv_errorMessage.setVisibility(View.GONE);
                                    File pdfFile = response.getBody();
                                    pdfViewer.fromFile(pdfFile).password(null).defaultPage(0).enableSwipe(true)
                                            .swipeHorizontal(true).enableDoubletap(true)
                                            .enableAntialiasing(true)
                                            .onDraw(new OnDrawListener() {
                                                @Override
                                                public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                                }
                                            })
                                            .onDrawAll(new OnDrawListener() {
                                                @Override
                                                public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                                                }
                                            })
                                            .onPageError(new OnPageErrorListener() {
                                                @Override
                                                public void onPageError(int page, Throwable t) {
                                                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                                                    String errorMsg = "";
                                                    if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                                                        // A message containing "The specified blob" is
                                                        // reported as a missing file. Any other error while
                                                        // online gets the generic text.
                                                        if (t.getMessage().contains("The specified blob")) {
                                                            errorMsg = "Failed to download file :\nThe specified file does not exist.";
                                                        } else
                                                            errorMsg = "The web page could not be loaded because:" + "\nUnable to load the page";
                                                    } else
                                                        errorMsg = "The web page could not be loaded because:" + "\nnet::\nERR_INTERNET_DISCONNECTED";
                                                    pdfViewer.setVisibility(View.GONE);
                                                    targetWebView.setVisibility(View.GONE);
                                                    tv_errorMessage.setVisibility(View.VISIBLE);
                                                    tv_errorMessage.setBackgroundColor(Color.WHITE);
                                                    tv_errorMessage.setTextColor(Color.BLACK);
                                                    tv_errorMessage.setText(errorMsg);
                                                }
                                            })
                                            .onPageChange(new OnPageChangeListener() {
                                                @Override
                                                public void onPageChanged(int page, int pageCount) {

                                                }
                                            })
                                            .onTap(new OnTapListener() {
                                                @Override
                                                public boolean onTap(MotionEvent e) {
                                                    // Returning true marks every tap as handled by this
                                                    // listener.
                                                    return true;
                                                }
                                            })
                                            .onRender(new OnRenderListener() {
                                                @Override
                                                public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                                                    // The loading screen is hidden once the first pages
                                                    // render, not when the download completes.
                                                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                                                    int pxHt = convertDpToPixels(40, BaseActivity.getActivityContext);
                                                    pdfViewer.setTop(pxHt);
                                                    pdfViewer.setSwipeVertical(true);
                                                    pdfViewer.setFitsSystemWindows(true);
                                                    pdfViewer.setGravity(Gravity.CENTER);
                                                    pdfViewer.setHorizontalScrollBarEnabled(true);
                                                    pdfViewer.setVerticalScrollBarEnabled(true);
                                                }
                                            })
                                            .enableAnnotationRendering(true)
                                            .invalidPageColor(Color.WHITE)
                                            .load();
                                }

                                @Override
                                public void onError(FileLoadRequest request, Throwable t) {
                                    showOrHideCommLoadingScreen(getActivityContext, false, true);
                                    String errorMsg = "";
                                    if (Util.sharedInstance(getActivityContext).isDeviceHasInternet) {
                                        if (t.getMessage().contains("The specified blob")) {
                                            errorMsg = "Failed to download file :\nThe specified file does not exist.";
                                        } else
                                            errorMsg = "The web page could not be loaded because:" + "\nUnable to load the page";
                                    } else
                                        errorMsg = "The web page could not be loaded because:" + "\nnet::\nERR_INTERNET_DISCONNECTED";
                                    pdfViewer.setVisibility(View.GONE);
                                    targetWebView.setVisibility(View.GONE);
                                    tv_errorMessage.setVisibility(View.VISIBLE);
                                    tv_errorMessage.setBackgroundColor(Color.WHITE);
                                    tv_errorMessage.setTextColor(Color.BLACK);
                                    tv_errorMessage.setText(errorMsg);
                                }
                            });
                } else if (contentType.toUpperCase().contains("IMAGE")) {
                    // Wraps the image in a page that scales it down to the viewport width and
                    // centres it both ways with translate(-50%, -50%).
                    String html = "<html><body>" +
                            "<style>img {" +
                            "max-width:100%;" +
                            "position: absolute;" +
                            "top: 50%;" +
                            "left: 50%;" +
                            "-webkit-transform: translate(-50%, -50%);" +
                            "-moz-transform: translate(-50%, -50%);" +
                            "-o-transform: translate(-50%, -50%);" +
                            "-ms-transform: translate(-50%, -50%);" +
                            "transform: translate(-50%, -50%);" +
                            "}</style>" +
                            "<img src='" +
                            TextUtils.htmlEncode(url)
                            + "'/></body></html>";
                    // htmlEncode escaped the quotes and angle brackets above, so the url cannot
                    // close the single-quoted src attribute.
                    this.targetWebView.loadData(html, "text/html", null);
                } else if (contentType.toUpperCase().contains("HTML") ||
                        contentType.toUpperCase().contains("TEXT/PLAIN") ||
                        contentType.toUpperCase().contains("APPLICATION/")) {
                    this.targetWebView.loadUrl(url);
                } else {
                    String errorMsg = "Unable to load the page";
                    if (commApp != null) {
                        // The 113 description is replaced by the generic text when it reads
                        // "unknown … response", with or without a final period.
                        try { // avoid showing the 'Unknown response' message
                            errorMsg = commApp.GetErrorCodeDescription("113");
                            String errorMsg2 = errorMsg.toLowerCase();
                            if (errorMsg2.startsWith("unknown")) {
                                if (errorMsg2.endsWith("response") || errorMsg2.endsWith("response.")) {
                                    errorMsg = "Unable to load the page";
                                }
                            }
                        } catch (Exception e) {
                            errorMsg = "Unable to load the page";
                        }
                    } else {
                        // Without commApp, the error page is built from an empty message.
                        errorMsg = "";
                    }
                    errorMsg = L(errorMsg, false);
                    String mimeType = "text/html";
                    String encoding = "utf-8";

                    // The base URL sets where relative references in the message resolve: the app
                    // assets, or the Fonts folder under filesDir when local fonts are supported.
                    if (!CommApp.isSupportLocalDataFont)
                        this.targetWebView.loadDataWithBaseURL("file:///android_asset/", errorMsg, mimeType, encoding, "");
                    else {
                        String localDataFontsFolder = getFilesDir().getAbsolutePath() + "/Fonts/";
                        this.targetWebView.loadDataWithBaseURL("file://" + localDataFontsFolder, errorMsg, mimeType, encoding, "");
                    }
                }
            } else {
                // Only a lowercase ".pdf" ending is skipped; such a url is left unloaded when no
                // content type was returned.
                if (!url.endsWith(".pdf"))
                    this.targetWebView.loadUrl(url);
            }
        } //End onPostExecute()
    } //End LoadUrlAsyncTask()
    //**************************************************************************************************
} //End class CommonWebViewActivity
