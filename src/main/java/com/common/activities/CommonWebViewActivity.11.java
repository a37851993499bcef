package com.common.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import com.product.util.Constant;
import com.product.util.MyLayout;
import com.product.util.Util;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.ItemFileInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {
    // Static handle to the activity that the nested tasks use as their dialog and Util context. It
    // must be set before any task is constructed.
    public static CommonWebViewActivity getActivityContext;
    CommApp commApp;
    RXProgressDialog progressDialog2;
    FrameLayout contentFrame;
    MyLayout animationLayout;
    String currentUrl3;
    String css;
    boolean allowBackNavigation = true;
    String currentMode = "0";
    String htmlViaIntent = "";
    int itemType = 0;
    // Each entry describes one screen level. It holds "level" (1-based, stored as a string) plus
    // keys prefixed "l<level>", so level 3 uses "l3item-type", "l3siteUrl" and so on.
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();
    String detailId = "";
    boolean isDirectLink = false;
    boolean isLoading = false;

    // Resolves a redirect URL to an item of the selected type and pushes a navigation level for
    // it. If the URL or the lookup fails, it still pushes a placeholder level and shows an error.
    class PerformRedirectionTask extends
            AsyncTask<Void, Void, Void> {

        String itemTypeText;
        String transactionId;
        String itemText;
        String[] result;
        RXProgressDialog progressDialog;
        int itemType = 0;
        String imageUrl = "";
        String description = "";
        String actionDescription = "";
        String extUrl = "";
        int itemPosition = -1;
        boolean animate = false, isForInfoContent = false;
        String url;

        public PerformRedirectionTask(String url, boolean animate,
                                      boolean isForInfoContent) {
            this.url = url;
            this.animate = animate;
            this.isForInfoContent = isForInfoContent;
            Util.sharedInstance(CommonWebViewActivity.getActivityContext)
                    .enableCaching(CommonWebViewActivity.getActivityContext);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            contentFrame.setVisibility(View.INVISIBLE);
            progressDialog = new RXProgressDialog(BaseActivity.getActivityContext);
            progressDialog
                    .setTitle("Loading");
            progressDialog
                    .setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            boolean isValidSiteCode = true;

            if (!url.startsWith("buttontap://actionButton/CompRedirect")
                    && !url.toUpperCase().startsWith("CONTENTREDIRECT")) {
                isValidSiteCode = false;
            } else {
                HashMap<String, Object> hm = CommApp.parseQueryString(url);
                if (hm != null && hm.size() > 0) {
                    Object o1, o2, o3;
                    o1 = hm.get("ITEMTYPE");
                    o2 = hm.get("TXID");
                    o3 = hm.get("TXDID");

                    if (o1 != null)
                        itemTypeText = o1.toString();
                    if (o2 != null)
                        transactionId = o2.toString();
                    // detailId belongs to the activity, not the task, and is written here on the
                    // background thread. It keeps its previous value when the URL has no TXDID.
                    if (o3 != null)
                        detailId = o3.toString();
                }

                // ITEMTYPE and TXID are both required. TXDID is optional. Failing this check
                // leaves itemPosition at -1, which sends onPostExecute down the error branch.
                if (itemTypeText == null || itemTypeText.length() == 0
                        || transactionId == null
                        || transactionId.length() == 0) {
                    isValidSiteCode = false;
                }
            }

            if (isValidSiteCode) {
                final int itemType = CommApp
                        .getItemTypeFromText(itemTypeText);
                // A result of 0 means the text maps to no item type. In that case no command is
                // sent and no item is found.
                if (itemType != 0) {
                    this.itemType = itemType;

                    commApp.m_SelectedItemType = itemType;
                    commApp.m_SelectedItemString = commApp
                            .GetItemText(itemType);

                    // Command 243 reads the item type from m_Data. m_Data1 is "0" here, while
                    // UpdateListAfterHtmlLoad sends the same command with "1".
                    commApp.m_Data = Integer
                            .toString(commApp.m_SelectedItemType);
                    commApp.m_Data1 = "0";
                    String type = "243";
                    result = commApp.Perform_Command(
                            Integer.parseInt(type), "");

                    // Only result code "0" is treated as success. Any other code leaves
                    // itemPosition at -1 without showing the server's message.
                    if (result[0].equals("0")) {
                        Item arrItem[] = commApp.getItem();
                        if (arrItem != null && arrItem.length > 0) {
                            for (int i = 0; i < arrItem.length; i++) {
                                Item item = arrItem[i];
                                if (item != null) {
                                    // This runs before szTransactionID is dereferenced on the next
                                    // line.
                                    item.ApplyItemNullChecks();

                                    if (item.szTransactionID
                                            .equals(transactionId)) {
                                        // The first item whose transaction id matches wins.
                                        // itemPosition is its index in the getItem() array, nulls
                                        // included.
                                        itemPosition = i;
                                        itemText = item.szText;
                                        imageUrl = item.szImageURL;
                                        description = item.szDescription;
                                        actionDescription = item.szActionDescription;
                                        extUrl = item.szExtURL;
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (itemType != 0 && itemTypeText != null
                    && itemTypeText.length() != 0 && transactionId != null) {
                transactionId.length();
            }

            if (itemPosition >= 0) {
                final int site = CommApp.getItemTypeFromText(itemTypeText);
                HashMap<String, Object> hm = new HashMap<String, Object>();
                String key1 = "level";
                // The new level number is the current stack depth plus one. With two entries
                // already on the stack, this entry is level 3 and its keys start with "l3".
                int levelValue1 = navigationStack.size() + 1;
                hm.put(key1, levelValue1 + "");

                // Most values are stored as strings, but item-type is an Integer and the
                // isExtUrl/isFor* flags are Booleans. Readers must cast to match.
                hm.put("l" + hm.get(key1) + "item-type", site);
                hm.put("l" + hm.get(key1) + "imgUrl", imageUrl + "");
                hm.put("l" + hm.get(key1) + "back-title", "Back" + "");
                hm.put("l" + hm.get(key1) + "header-title", itemText + "");
                hm.put("l" + hm.get(key1) + "transacID", transactionId + "");
                boolean isExternalUrl = false;

                // Systems without action-description support mark an item as external when
                // description is "EXTERNALURLS" or the item type is 86. Systems with that support
                // look only at actionDescription.
                if (!Constant.isSupportActionDescription(commApp
                        .getAppSystemId())) {

                    if (description.equals("EXTERNALURLS")
                            || site == 86) {
                        isExternalUrl = true;
                    }
                } else {
                    if (actionDescription.equals("EXTERNALURLS")) {
                        isExternalUrl = true;
                    }
                }
                hm.put("l" + hm.get(key1) + "isExtUrl", isExternalUrl);
                hm.put("l" + hm.get(key1) + "siteUrl", extUrl + "");
                hm.put("l" + hm.get(key1) + "item-pos", itemPosition + "");
                hm.put("l" + hm.get(key1) + "isForInfoContent", isForInfoContent);
                hm.put("l" + hm.get(key1) + "isForDirectLink", isDirectLink);
                // The entry is pushed before loadCurrentItem runs, so that method sees this level
                // as the top of the stack.
                navigationStack.add(hm);

                if (animate) {

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            loadCurrentItem(false);
                        }
                    };

                    runAfterAnimation(r, 100,
                            velverio.patron.common.R.anim.slide_left, animationLayout);
                } else {
                    loadCurrentItem(false);

                }

            } else {
                // A failed redirect still pushes a level, using item-pos "-1" and item-type 0.
                // This keeps the stack depth growing by one per redirect.
                HashMap<String, Object> hm = new HashMap<String, Object>();
                String key = "level";
                int levelValue = navigationStack.size() + 1;
                hm.put(key, levelValue + "");
                hm.put("l" + hm.get(key) + "item-type", 0);
                hm.put("l" + hm.get(key) + "imgUrl", "");
                hm.put("l" + hm.get(key) + "back-title", "Back");
                hm.put("l" + hm.get(key) + "header-title", "");
                hm.put("l" + hm.get(key) + "transacID", "");
                hm.put("l" + hm.get(key) + "isExtUrl", false);
                hm.put("l" + hm.get(key) + "siteUrl", "");
                hm.put("l" + hm.get(key) + "item-pos", "-1");
                hm.put("l" + hm.get(key) + "isForInfoContent", isForInfoContent);
                hm.put("l" + hm.get(key) + "isForDirectLink", isDirectLink);
                navigationStack.add(hm);
                // A level above 1 means a previous screen exists. In that case the error appears
                // after the slide animation. On the first level it is shown immediately.
                if (levelValue > 1) {

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog("No Data Available");
                        }
                    };

                    runAfterAnimation(r, 100,
                            velverio.patron.common.R.anim.slide_left, animationLayout);
                } else {
                    showErrorDialog("No Data Available");
                }
            }
            // Runs on both branches, so the "Loading" dialog and the global flag are always
            // cleared.
            dismissProgressDialog(CommonWebViewActivity.this, progressDialog);
            CommApp.isProgressDlgShowing = false;
            BaseActivity.getActivityContext.handleSystemUpdates();
        }
    }

    // Sends command 243 with m_Data1 "1" for the given item type, then clears CommApp.payLoad. The
    // command result is not inspected.
    public class UpdateListAfterHtmlLoad extends AsyncTask<Void, Void, Void> {

        String[] result;
        RXProgressDialog progressDialog;
        int itemType;

        public UpdateListAfterHtmlLoad(int itemType) {
            this.itemType = itemType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new RXProgressDialog(
                    CommonWebViewActivity.getActivityContext);
            progressDialog
                    .setTitle("Updating");
            progressDialog.setMessage("please wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            commApp.m_SelectedItemType = itemType;
            commApp.m_SelectedItemString = commApp
                    .GetItemText(itemType);

            commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
            commApp.m_Data1 = "1";
            String type = "243";
            result = commApp.Perform_Command(Integer.parseInt(type), "");
            CommApp.payLoad = "";

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            dismissProgressDialog(CommonWebViewActivity.this, progressDialog);
            CommApp.isProgressDlgShowing = false;

            BaseActivity.getActivityContext.handleSystemUpdates();
        }
    }

    // Sends command 33 for one item, with the PIN Base64-encoded in m_Data2. On success it queues
    // a UI message; on failure it shows the server's text.
    class LocalAsyncTask extends AsyncTask<Void, Void, Void> {

        String[] result;
        int itemType;
        int itemPos;
        String pin, pValue, extraInfo, extraInfo2;

        public LocalAsyncTask(final int itemType, final long itemPos,
                              final String pin, String pValue, String extraInfo, String extraInfo2) {
            this.itemType = itemType;
            // The long position is narrowed to int. Values outside the int range lose their high
            // bits.
            this.itemPos = (int) itemPos;
            this.pin = pin;
            this.pValue = pValue;
            this.extraInfo = extraInfo;
            this.extraInfo2 = extraInfo2;
            Util.sharedInstance(CommonWebViewActivity.getActivityContext)
                    .enableCaching(CommonWebViewActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            CommApp.DismissAlertPopups("");
            CommApp.DismissDialogPopups("pc");

            // progressDialog2 may be null, and then no dialog is shown. show() is skipped while
            // the activity is finishing, because showing a window for a finishing activity can
            // throw.
            if (progressDialog2 != null) {
                if (!isFinishing()) {
                    progressDialog2.show();
                }
                progressDialog2.setCanceledOnTouchOutside(false);
                CommApp.isProgressDlgShowing = true;
            }
        }

        @Override
        protected Void doInBackground(Void... param) {
            // This assignment sets both m_SelectedItemType and m_Data to the task's item type.
            commApp.m_Data = Integer.toString(commApp.m_SelectedItemType = itemType);
            commApp.m_Data1 = Integer.toString(itemPos);

            commApp.m_Data2 = pin;

            // Base64.DEFAULT wraps lines and appends a newline. getBytes() uses the platform
            // charset. A null pin throws here on the background thread.
            commApp.m_Data2 = Base64.encodeToString(commApp.m_Data2.getBytes(),
                    Base64.DEFAULT);

            String strMemberToken = commApp.getMemberInfo().szAccountID;

            int command = 33;

            result = commApp.Perform_Command(command, commApp.getDeviceInformation(
                    getActivityContext, getActivityContext));
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);

            dismissProgressDialog(CommonWebViewActivity.this, progressDialog2);
            // On success the code reads result[2] as the message and result[3], so the result
            // array needs at least four entries.
            if (result[0].equals("0")) {
                CommApp.isClaimedFromHTML = true;

                // Fallback text is supplied only for item types 34 and 51. For other types the
                // empty server message is stored as is.
                if (result[2].length() <= 0) {
                    // This reads the activity's itemType, not the item type this task was created
                    // with.
                    int currentItemType = CommonWebViewActivity.this.itemType;
                    if (currentItemType == 34) {
                        result[2] = "Promotion offered successfully.";
                    } else if (currentItemType == 51) {
                        result[2] = "Event registered successfully.";
                    }
                }

                ContentValues cv = createPerformActionValues(result[2], pValue,
                        Integer.toString(CommonWebViewActivity.this.itemType), result[3]);
                UIMsgStack.InsertUIMsgStack(cv);

            } else {
                System.out.println(result[1]);
                CommApp.mesgDialog = new MessageDialog(
                        CommonWebViewActivity.getActivityContext, result[1]);
                CommApp.mesgDialog.show();
                CommApp.mesgDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
            }

            // Runs for both success and failure.
            BaseActivity.getActivityContext.resetMemberNameinSharedPref();

            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);
        }

    }

    // Sends command 25 for commApp.m_SelectedItemType, then loads the downloaded HTML. The
    // progress dialog it closes is the one opened by listClickAsyncTask.
    class CallHtmlDownloadCommand extends
            AsyncTask<Void, Integer, Void> {

        String[] result;
        ItemFileInfo itemFileInfo;
        String itemKey = "";

        public CallHtmlDownloadCommand(int itemType, String itemKey) {
            Util.sharedInstance(CommonWebViewActivity.getActivityContext)
                    .enableCaching(CommonWebViewActivity.this);
            this.itemKey = itemKey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            publishProgress(1);

            commApp.m_Data = "" + commApp.m_SelectedItemType;
            String type = "25";
            result = commApp.Perform_Command(Integer.parseInt(type), "");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result2) {
            super.onPostExecute(result2);

            // Success also requires a non-empty szHtmlLocalPath that exists on disk. Otherwise "No
            // Data Available" is shown.
            if (this.result[0].equals("0")) {
                itemFileInfo = commApp.getItemFileInfo();
                if (itemFileInfo != null) {
                    itemFileInfo.ApplyItemFileInfoNullCheck();
                    currentUrl3 = itemFileInfo.szHtmlLocalPath;
                    css = itemFileInfo.szCssLocalPath;

                    htmlViaIntent = itemFileInfo.szHtmlFilePath;

                    // The dialog is dismissed before the error dialog is shown.
                    if (currentUrl3 == null || currentUrl3.length() <= 0) {
                        if (progressDialog2 != null
                                && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                        CommApp.isProgressDlgShowing = false;
                        showErrorDialog("No Data Available");
                    } else {

                        File cFile = new File(currentUrl3);
                        if (!cFile.exists()) {
                            if (progressDialog2 != null
                                    && progressDialog2.isShowing()) {
                                progressDialog2.dismiss();
                            }
                            CommApp.isProgressDlgShowing = false;
                            showErrorDialog("No Data Available");
                        } else {
                            loadHtmlData();
                        }
                    }

                }
                dismissProgressDialog(CommonWebViewActivity.this,
                        progressDialog2);
                CommApp.isProgressDlgShowing = false;
            } else {
                dismissProgressDialog(CommonWebViewActivity.this,
                        progressDialog2);
                CommApp.isProgressDlgShowing = false;
                showErrorDialog(this.result[1]);
            }

            // The global flags are cleared whichever branch ran.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);
        }
    }

    // Sends command 32 for the tapped item. If the item's HTML is already on disk, it loads it
    // directly. Otherwise it hands off to CallHtmlDownloadCommand.
    class listClickAsyncTask extends
            AsyncTask<Void, Void, Void> {

        String[] result;
        ItemFileInfo itemFileInfo;
        boolean isDone = false;
        String itemKey = "";
        int itemPos;
        int itemType;

        public listClickAsyncTask(int itemPos, int itemType, String itemKey) {
            this.itemPos = itemPos;
            this.itemType = itemType;

            this.itemKey = itemKey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommApp.isProcessing = true;
            isLoading = true;

            if (progressDialog2 != null) {
                progressDialog2.show();
                progressDialog2.setCanceledOnTouchOutside(false);
                CommApp.isProgressDlgShowing = true;
            }
        }

        @Override
        protected Void doInBackground(Void... viewId) {
            commApp.m_Data = Integer.toString(commApp.m_SelectedItemType = itemType);
            commApp.m_Data1 = Integer.toString(itemPos);

            publishProgress();

            String type = "32";
            result = commApp.Perform_Command(Integer.parseInt(type), "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            super.onPostExecute(result1);

            // Runs before the result check, so system updates are handled even on the path that
            // returns early to start the download.
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);

            if (result[0].equals("0")) {
                itemFileInfo = commApp.getItemFileInfo();
                if (itemFileInfo == null) {
                    isDone = true;
                } else {
                    itemFileInfo.ApplyItemFileInfoNullCheck();
                    currentUrl3 = itemFileInfo.szHtmlLocalPath;
                    css = itemFileInfo.szCssLocalPath;

                    htmlViaIntent = itemFileInfo.szHtmlFilePath;

                    // szHtmlFilePath must be non-empty even when a local copy exists. An empty
                    // value ends the flow with an error.
                    if (htmlViaIntent == null || htmlViaIntent.length() <= 0) {
                        isDone = true;
                        showErrorDialog("No Data Available");
                    } else {

                        if (currentUrl3 == null || currentUrl3.length() == 0
                                || !new File(currentUrl3).exists()) {
                            // The download task takes over the dialog and state cleanup
                            new CallHtmlDownloadCommand(itemType, itemKey)
                                    .execute();
                            // Returning here skips the dismissal and flag resets below.
                            // progressDialog2 stays visible for the download task to close.
                            return;
                        } else {

                            isDone = true;
                            // Back navigation is disabled only when a cached local file is loaded
                            // directly, not after an error.
                            allowBackNavigation = false;
                            loadHtmlData();
                        }
                    }
                }
            } else {
                isDone = true;
                showErrorDialog(result[1]);
            }
            dismissProgressDialog(CommonWebViewActivity.this,
                    progressDialog2);
            CommApp.isProgressDlgShowing = false;

            if (isDone) {

                isLoading = false;
                CommApp.isProcessing = false;
            }
            commApp.HandleAppSystemUpdates(
                    CommonWebViewActivity.getActivityContext, true);
        }
    }
}
