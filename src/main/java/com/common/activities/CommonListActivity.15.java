package com.common.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.velverio.api.DeviceLocationData;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.TicketRecord;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonListActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
	ImageView headerImage,headerImage2;
	Button actionButton2;
	PullToRefreshListView listView;
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();
	public boolean isMyOffersWhileAtt = false;
	public String currentListSystemID="";
	boolean extraFlag = true;
	String dialogText="";
	public static CommonListActivity getActivityContext;
	int screenHeight;
	//Loads list items or ticket records in the background and stores them
	//in the shared list data of Constant.
	public static class ForegroundTask extends AsyncTask<Void, Void, Void>
	{

		String commandResult[];
		Item[] items;
		TicketRecord[] ticketRecords;
		boolean isMainList;
		boolean isAltItemType;
		boolean isMyOffersType;
		boolean isTicketListType;
		boolean continueOnError = true;
		String emptyMessage="";
		int listMode = 0,itemType;
		CommApp app;
		boolean finished = false;
		ArrayList<HashMap<String, String>> itemMaps;

		@Override
		protected Void doInBackground(Void... params) {
			int i;
			if(app!=null){
				app.m_SelectedItemType = this.itemType;
				app.m_SelectedItemString = app.GetItemText(app.m_SelectedItemType);
				app.m_Data = Integer.toString(app.m_SelectedItemType);
			}

			// Later checks override earlier ones: a push launch sets mode 1, My Offers (type 88)
			// sets 2, and the game-view flag forces 0. listMode changes only when app is non-null.
			if(getActivityContext.getIntent().hasExtra("for_push") && getActivityContext.getIntent().getBooleanExtra("for_push", false)){
				if(app!=null){
					listMode = 1;
					app.m_Data1 = "1";
				}

			}else{
				if(app!=null){
					app.m_Data1 = listMode+"";
				}
			}
			if(getActivityContext.isMyOffersWhileAtt && itemType == 88){
				if(app!=null){
					listMode = 2;
					app.m_Data1 = "2";
				}

			}
			if(CommApp.isForMyOfferListFromGameView){
				if(app!=null){
					listMode = 0;
					app.m_Data1 = "0";
				}
			}

			if(app!=null){
				// The scanned device UID is used once. It goes into m_Data2 and dialogText and is
				// then cleared, so the next load does not reuse it. Any other load also resets
				// isFromDevScanDeepLink.
				if(app.dUIDFor501MyOffer.length()>0 && itemType == 88){
					app.m_Data2 = getActivityContext.dialogText = app.dUIDFor501MyOffer;
					app.dUIDFor501MyOffer = "";
				}else{
					app.m_Data2 = "";
					app.isFromDevScanDeepLink = false;
				}
			}
			if(app!=null){
				// emptyMessage keeps the previous system ID before it is replaced.
				this.emptyMessage = app.getCurrAppSystemId();
				if(getActivityContext!=null)
					app.SetCurrAppSystemId(getActivityContext.currentListSystemID);
				// A pending deep-link system ID wins over currentListSystemID. It is cleared with
				// its flag, so it applies to one load only.
				if(CommApp.isFromDeepLink){
					app.SetCurrAppSystemId(app.systemIDFromSmartLink);
					app.systemIDFromSmartLink ="";
					CommApp.isFromDeepLink = false;
				}
			}

			try{
				if(getActivityContext!=null)
					getActivityContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getActivityContext.setHeaderAndBackTitle();
						}
					});
			}catch (Exception e){

			}
			// Command 243 reads m_Data, m_Data1 and m_Data2, so those fields must be set before
			// this call.
			commandResult = app.Perform_Command(243, "");
			//an error result leaves the lists unchanged unless continueOnError is false
			if(!commandResult[0].equals("0") && continueOnError==true){
			}else{
				if(isMainList){
					if (isTicketListType == true) {
						if(app!=null){
							ticketRecords = app.getTicketRecord();
						}
						if(ticketRecords!=null && ticketRecords.length > 0)
						{
							// finished becomes true only when at least one record was returned.
							finished = true;
							for(i = 0; i < ticketRecords.length; i++)
							{
								if(ticketRecords[i]!=null)
								{
									ticketRecords[i].ApplyTicketRecNullChecks();
									//TicketRecord to hashmap
									if(getActivityContext!=null) {
										HashMap<String, String> currentTrecordtoHM = getActivityContext.ticketRecordToMap(ticketRecords[i]);
										if (currentTrecordtoHM != null)
											Constant.finalTicketHashMapList.add(currentTrecordtoHM);
									}
									// The location data is Base64-decoded JSON. If it is empty or
									// fails to parse, the device-UID match below is skipped.
									String encodedESSData = CommApp.decodeFromBase64(CommApp.ReplaceNullsWithEmpty(ticketRecords[i].szSmartPRNTLocationData));
									int isPrintable = ticketRecords[i].uiIsPrintable;
									String isGameType = CommApp.ReplaceNullsWithEmpty(ticketRecords[i].szCompType);
									String szRxSmartCode = CommApp.ReplaceNullsWithEmpty(ticketRecords[i].szRxSmartCode);
									String retailerBannerURL = CommApp.ReplaceNullsWithEmpty(ticketRecords[i].EnhancedPreviewURL);

									// The type check ignores case, so "game" and "Game" also count
									// as a game.
									boolean	isPPAgame = isGameType.toUpperCase().equals("GAME")?true:false;
									boolean smartCodeNotEmpty = szRxSmartCode.length()>0?true:false;
									boolean RetailerBannerURLNotEmpty = retailerBannerURL.length()>0?true:false;
									boolean ifESSDataNotEmpty = encodedESSData.length()>0?true:false;
									boolean isRXSmartEnabled = CommApp.isRXSmartRedemptionEnabled();

									// Only records that are printable, are not games and have a
									// smart code are matched, and only after a device-scan deep
									// link.
									if(app!=null && app.isFromDevScanDeepLink && ifESSDataNotEmpty && isPrintable == 1 && !isPPAgame && smartCodeNotEmpty && isRXSmartEnabled){

										ArrayList<String> dUIDLIst = new ArrayList<>();
										DeviceLocationData deviceLocationData_ITEM = null;
										try{
											deviceLocationData_ITEM = new Gson().fromJson(encodedESSData, DeviceLocationData.class);
										}catch (Exception ex){
											ex.getMessage();
											deviceLocationData_ITEM = null;
										}
										if(deviceLocationData_ITEM !=null)
										{
											dUIDLIst = deviceLocationData_ITEM.DUID;
										}

										if(dUIDLIst!=null && dUIDLIst.size()>0){

											for (String deviceUID: dUIDLIst) {
												// dialogText holds the device UID stored above from
												// dUIDFor501MyOffer.
												if(getActivityContext.dialogText.equals(deviceUID)){
													if(getActivityContext!=null) {
														HashMap<String, String> currentTrecordtoHM = getActivityContext.ticketRecordToMap(ticketRecords[i]);
														if (currentTrecordtoHM != null) {
															//records matching the scanned device UID are also collected here
															itemMaps.add(currentTrecordtoHM);
														}
													}
												}
												}

										}

									}
								}
							}
						}

					} else {
						if(app!=null){
							items = app.getItem();
						}
						if(items!=null && items.length > 0)
						{
							finished = true;
							for(i = 0; i < items.length; i++)
							{
								if(items[i]!=null)
								{
									//Fills null fields so that no manual null checks are required in the code
									items[i].ApplyItemNullChecks();

									//Handle Setting up Values for Points Balance
									if (itemType == 87) {
										// An item whose description or action is "PROFILE"
										// supplies the points balance. If several match, the last
										// one wins.
										if(CommApp.ReplaceNullsWithEmpty(items[i].szDescription).toUpperCase().equals("PROFILE")|| CommApp.ReplaceNullsWithEmpty(items[i].szActionDescription).toUpperCase().equals("PROFILE")){
											HomeActivity.myPointsText = items[i].szText;
										}
									}
									//End of Points Balance

									//Item to hashmap
									HashMap<String,String> currentItemToHM = getActivityContext.itemToMap(items[i], true);
									// Entries are appended, and the list is not cleared here.
									Constant.finalItemHashMapList.add(currentItemToHM);

								}
							}
						}


					}

				}else if(isMyOffersType){
					if(app!=null){
						ticketRecords = app.getTicketRecord();
					}
					if(ticketRecords!=null && ticketRecords.length > 0)
					{
						finished = true;
						if(getActivityContext!=null) {
							Constant.finalTicketHashMapList = getActivityContext.buildTicketHashMapList(ticketRecords, Constant.finalTicketHashMapList, true);
						}
					}


				}else if(isAltItemType){
					if(app!=null){
						items = app.getItem();
					}
					if(items!=null && items.length > 0)
					{
						finished = true;
						if(getActivityContext!=null) {
							Constant.finalItemHashMapList = getActivityContext.buildItemHashMapList(items, Constant.finalItemHashMapList, true);
						}
					}


				}
			}



				if(getActivityContext!=null) {
					if (getActivityContext.navigationStack != null && getActivityContext.navigationStack.size() > 0) {
						// The top of the stack is the list on screen. Its list data is saved under
						// a key built from its "level" value, so level 2 gives "l2listData", and
						// every entry needs a "level".
						HashMap<String, Object> currentListData = getActivityContext.navigationStack.get(getActivityContext.navigationStack.size() - 1);
						if (currentListData != null) {
							currentListData.put("l" + currentListData.get("level").toString() + "listData", Constant.finalItemHashMapList);
						}
					}
				}
			return null;
		}
	}
}
