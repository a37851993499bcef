/*
 * Keeps a local "Nodes" database table in step with node records that arrive either from a remote
 * mobile service query or from a push payload, and then may restart beacon monitoring. The network
 * path runs constructor → Fetch_MS_Nodes (token request, login, client rebuild, query) →
 * processQueriedNodes → Handle_On_MSNODES_Data → InsertOrUpdate_POSRecords → goto_NEXT. The push
 * path runs parseNodesDataUponPush → InsertOrUpdate_POSRecords → stopiBeaconManager → goto_NEXT.
 * Both paths share their counters and flags through the CommApp application object and static
 * CommApp fields, not through this class, so separate instances see the same sync state.
 */
package com.common.ms;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.common.activities.BaseActivity;
import com.game.classes.TokenCallback;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.ServiceFilterResponse;
import com.microsoft.windowsazure.mobileservices.TableQueryCallback;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class MSNodes {
    DatabaseHelper databaseHelper;
    CommApp commApp;

    /**
     * Takes both the database context and the CommApp from the static current activity, which must
     * be non-null here. Field initialisers run before this body, so MS_NODES_FETCH_LIMIT already
     * holds 1000 when it is passed on. The fetch starts only if a client already exists on
     * CommApp, and it is handed to runOnUiThread.
     */
    public MSNodes(boolean mobSvcNodes_OnStartupFlag, String mobSvcNodes_PDT) {
        databaseHelper = new DatabaseHelper(BaseActivity.getActivityContext);
        commApp = ((CommApp) BaseActivity.getActivityContext.getApplication());
        // Resets the shared mobile service parameters, passing the current local Nodes row count.
        // This must happen before the fetch so the counters read later in Handle_On_MSNODES_Data
        // start from this reset.
        commApp.InitMobSvcParams(0, 0,
                MS_NODES_FETCH_LIMIT, databaseHelper.getRecordsCount("Nodes"),
                true);
        // Both values are stored on CommApp for other code; no method in this class reads them
        // back.
        commApp.mobSvcNodes_OnStartupFlag = mobSvcNodes_OnStartupFlag;
        commApp.mobSvcNodes_PDT = mobSvcNodes_PDT;
        if (commApp.mClient != null) {
            BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
                public void run() {
                    Fetch_MS_Nodes();
                }
            });
        }
    }


    /**
     * Sets only the helper and the application object. It resets no counters and starts no fetch,
     * so the caller must invoke Fetch_MS_Nodes or parseNodesDataUponPush itself. The application
     * context must be a CommApp, or the cast throws.
     */
    public MSNodes(Context context) {
        databaseHelper = new DatabaseHelper(context);
        commApp = (CommApp) context.getApplicationContext();
    }

    /**
     * Upserts each item into the local Nodes table, keyed by NodeID, and adds per-row results to
     * CommApp's MSSuccessCount, MSFailureCount and MSEmptyCount. If the Nodes table check fails on
     * any row, the method returns at once, and that row and all later rows add nothing to the
     * counters.
     */
    private void InsertOrUpdate_POSRecords(List<Nodes> MS_nodes_result) {
        // Recomputed for every valid row from the count of existing rows with the same NodeID:
        // zero means insert, anything else means update.
        boolean CreateNewRecordFlag = false;
        // Sticky 0/1 flags, added to the totals on every pass
        int MS_SuccessCnt = 0, MS_FailureCnt = 0, MS_EmptyCnt = 0;
        for (int i = 0; i < MS_nodes_result.size(); i++) {
            Nodes nodes = MS_nodes_result.get(i);
            String ID = CommApp.ReplaceNullsWithEmpty(nodes.ID);
            String _nodeID = CommApp.ReplaceNullsWithEmpty(nodes.NodeID);
            String Purpose = CommApp.ReplaceNullsWithEmpty(nodes.Purpose);
            // A row is written only when ID, NodeID and Purpose are all non-empty; otherwise it
            // counts as empty. Purpose is tested untrimmed, so a value of only spaces passes here
            // and is then stored as an empty string after the trim below.
            if (ID != null && ID.length() > 0 && _nodeID != null && _nodeID.length() > 0 && Purpose != null && Purpose.length() > 0) {
                // Single quotes are doubled inside the quoted literal, so a NodeID of O'B becomes
                // 'O''B' in the where clause used for the existence count.
                String whereClause = " NodeID = '" + _nodeID.replace("'", "''") + "' ";
                CreateNewRecordFlag = (databaseHelper.GetRecordsCount("Nodes", whereClause) == 0);
                String _nodeDescription = CommApp.ReplaceNullsWithEmpty(nodes.NodeDescription);
                String _merchantID = CommApp.ReplaceNullsWithEmpty(nodes.MerchantID);
                String _uUID = CommApp.ReplaceNullsWithEmpty(nodes.UUID);
                String _major = CommApp.ReplaceNullsWithEmpty(nodes.Major);
                String _minor = CommApp.ReplaceNullsWithEmpty(nodes.Minor);
                String _bluetoothID = CommApp.ReplaceNullsWithEmpty(nodes.BluetoothID);
                String _serialNumber = CommApp.ReplaceNullsWithEmpty(nodes.SerialNumber);
                String _brand = CommApp.ReplaceNullsWithEmpty(nodes.Brand);
                String _model = CommApp.ReplaceNullsWithEmpty(nodes.Model);
                String _nodeLocationImagePath = CommApp.ReplaceNullsWithEmpty(nodes.NodeLocationImagePath);
                String _lastDetectedTime = CommApp.ReplaceNullsWithEmpty(nodes.LastDetectedTime);
                String _lastUpdatedDateTime = CommApp.ReplaceNullsWithEmpty(nodes.LastUpdatedDateTime);
                String _nodeEntryImagePath = CommApp.ReplaceNullsWithEmpty(nodes.NodeEntryImagePath);
                String _nodeExitImagePath = CommApp.ReplaceNullsWithEmpty(nodes.NodeExitImagePath);
                String _regionState = CommApp.ReplaceNullsWithEmpty(nodes.RegionState);
                String _proximity = CommApp.ReplaceNullsWithEmpty(nodes.Proximity);
                String _timeInterval = CommApp.ReplaceNullsWithEmpty(nodes.TimeInterval);
                String _purpose = CommApp.ReplaceNullsWithEmpty(nodes.Purpose).trim();
                String _lastDetectedProximity = CommApp.ReplaceNullsWithEmpty(nodes.LastDetectedProximity);
                String _compType = CommApp.ReplaceNullsWithEmpty(nodes.CompType);
                String _compTypeDescription = CommApp.ReplaceNullsWithEmpty(nodes.CompTypeDescription);
                String _itemTransactionID = CommApp.ReplaceNullsWithEmpty(nodes.ItemTransactionID);
                String _itemTransactionDetailID = CommApp.ReplaceNullsWithEmpty(nodes.ItemTransactionDetailID);
                String _queryString = CommApp.ReplaceNullsWithEmpty(nodes.QueryString);
                String _androidQueryString = CommApp.ReplaceNullsWithEmpty(nodes.AndroidQueryString);
                String _firstDetectedTime = CommApp.ReplaceNullsWithEmpty(nodes.FirstDetectedTime);
                String _ComptypeButtonText = CommApp.ReplaceNullsWithEmpty(nodes.ComptypeButtonText);
                String _ComptypeImageURL = CommApp.ReplaceNullsWithEmpty(nodes.ComptypeImageURL);
                String _MinimumRSSI = CommApp.ReplaceNullsWithEmpty(nodes.MinimumRSSI);
                String _MaximumRSSI = CommApp.ReplaceNullsWithEmpty(nodes.MaximumRSSI);
                String _NodeName = CommApp.ReplaceNullsWithEmpty(nodes.NodeName);
                // A blank AccessLogFlag becomes "0" and a blank ShowClaimButton becomes "1".
                // Non-blank values are stored untrimmed, so " 1 " is kept as " 1 ".
                String _AccessLogFlag = CommApp.ReplaceNullsWithEmpty(nodes.AccessLogFlag).trim().length() == 0 ? "0" : CommApp.ReplaceNullsWithEmpty(nodes.AccessLogFlag);
                String _ShowClaimButton = CommApp.ReplaceNullsWithEmpty(nodes.ShowClaimButton).trim().length() == 0 ? "1" : CommApp.ReplaceNullsWithEmpty(nodes.ShowClaimButton);

                ContentValues ContVal = new ContentValues();
                ContVal.put("ID", ID);
                ContVal.put("NodeID", _nodeID);
                ContVal.put("NodeDescription", _nodeDescription);
                ContVal.put("MerchantID", _merchantID);
                ContVal.put("UUID", _uUID);
                ContVal.put("Major", _major);
                ContVal.put("Minor", _minor);
                ContVal.put("BluetoothID", _bluetoothID);
                ContVal.put("SerialNumber", _serialNumber);
                ContVal.put("Brand", _brand);
                ContVal.put("Model", _model);
                ContVal.put("NodeLocationImagePath", _nodeLocationImagePath);
                ContVal.put("LastUpdatedDateTime", _lastUpdatedDateTime);
                ContVal.put("NodeEntryImagePath", _nodeEntryImagePath);
                ContVal.put("NodeExitImagePath", _nodeExitImagePath);
                ContVal.put("RegionState", _regionState);
                ContVal.put("Proximity", _proximity);
                ContVal.put("TimeInterval", _timeInterval);
                ContVal.put("Purpose", _purpose);
                ContVal.put("LastDetectedProximity", _lastDetectedProximity);
                ContVal.put("CompType", _compType);
                ContVal.put("CompTypeDescription", _compTypeDescription);
                ContVal.put("ItemTransactionID", _itemTransactionID);
                ContVal.put("ItemTransactionDetailID", _itemTransactionDetailID);
                ContVal.put("QueryString", _queryString);
                ContVal.put("AndroidQueryString", _androidQueryString);
                ContVal.put("FirstDetectedTime", _firstDetectedTime);
                ContVal.put("CompTypeButtonText", _ComptypeButtonText);
                ContVal.put("CompTypeImageURL", _ComptypeImageURL);
                ContVal.put("MinimumRSSI", _MinimumRSSI);
                ContVal.put("MaximumRSSI", _MaximumRSSI);
                ContVal.put("NodeName", _NodeName);
                ContVal.put("AccessLogFlag", _AccessLogFlag);
                ContVal.put("ShowClaimButton", _ShowClaimButton);
                // LastDetectedTime and IsInside are written only on insert. An update therefore
                // keeps whatever those two columns already hold locally.
                if (CreateNewRecordFlag) {
                    ContVal.put("LastDetectedTime", _lastDetectedTime);
                    ContVal.put("IsInside", "");
                    if (!databaseHelper.isTableExists("Nodes", true))
                        return;
                    // A result of -1 counts as a failure. A successful insert also raises
                    // updateLastUpdatedTimeFlag, which Handle_On_MSNODES_Data checks on a later
                    // empty fetch.
                    long InsertOk = databaseHelper.executeInsertQuery("Nodes", ContVal);
                    if (InsertOk != -1) {
                        MS_SuccessCnt = 1;
                        commApp.updateLastUpdatedTimeFlag = true;
                    } else
                        MS_FailureCnt = 1;
                } else {
                    String[] selectionArgs = new String[]{_nodeID};
                    if (!databaseHelper.isTableExists("Nodes", true))
                        return;
                    // The update binds NodeID as an argument instead of quoting it. A successful
                    // update raises updateLastUpdatedTimeFlag but leaves MS_SuccessCnt alone, so
                    // only inserts feed MSSuccessCount.
                    int ReturnVal = databaseHelper.executeUpdateQuery("Nodes", ContVal, "NodeID = ? ", selectionArgs);
                    if (ReturnVal != -1) {
                        commApp.updateLastUpdatedTimeFlag = true;
                    } else
                        MS_FailureCnt = 1;
                }
            } else
                MS_EmptyCnt = 1;

            // Worked trace: three rows that are an insert that succeeds, a row with no Purpose,
            // and an update that succeeds add 3 to MSSuccessCount, 2 to MSEmptyCount and 0 to
            // MSFailureCount.
            commApp.MSSuccessCount = commApp.MSSuccessCount + MS_SuccessCnt;
            commApp.MSFailureCount = commApp.MSFailureCount + MS_FailureCnt;
            commApp.MSEmptyCount = commApp.MSEmptyCount + MS_EmptyCnt;
        }

    }

    ///region Mobile Service Calls
    private final int MS_NODES_FETCH_LIMIT = 1000;

    /**
     * Runs three asynchronous steps in sequence: request a token through the current activity, log
     * in with that token, then query the Nodes table. A failed token request goes straight to
     * goto_NEXT and leaves every counter untouched.
     */
    public void Fetch_MS_Nodes() {

        BaseActivity.getActivityContext.sendPostApiToGetMobileAppServiceToken(new TokenCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                System.out.println("Token Received: " + response);

                // Inside the login callback, the shared client is replaced with a new one built
                // from the stored "mobAuthAppSvcURL" preference and appKey, and the logged-in user
                // is attached to it. If preferences are unavailable, serviceUrl keeps its earlier
                // value. A malformed URL is rethrown as a RuntimeException on the callback, and
                // then no query runs.
                commApp.mClient.login("windowsazureactivedirectory", response, (mobileServiceUser, exception, serviceFilterResponse) -> {
                    try {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
                        if (sharedPreferences != null) {
                            serviceUrl = sharedPreferences.getString("mobAuthAppSvcURL", "");
                            Log.i("TAG", "InitMobSvcParams: mobAuthAppSvcURL" + serviceUrl.toString());

                        }


                        // Later users of commApp.mClient get this rebuilt client, not the one that
                        // performed the login.
                        commApp.mClient = new MobileServiceClient(serviceUrl, appKey, BaseActivity.getActivityContext);
                        commApp.mClient.setCurrentUser(mobileServiceUser);
                    } catch (MalformedURLException e) {
                        throw new RuntimeException(e);
                    }


                    // A single query asks for at most MS_NODES_FETCH_LIMIT rows, and nothing in
                    // this class asks for a further page.
                    commApp.mClient.getTable(Nodes.class).top(MS_NODES_FETCH_LIMIT).execute(new TableQueryCallback<Nodes>() {
                        @RequiresApi(api = Build.VERSION_CODES.Q)
                        @Override
                        public void onCompleted(List<Nodes> result, int count, Exception exception, ServiceFilterResponse response) {
                            processQueriedNodes(result, exception, response);
                        }
                    });
                });
            }

            @Override
            public void onFailure(Throwable error) {
                System.out.println("Error: " + error.getMessage());
                goto_NEXT();
            }
        });

    }

    /**
     * serviceUrl is filled in by the login callback before the client is rebuilt, and appKey is
     * passed to that client as its application key.
     */
    String placeholder = "", serviceUrl = "", appKey = "ABCDEFGHIJK";

    /**
     * count is the value processQueriedNodes passes in, not the service's row count. If count or
     * the list is zero, no rows are written and only the error or reset handling runs. Otherwise
     * the batch is upserted, MSPageCount is advanced and goto_NEXT follows.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void Handle_On_MSNODES_Data(List<Nodes> result, int count, Exception exception, ServiceFilterResponse response) {
        if (result == null)
            result = new ArrayList<Nodes>();

        if (count == 0 || result.size() == 0) {
            int nodesCount = databaseHelper.getRecordsCount("Nodes");
            // When an error comes back, the first two failures (fail count 0 and 1) each increment
            // the counter and continue through goto_NEXT. From the third failure on, the method
            // returns without goto_NEXT only if the local table is empty. For example, with a fail
            // count of 2 and 5 local rows, it falls through to goto_NEXT below.
            if (exception != null) {
                ((MobileServiceException) exception).getLocalizedMessage();
                if (commApp.m_MS_Network_FailCnt < 2) {
                    commApp.m_MS_Network_FailCnt = commApp.m_MS_Network_FailCnt + 1;
                    goto_NEXT();
                    return;
                } else if (nodesCount == 0)
                    return;
            } else {
                // With no error, a non-zero total marks the data as changed. A pending changed
                // flag then resets the counts through ResetCounts and clears the flag, so the
                // reset happens at most once per raised flag.
                if (commApp.MSTotalCount > 0) {
                    commApp.updateLastUpdatedTimeFlag = true;
                }
                if (commApp.updateLastUpdatedTimeFlag) {
                    commApp.ResetCounts(0, 0);
                    commApp.updateLastUpdatedTimeFlag = false;
                }
            }
            // Load The Next Item
            goto_NEXT();
            return;
        }

        int DL_NodesCount = result.size();
        if (DL_NodesCount <= 0)
            return;

        InsertOrUpdate_POSRecords(result);

        int SRes = 0, FRes = 0, ERes = 0;
        int nodesCount = databaseHelper.getRecordsCount("Nodes");
        if (commApp.MSSuccessCount > 0) {
            SRes = commApp.MSSuccessCount;
        }

        if (commApp.MSFailureCount > 0) {
            FRes = commApp.MSFailureCount;
        }
        if (commApp.MSEmptyCount > 0) {
            ERes = commApp.MSEmptyCount;
        }

        // Advanced once for each batch that reaches the upsert, whatever the per-row outcomes
        // were.
        commApp.MSPageCount = commApp.MSPageCount + 1;

        goto_NEXT();
    }

    /**
     * Turns the list size into the count argument, but only when CommApp's total is zero at entry.
     * Otherwise it passes 0 and stores 0. Trace: a first call with 10 rows passes count 10 and
     * stores 10. A next call with 10 rows passes count 0 and stores 0, so that batch takes the
     * empty branch of Handle_On_MSNODES_Data and is not written.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    void processQueriedNodes(List<Nodes> itemList, Exception exception, ServiceFilterResponse response) {

        if (itemList == null)
            itemList = new ArrayList<Nodes>();

        int MS_TotalCount = 0;
        if (commApp.MSTotalCount == 0) {
            MS_TotalCount = itemList.size();
        }
        commApp.MSTotalCount = MS_TotalCount;
        CommApp.RxCommLog("", "Nodes Total Count: " + commApp.MSTotalCount);

        Handle_On_MSNODES_Data(itemList, MS_TotalCount, exception, response);
    }


    /**
     * Marks the node download as finished before anything else, so even the early return leaves
     * msNodesDowloadedFlag true. The beacon manager is started only when at least one of the two
     * static flags is set. isToBindForOnNewIntent is cleared here but isMSUpdateReceived is not,
     * so a later call with only the latter set starts it again.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void goto_NEXT() {
        CommApp.msNodesDowloadedFlag = true;
        /// Initialize iBeacons
        if (!CommApp.isToBindForOnNewIntent  && !CommApp.isMSUpdateReceived) {
            return;
        }
        CommApp.isToBindForOnNewIntent = false;

        // With no current activity, nothing is posted and the beacon manager is not started on
        // this call.
        if(BaseActivity.getActivityContext != null){
            BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
            public void run() {
                commApp.initBeaconManager();
            }
        });}
    }


    /**
     * Parses a push payload in which records are separated by '^' and fields by '~'. The field's
     * position alone picks the property, across 34 positions (0 to 33). Positions past 33 are
     * ignored, and missing trailing positions leave their properties unset. The position order
     * differs from the column order in InsertOrUpdate_POSRecords, so a new field must be added at
     * the sender's index.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void parseNodesDataUponPush(String msNodesData) {
        String[] nodeData_Arr;
        String[] nodeFields_Arr;
        Nodes nodes;
        ArrayList<Nodes> rxdNodes = new ArrayList<Nodes>();

        if (msNodesData != null && msNodesData.length() > 0) {

            // split drops trailing empty strings but keeps leading and interior ones. For example,
            // "^^a^" gives ["", "", "a"], and the filter below removes the two empty entries.
            nodeData_Arr = msNodesData.split("\\^");

            ArrayList<String> stringList = new ArrayList<String>();
            for (String s : nodeData_Arr) {
                if (!s.equals(""))
                    stringList.add(s);
            }
            String[] filteredArray = stringList.toArray(new String[stringList.size()]);
            nodeData_Arr = filteredArray;

            for (int i = 0; i < nodeData_Arr.length; i++) {
                // Trailing empty fields vanish in the same way. For example, "1~in~~" yields two
                // fields, so Proximity and everything after it stay unset.
                nodeFields_Arr = nodeData_Arr[i].split("~");
                nodes = new Nodes();
                // Every non-empty record yields a Nodes object, even one without ID, NodeID or
                // Purpose. InsertOrUpdate_POSRecords later counts such records as empty rather
                // than writing them.
                if (nodeFields_Arr != null && nodeFields_Arr.length > 0) {
                    for (int j = 0; j < nodeFields_Arr.length; j++) {
                        switch (j) {
                            case 0:
                                nodes.ID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 1:
                                nodes.RegionState = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 2:
                                nodes.Proximity = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 3:
                                nodes.TimeInterval = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 4:
                                nodes.Purpose = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]).trim();
                                break;
                            case 5:
                                nodes.NodeID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 6:
                                nodes.NodeDescription = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 7:
                                nodes.MerchantID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 8:
                                nodes.UUID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 9:
                                nodes.Major = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 10:
                                nodes.Minor = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 11:
                                nodes.BluetoothID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 12:
                                nodes.SerialNumber = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 13:
                                nodes.Brand = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 14:
                                nodes.Model = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 15:
                                nodes.NodeLocationImagePath = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 16:
                                nodes.LastDetectedTime = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 17:
                                nodes.LastUpdatedDateTime = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 18:
                                nodes.NodeEntryImagePath = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 19:
                                nodes.NodeExitImagePath = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 20:
                                nodes.CompType = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 21:
                                nodes.CompTypeDescription = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 22:
                                nodes.ItemTransactionID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 23:
                                nodes.ItemTransactionDetailID = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 24:
                                nodes.QueryString = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 25:
                                nodes.FirstDetectedTime = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 26:
                                nodes.ComptypeButtonText = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 27:
                                nodes.ComptypeImageURL = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 28:
                                nodes.AndroidQueryString = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 29:
                                nodes.MinimumRSSI = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 30:
                                nodes.MaximumRSSI = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 31:
                                nodes.NodeName = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                break;
                            case 32:
                                nodes.ShowClaimButton = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                nodes.ShowClaimButton = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                nodes.ShowClaimButton = nodes.ShowClaimButton.trim();
                                // The trim matters only for the blank test. A blank value becomes
                                // "1", and any other value is stored raw and untrimmed, so " 0 "
                                // stays " 0 ".
                                nodes.ShowClaimButton = (nodes.ShowClaimButton.trim().length() == 0 ? "1" : CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]));
                                break;
                            case 33:
                                nodes.AccessLogFlag = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                nodes.AccessLogFlag = CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]);
                                nodes.AccessLogFlag = nodes.AccessLogFlag.trim();
                                // Same rule as ShowClaimButton, but the default is "0": blank
                                // becomes "0" and other values keep their raw spacing.
                                nodes.AccessLogFlag = (nodes.AccessLogFlag.trim().length() == 0 ? "0" : CommApp.ReplaceNullsWithEmpty(nodeFields_Arr[j]));
                                break;
                        }
                    }
                    rxdNodes.add(nodes);
                }
            }
        }

        //Inserting/Updating Nodes to local DB
        if (rxdNodes.size() > 0) {
            InsertOrUpdate_POSRecords(rxdNodes);
        }
        else {
            return;
        }


        // Beacons are stopped after the upsert and before goto_NEXT, which restarts them only when
        // one of its static flags is set. Otherwise monitoring stays stopped after a push.
        commApp.stopiBeaconManager();

        goto_NEXT();
    }


}
