package com.common.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.MemberInfo;
import com.velverio.patron.TicketRecord;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{

    public static CommonListActivity getActivityContext;

    RelativeLayout listContainer;
    LinearLayout bottomLayout,button2Layout,emptyLayout;
    PullToRefreshListView listView;
    RXProgressDialog loadingDialog;
    DatabaseHelper databaseHelper;
    ArrayList<RXProgressDialog> progressDialogs = new ArrayList<RXProgressDialog>();


    int lastSelectedPos = 0;
    public boolean isMyOffersWhileAtt = false;
    public String currentListSystemID = "";
    boolean isReloadingViaOne = false, isReloadingViaTwo = false;
    public boolean IsCommunicationInProcess = false;

    public static class ForegroundTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The reference is captured from the static field when the task is constructed, so a task
         * built before the activity sets getActivityContext holds null. Only the finishing check
         * below reads it; everything else goes through the static field.
         */
        private final WeakReference<CommonListActivity> activityReference = new WeakReference<>(CommonListActivity.getActivityContext);

        int itemType;
        int listMode = 0;
        boolean continueOnError = true;
        boolean finished = false;
        boolean isMainList, isTicketListType, isAltItemType, isMyOffersType;
        String[] commandResult;
        public boolean isTriggeredForBack;
        ArrayList<HashMap<String,String>> itemMaps;
        TicketRecord [] ticketRecords;
        Item[] items;
        CommApp app;

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            CommonListActivity activity = activityReference.get();
            // This early return skips every flag reset and dialog dismissal below, so
            // CommApp.isProcessing stays true from onPreExecute.
            if (activity == null || activity.isFinishing()) return;

            if (itemType == 88)
            {
                boolean isForceTimeOut = false;
                if (app != null)
                    isForceTimeOut = app.IsTimeout() == 1;

                // commandResult must be non-null with a first element here and below. For itemType
                // 88, a result other than "100" or an app timeout of 1 is logged.
                if (!commandResult[0].equals("100") || isForceTimeOut)
                {
                    getActivityContext.databaseHelper.logDetails("MYOFFERS", "", "", true);
                }
            }

            // A failed or unfinished load is retried once through the same button's click. The
            // "1_via_2" and "2_via_1" prefs record that the retry was taken, so a second failure
            // with the pref already set falls through to the normal result handling.
            if (!finished || !commandResult[0].equals("0"))
            {
                if (getActivityContext.isReloadingViaOne)
                {
                    String which = CommApp.getValueFromPref("1_via_2");
                    if (CommApp.ReplaceNullsWithEmpty(which).length() == 0)
                    {
                        if (app != null)
                            app.saveToPref("1_via_2", "1");

                        getActivityContext.isReloadingViaOne = false;
                        try
                        {
                            // This is the same condition onPreExecute uses to show and register
                            // the loading dialog. Dismissal must match it, or dialogs left open
                            // for the scan or claim flow would be closed early.
                            if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                            {
                                if (null != getActivityContext.progressDialogs && getActivityContext.progressDialogs.size() > 0)
                                {
                                    for (int i =0; i<getActivityContext.progressDialogs.size(); i++) {
                                        RXProgressDialog progressDialog = getActivityContext.progressDialogs.get(i);
                                        BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, progressDialog);
                                    }
                                }
                                // progressDialogs is initialised at declaration, so clearing
                                // outside the null check does not throw.
                                getActivityContext.progressDialogs.clear();

                                CommApp.isProgressDlgShowing = false;
                            }
                        } catch (Exception ignored) {}

                        CommApp.isProcessing = false;
                        CommApp.isProgressDlgShowing = false;
                        getActivityContext.isMyOffersWhileAtt = false;
                        // The click starts a fresh load, and returning here leaves that load's own
                        // task to handle results and the remaining cleanup.
                        getActivityContext.bottomLayout.performClick();
                        return;
                    }
                }
                else if (getActivityContext.isReloadingViaTwo)
                {
                    String which = CommApp.getValueFromPref("2_via_1");
                    if (CommApp.ReplaceNullsWithEmpty(which).length() == 0)
                    {
                        if (app != null)
                            app.saveToPref("2_via_1", "1");

                        getActivityContext.isReloadingViaTwo = false;
                        try
                        {
                            if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                            {
                                if (null != getActivityContext.progressDialogs && getActivityContext.progressDialogs.size() > 0)
                                {
                                    for (int i =0; i<getActivityContext.progressDialogs.size(); i++) {
                                        RXProgressDialog progressDialog = getActivityContext.progressDialogs.get(i);
                                        BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, progressDialog);
                                    }
                                }
                                getActivityContext.progressDialogs.clear();

                                CommApp.isProgressDlgShowing = false;
                            }
                        } catch (Exception ignored) {}

                        CommApp.isProcessing = false;
                        CommApp.isProgressDlgShowing = false;
                        getActivityContext.isMyOffersWhileAtt = false;
                        getActivityContext.button2Layout.performClick();
                        return;
                    }
                }
            }

            // Both reload flags are cleared before handling results, so a later failure on this
            // screen does not retry again.
            getActivityContext.isReloadingViaOne = false;
            getActivityContext.isReloadingViaTwo = false;

            // slist is never assigned, so setupListLayout always receives an empty string for it.
            String slist = "";
            if (commandResult[0].equals("0"))
            {
                CommApp.isDlListRedirectSuccess = true;
                String sID1 = "", sID2 = "", sID3 = "", currentPoints = "", currentWallets = "", currentWalletsB64;

                if (app != null)
                {
                    sID1 = app.getAppSubSystemId1();
                    sID2 = app.getAppSubSystemId2();
                    sID3 = app.getAppSubSystemId3();

                    if (CommApp.isUserRegistered())
                    {
                        MemberInfo memberInfo = app.getMemberInfo();
                        memberInfo.ApplyMemberInfoNullCheck();
                        currentPoints = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);
                        currentWalletsB64 = memberInfo.szPatronWalletTypesB64;
                        currentWallets = CommApp.ReplaceNullsWithEmpty(currentWalletsB64);
                    }
                }

                String forward = CommApp.getValueFromPref("isForFirstMO"), fromGameOfferUpdates = CommApp.getValueFromPref("isUponBC720"), fromGameClaims = CommApp.getValueFromPref("isUponBC725");

                if (getActivityContext != null)
                    getActivityContext.setupListLayout(itemType, fromGameOfferUpdates, fromGameClaims, forward, currentPoints, slist, currentWallets);

                if (itemType == 88)
                {
                    String currentClickedButton = getActivityContext.currentListSystemID;
                    if (currentClickedButton == sID1)
                    {
                        if (app != null)
                            app.saveToPref("CurrentClickedButton", "1");
                    } else if (currentClickedButton == sID2)
                    {
                        if (app != null)
                            app.saveToPref("CurrentClickedButton", "2");
                    } else if (currentClickedButton == sID3)
                    {
                        if (app != null)
                            app.saveToPref("CurrentClickedButton", "3");
                    }
                }

                if (getActivityContext != null)
                    getActivityContext.setHeaderAndBackTitle();

                // Types 88, 34 and 51 go through displayListResults. Only 88 uses the ticket map
                // and all others use the item map.
                if (itemType != 88 && itemType != 34 && itemType != 51)
                {
                    if (getActivityContext != null)
                        getActivityContext.populateList(itemType, Constant.finalItemHashMapList, items, continueOnError);
                } else
                {
                    if (getActivityContext != null)
                    {
                        if (itemType == 88)
                            getActivityContext.displayListResults(itemType, Constant.finalTicketHashMapList, items, ticketRecords,
                                    continueOnError, getActivityContext.loadingDialog, itemMaps);
                        else
                            getActivityContext.displayListResults(itemType, Constant.finalItemHashMapList, items, ticketRecords,
                                    continueOnError, getActivityContext.loadingDialog, itemMaps);
                    }
                }

                if (this.isTriggeredForBack || listMode == 2)
                {
                    if (getActivityContext != null)
                    {
                        // Centre the last selected row in the visible list area
                        getActivityContext.listView.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                int height = getActivityContext.listView.getHeight();
                                int height2 = getActivityContext.listContainer.getHeight();
                                // The view is posted so heights are read after layout. For
                                // example, a 1200 px list inside an 800 px container gives 1200/2
                                // - 800/2 = 200 px from the top.
                                getActivityContext.listView.setLvsmoothScrollToPositionFromTop(getActivityContext.lastSelectedPos, height / 2 - height2 / 2, 1);
                            }
                        });
                    }
                }

                if (getActivityContext != null)
                {
                    // The transition is skipped only for a back-triggered itemType 88.
                    // isMyOfferFromListItemClick suppresses one transition and is then consumed.
                    if (!isTriggeredForBack || itemType != 88)
                    {
                        if (CommApp.isMyOfferFromListItemClick && itemType == 88)
                        {
                            CommApp.isMyOfferFromListItemClick = false;
                        }
                        else
                        {
                            if (getActivityContext != null)
                                getActivityContext.animateListTransition(isTriggeredForBack);
                        }
                    }
                }
            }
            else
            {
                // With continueOnError false, the list is drawn from whatever was loaded.
                // Otherwise the adapter is cleared and commandResult[1] is shown as the error, so
                // a failing result needs at least two elements.
                if (!continueOnError)
                {
                    if (getActivityContext != null)
                        getActivityContext.setHeaderAndBackTitle();

                    if (isMainList)
                    {
                        if (isTicketListType)
                        {
                            if (getActivityContext != null)
                                getActivityContext.displayListResults(itemType, Constant.finalTicketHashMapList, items, ticketRecords,
                                        continueOnError, getActivityContext.loadingDialog, itemMaps);
                        }
                        else
                        {
                            if (getActivityContext != null)
                                getActivityContext.populateList(itemType, Constant.finalItemHashMapList, items, continueOnError);
                        }
                    } else
                    {
                        if (getActivityContext != null)
                            getActivityContext.displayListResults(itemType, Constant.finalTicketHashMapList, items, ticketRecords,
                                    continueOnError, getActivityContext.loadingDialog, itemMaps);
                    }

                    if (this.isTriggeredForBack || listMode == 2)
                    {
                        if (getActivityContext != null)
                        {
                            getActivityContext.listView.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    int height = getActivityContext.listView.getHeight();
                                    int height2 = getActivityContext.listContainer.getHeight();
                                    getActivityContext.listView.setLvsmoothScrollToPositionFromTop(getActivityContext.lastSelectedPos, height / 2 - height2 / 2, 1);
                                }
                            });
                        }
                    }

                    if (getActivityContext != null)
                    {
                        getActivityContext.animateListTransition(this.isTriggeredForBack);
                    }
                } else
                {
                    if (getActivityContext != null)
                    {
                        getActivityContext.listView.setAdapter(null);
                        getActivityContext.setHeaderAndBackTitle();

                        getActivityContext.showDialogList(commandResult[1], continueOnError);

                        getActivityContext.animateListTransition(this.isTriggeredForBack);
                    }
                }
            }

            // Cleanup exceptions are swallowed so the flag resets after this block always run.
            try
            {
                if (getActivityContext != null && ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty))
                {
                    if (null != getActivityContext.progressDialogs && getActivityContext.progressDialogs.size() > 0)
                    {
                        for (int i =0; i<getActivityContext.progressDialogs.size(); i++) {
                            RXProgressDialog progressDialog = getActivityContext.progressDialogs.get(i);
                            BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, progressDialog);
                        }
                    }
                    getActivityContext.progressDialogs.clear();
                }

                // These one-shot flags from the scan and claim flows are consumed here, along with
                // the dialogs those flows left open.
                if (CommApp.isCompClaimedOverMyOfferList)
                {
                    CommApp.isCompClaimedOverMyOfferList = false;
                    BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, BaseActivity.getActivityContext.D1);
                }

                if (CommApp.isListLoadFromScanPrintResponse)
                {
                    CommApp.isListLoadFromScanPrintResponse = false;
                    CommApp.isInScanScreen = false;

                    if (BaseActivity.getActivityContext.f0 != null)
                        BaseActivity.getActivityContext.dismissProgressDialog(getActivityContext, BaseActivity.getActivityContext.f0);
                }

                // An update pref of "1" is cleared so the scan screen update is handled once.
                String popup = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("scanscreen_update"));
                if (popup.equals("1"))
                {
                    if (app != null)
                        app.saveToPref("scanscreen_update", "");

                    CommApp.isInScanScreenToSaveUpdate = false;
                }

                if (CommApp.isScannedDataEmpty)
                {
                    CommApp.isScannedDataEmpty = false;
                    CommApp.isInScanScreen = false;
                }

                CommApp.isProgressDlgShowing = false;
            } catch (Exception ex)
            {
                ex.toString();
            }

            // These resets run after both success and error paths, and are skipped only by the
            // early returns above.
            if (getActivityContext != null)
                getActivityContext.IsCommunicationInProcess = false;

            CommApp.isProcessing = false;
            CommApp.isProgressDlgShowing = false;
            if (getActivityContext != null)
                getActivityContext.isMyOffersWhileAtt = false;

            CommApp.isForMyOfferListFromGameView = false;

            if (app != null)
            {
                // System updates are handled after every processing flag is cleared.
                app.HandleAppSystemUpdates(CommonListActivity.getActivityContext, true);
                CommApp.RxCommLog("CL FOREGROUND TASK PST", "ITEM TYPE:" + itemType);
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            CommApp.isProcessing = true;
            if (getActivityContext != null)
            {
                getActivityContext.emptyLayout.setVisibility(View.INVISIBLE);
                getActivityContext.listView.setVisibility(View.INVISIBLE);
            }

            String sysID = "";
            if (itemType == 85)
            {
                if (getActivityContext != null)
                    getActivityContext.emptyLayout.setVisibility(View.INVISIBLE);
            }

            if (app != null)
                sysID = app.getAppSystemId();

            // Without list header support, every type counts as a main list and 121 or 88 count as
            // tickets. With it, 88, 34 and 51 are split out of the main list.
            if (!Constant.isAppSupportListHeader(sysID))
            {
                isMainList = true;
                isTicketListType = itemType == 121 || itemType == 88;
                isAltItemType = false;
                isMyOffersType = false;
            } else
            {
                isMainList = itemType != 88 && itemType != 34 && itemType != 51;
                isTicketListType = false;
                isAltItemType = itemType == 34 || itemType == 51;
                isMyOffersType = itemType == 88;
            }

            if (getActivityContext != null)
            {
                // Each run creates a new dialog. Earlier ones stay in progressDialogs until the
                // post-execute loop dismisses them and clears the list.
                getActivityContext.loadingDialog = new RXProgressDialog(getActivityContext);
                getActivityContext.loadingDialog.setMessage("Please wait");
                getActivityContext.loadingDialog.setCancelable(false);
                getActivityContext.loadingDialog.setCanceledOnTouchOutside(false);
            }

            // Opening from a push sets continueOnError to false. A failed load then still renders
            // the list instead of showing an error dialog. The title is the same in both branches.
            if(getActivityContext.getIntent().hasExtra("for_push") && getActivityContext.getIntent().getBooleanExtra("for_push", false))
            {
                if (getActivityContext != null)
                    getActivityContext.loadingDialog.setTitle("Loading");

                continueOnError = false;
            }else
            {
                if (getActivityContext != null)
                    getActivityContext.loadingDialog.setTitle("Loading");
            }

            if (getActivityContext != null)
            {
                // Showing and registering use the same condition as the dismissal in
                // onPostExecute, so every registered dialog is later closed.
                if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                    getActivityContext.loadingDialog.show();
            }

            if (null != getActivityContext.progressDialogs)
            {
                if ((!CommApp.isListLoadFromScanPrintResponse && !CommApp.isCompClaimedOverMyOfferList) || CommApp.isScannedDataEmpty)
                    getActivityContext.progressDialogs.add(getActivityContext.loadingDialog);
            }

            if (getActivityContext != null)
            {
                getActivityContext.animateListTransition(isTriggeredForBack);
            }

            // The flag is set even when the dialog was not shown for a scan or claim load;
            // onPostExecute always resets it.
            CommApp.isProgressDlgShowing = true;
        }
    }

}
