package com.common.activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.TicketRecord;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonListActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	PullToRefreshListView listView;
	RXProgressDialog progressDialog;

	public static CommonListActivity getActivityContext;

	TextView emptyMessageView;

	ImageView imageView;

	String emptyItemName = "";

	int screenHeight;

	ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

	ArrayList<HashMap<String, String>> cachedList = new ArrayList<HashMap<String, String>>();

	ArrayList<String> groupNames = new ArrayList<String>();

	ArrayList<String> groupImageUrls = new ArrayList<String>();

	@SuppressWarnings("deprecation")
	public static class ForegroundTask extends AsyncTask<Void, Void, Void> {

		CommApp app;
		Item[] items;
		ArrayList<HashMap<String, String>> itemMaps;
		String[] commandResult;
		TicketRecord[] ticketRecords;
		boolean continueOnError = true;
		boolean isAltItemType;
		boolean isItemListType;
		boolean isTicketListType;
		boolean isAltTicketListType;

		public boolean isTriggeredForBack;

		String emptyMessage = "";

		int listMode = 0;

		int itemType;

		boolean finished = false;

		String searchTerm = "";

		private final WeakReference<CommonListActivity> activityReference;

		public ForegroundTask(Activity context, Context c, int inputItemType,
				boolean inputIsTriggeredForBack, int inputListMode,
				String searchString) {

			// Wraps the static getActivityContext, not the context parameters, so that field must
			// be set before the task is built.
			activityReference = new WeakReference<CommonListActivity>(
					getActivityContext);
			if (getActivityContext != null) {
				app = (CommApp) getActivityContext.getApplication();
				Util.sharedInstance(getActivityContext)
						.enableCaching(getActivityContext);
			}
			itemType = inputItemType;
			isTriggeredForBack = inputIsTriggeredForBack;
			// ticket lists are kept apart from item lists
			if (itemType == 88) {
				// Each new task replaces the shared list for its type with a fresh instance,
				// dropping whatever an earlier task left there.
				Constant.finalTicketHashMapList = new ArrayList<HashMap<String, String>>();
			} else {
				Constant.finalItemHashMapList = new ArrayList<HashMap<String, String>>();
			}
			itemMaps = new ArrayList<HashMap<String, String>>();

			listMode = inputListMode;
			searchTerm = searchString;
		}
	}

	/**
	 * Fills activity fields and the shared Constant lists from the background thread, then binds
	 * the adapter in onPostExecute.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		CommApp app;
		Item[] items;
		String[] commandResult;
		TicketRecord[] ticketRecords;

		int itemType;
		boolean isAltItemType;
		boolean isItemListType;
		boolean isTicketListType;
		boolean isAltTicketListType;
		String searchTerm = "";

		public GetDataTask(Activity context, Context c, int inputItemType,
				String searchString) {
			// If getActivityContext is not yet set, app stays null and every app call below is
			// skipped.
			if (getActivityContext != null) {
				app = (CommApp) getActivityContext.getApplication();
				Util.sharedInstance(getActivityContext)
						.enableCaching(getActivityContext);
			}
			itemType = inputItemType;
			// ticket lists are kept apart from item lists
			if (itemType == 88) {
				Constant.finalTicketHashMapList = new ArrayList<HashMap<String, String>>();
			} else {
				Constant.finalItemHashMapList = new ArrayList<HashMap<String, String>>();
			}
			searchTerm = searchString;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String[] doInBackground(Void... arg0) {
			if (app != null) {
				// The selection reaches Perform_Command only through these app fields, so they
				// must be written before the call.
				app.m_SelectedItemType = this.itemType;

				app.m_SelectedItemString = app
						.GetItemText(app.m_SelectedItemType);

				app.m_Data = Integer.toString(app.m_SelectedItemType);

				app.m_Data1 = "1";

				commandResult = app.Perform_Command(243, "");
			}
			// A first element of "0" means success; on any other value the second element is shown
			// as the error at the end of onPostExecute.
			if (commandResult[0].equals("0")) {
				if (isAltItemType) {
					listItems.clear();
					if (isAltTicketListType) {
						Constant.finalTicketHashMapList.clear();
						if (app != null) {
							ticketRecords = app.getTicketRecord();
						}
						if (ticketRecords != null && ticketRecords.length > 0) {
							for (int i = 0; i < ticketRecords.length; i++) {
								TicketRecord ticketRecord = ticketRecords[i];

								if (ticketRecord != null) {
									ticketRecord.ApplyTicketRecNullChecks();
									HashMap<String, String> map = CommonListActivity.this
											.ticketRecordToMap(ticketRecord);

									Constant.finalTicketHashMapList.add(map);
								}
							}
						}
					} else {
						Constant.finalItemHashMapList.clear();

						if (app != null) {
							items = app.getItem();
						}

						if (items != null && items.length > 0) {
							for (int i = 0; i < items.length; i++) {
								Item item = items[i];

								if (item != null) {
									item.ApplyItemNullChecks();
									// Both sides are upper-cased, so "profile" matches as well. If
									// several items match, the last one sets myPointsText.
									if (itemType == 87) {
										if (CommApp
												.ReplaceNullsWithEmpty(
														item.szDescription)
												.toUpperCase()
												.equals("PROFILE")
												|| CommApp
														.ReplaceNullsWithEmpty(
																item.szActionDescription)
														.toUpperCase()
														.equals("PROFILE")) {
											HomeActivity.myPointsText = item.szText;
										}
									}
									HashMap<String, String> map = getActivityContext
											.itemToMap(item, true);

									Constant.finalItemHashMapList.add(map);
								}

							}
						}
					}
				} else {
					// Only this path also resets the cached, group and getItemArrayList lists; the
					// alt path clears only listItems.
					cachedList.clear();
					getItemArrayList.clear();
					groupNames.clear();
					groupImageUrls.clear();
					listItems.clear();
					if (isTicketListType) {
						Constant.finalTicketHashMapList.clear();
						if (app != null) {
							ticketRecords = app.getTicketRecord();
						}

						if (ticketRecords != null && ticketRecords.length > 0) {
							// The built list replaces the shared field rather than being appended
							// to it.
							Constant.finalTicketHashMapList = getActivityContext
									.buildTicketHashMapList(ticketRecords,
											Constant.finalTicketHashMapList,
											true);
						}
					} else if (isItemListType) {
						Constant.finalItemHashMapList.clear();

						if (app != null) {
							items = app.getItem();
						}

						if (items != null && items.length > 0) {
							Constant.finalItemHashMapList = getActivityContext
									.buildItemHashMapList(items,
											Constant.finalItemHashMapList, true);
						}
					}
				}
			}

			// The result is unused; onPostExecute reads the outcome from commandResult.
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String[] result) {

			if (commandResult[0].equals("0")) {

				// Ticket-list types replace this default with the app's 245 error message.
				String emptyMessage = "No " + emptyItemName;

				String systemID = "";
				if (isAltItemType) {

					if (isAltTicketListType) {
						emptyMessage = app.get245ErrorCodeMessage();
					}

					boolean isClaimedTicketListExists = false;
					boolean isTicketListExists = false;
					boolean isClaimedItemListExists = false;
					boolean isItemListExists = false;

					if (ticketRecords != null && ticketRecords.length > 0) {
						isClaimedTicketListExists = true;
					} else {
						isClaimedTicketListExists = false;
					}

					if (items != null && items.length > 0) {
						isClaimedItemListExists = true;
					} else {
						isClaimedItemListExists = false;
					}

					if (Constant.finalTicketHashMapList != null
							&& Constant.finalTicketHashMapList.size() > 0) {
						isTicketListExists = true;
					} else {
						isTicketListExists = false;
					}

					if (Constant.finalItemHashMapList != null
							&& Constant.finalItemHashMapList.size() > 0) {
						isItemListExists = true;
					} else {
						isItemListExists = false;
					}

					// The list is shown only when both the raw records and the built maps are
					// non-empty. Tickets win if both kinds exist.
					if ((isClaimedTicketListExists && isTicketListExists)
							|| (isClaimedItemListExists && isItemListExists)) {
						listView.setVisibility(View.VISIBLE);
						emptyMessageView.setVisibility(View.GONE);
						if (isClaimedTicketListExists && isTicketListExists) {
							// listItems now refers to the shared Constant list itself, not to a
							// copy.
							listItems = Constant.finalTicketHashMapList;

						} else if (isClaimedItemListExists && isItemListExists) {
							listItems = Constant.finalItemHashMapList;
						}

						listView.setAdapter(new SimpleListAdapter(
								CommonListActivity.this, listItems));
					} else {
						listView.setAdapter(null);
						listView.setVisibility(View.GONE);
						if (app != null) {
							systemID = app.getCurrAppSystemId();
						}
						boolean showErrorText = true;
						if (isAltTicketListType) {
							// For ticket lists on these systems, the in-screen empty view is shown
							// and the dialog gets no error text.
							if (Constant.isMyOffersListSupportHeaderBtn(systemID)
									|| Constant.isMyOffersListSupportPointsLayout(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndExtraCredit(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndPatronWallet(systemID)
									|| Constant
											.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
								emptyMessageView.setVisibility(View.VISIBLE);
								showErrorText = false;
							}
						}
						// Systems with the no-claimed-offers text use the error view instead of
						// the dialog.
						if (!Constant
								.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
							showDialogList(emptyMessage, showErrorText);
						} else {
							showErrorView();
						}
					}
				} else {

					if (isTicketListType) {
						if (app != null) {
							emptyMessage = app.get245ErrorCodeMessage();
						}
					}
					boolean isClaimedTicketListExists = false;
					boolean isTicketListExists = false;
					boolean isClaimedItemListExists = false;
					boolean isItemListExists = false;

					if (ticketRecords != null && ticketRecords.length > 0) {
						isClaimedTicketListExists = true;
					} else {
						isClaimedTicketListExists = false;
					}

					if (items != null && items.length > 0) {
						isClaimedItemListExists = true;
					} else {
						isClaimedItemListExists = false;
					}

					if (Constant.finalTicketHashMapList != null
							&& Constant.finalTicketHashMapList.size() > 0) {
						isTicketListExists = true;
					} else {
						isTicketListExists = false;
					}

					if (Constant.finalItemHashMapList != null
							&& Constant.finalItemHashMapList.size() > 0) {
						isItemListExists = true;
					} else {
						isItemListExists = false;
					}

					// Same rule as the alt path, except the matching list-type flag must also be
					// set.
					if ((isTicketListType && isClaimedTicketListExists && isTicketListExists)
							|| (isItemListType && isClaimedItemListExists && isItemListExists)) {

						listView.setVisibility(View.VISIBLE);
						emptyMessageView.setVisibility(View.GONE);

						if (isTicketListType && isClaimedTicketListExists
								&& isTicketListExists) {
							listItems = Constant.finalTicketHashMapList;
						} else if (isItemListType
								&& isClaimedItemListExists && isItemListExists) {
							listItems = Constant.finalItemHashMapList;
						}
						listView.setAdapter(new SimpleListAdapter(
								CommonListActivity.this, listItems));
					} else {
						listView.setAdapter(null);
						listView.setVisibility(View.GONE);
						if (app != null) {
							systemID = app.getCurrAppSystemId();
						}
						boolean showErrorText = true;
						if (isTicketListType) {
							if (Constant.isMyOffersListSupportHeaderBtn(systemID)
									|| Constant.isMyOffersListSupportPointsLayout(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndExtraCredit(systemID)
									|| Constant
											.isMyOfferListSupportWithPointsAndPatronWallet(systemID)
									|| Constant
											.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
								emptyMessageView.setVisibility(View.VISIBLE);
								showErrorText = false;
							}
						}
						if (!Constant
								.isAppSupportMyOffersNoClaimedOffersText(systemID)) {
							showDialogList(emptyMessage, showErrorText);
						} else {
							showErrorView();
						}
					}
				}

				// Set only after a successful command.
				CommApp.isHomeFromListAfterPullToRefresh = true;
			}
			// Runs on both success and failure, so the refresh spinner, the progress dialog and
			// the busy flags are always reset.
			listView.onRefreshComplete();

			dismissProgressDialog(getActivityContext, progressDialog);

			progressDialog = null;
			if (!commandResult[0].equals("0")) {
				showDialogList(commandResult[1], true);
			}

			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;
			if (app != null) {
				// Runs after the busy flags are cleared.
				app.HandleAppSystemUpdates(getActivityContext, true);
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			CommApp.isProcessing = true;

			String systemID = app != null ? app.getAppSystemId() : "";

			// These flags pick the doInBackground branch and must be set here, before it runs.
			// Without header support, every type takes the alt path, and only 121 and 88 are
			// ticket lists. With header support, 88 is a ticket list, 34 and 51 are item lists,
			// and all other types take the alt item path.
			if (!Constant.isAppSupportListHeader(systemID)) {
				isAltItemType = true;
				isAltTicketListType = itemType == 121 || itemType == 88;
				isItemListType = false;
				isTicketListType = false;
			} else {
				isAltItemType = itemType != 88 && itemType != 34
						&& itemType != 51;
				isAltTicketListType = false;
				isItemListType = itemType == 34 || itemType == 51;
				isTicketListType = itemType == 88;
			}

			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			// Not cancelable, so the user cannot dismiss the dialog while the command runs.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			CommApp.isProgressDlgShowing = true;
		}
	}
}
