/*
 * An AsyncTask that downloads pending push updates and, for registered users, sends command 19
 * once a new attendance date arrives, then turns the server reply into popup entries on the UI
 * message stack. onPreExecute takes CommApp from the static backgroundActivity, takes and clears
 * the PushUpdate preference, snapshots SystemInfo and may show a progress dialog. doInBackground
 * runs command 19 or 243 through CommApp.Perform_Command into results. onPostExecute reads
 * results[0] as a status code, queues greeting, ticket, points or game popups, closes the dialog
 * and clears the processing flags. backgroundActivity must be set before construction, because the
 * field initializers use it for preferences and DatabaseHelper.
 */
package com.product.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.HomeActivity;
import com.common.activities.MembershipDetails;
import com.velverio.api.PatronAdditionData;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.RXDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.AttendanceInfo;
import com.velverio.patron.CommApp;
import com.velverio.patron.SystemInfo;
import com.velverio.patron.TerminalParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BackgroundTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Starts as two empty strings. doInBackground may replace it with a one-element array, {""}
	 * meaning nothing to report or {"0"} meaning success, so indexes above 0 are read only after
	 * length checks or for server codes.
	 */
	String[] results = new String[]{"", ""};
	/**
	 * Shared by every task; onPostExecute repoints it to HomeActivity when openHome is set.
	 */
	public static Activity backgroundActivity;
	public static Context backgroundContext;
	String needsRefresh = "";
	String pendingText = "";
	String pendingNote = "";
	String pendingLabel = "";
	String pendingMessage = "";
	String pendingPayload = "";
	/**
	 * Hold CommApp's current item type and system id while command 243 runs with the push values;
	 * both are restored right after the call.
	 */
	int savedItemType = 0;
	String savedSystemId = "";
	String pushSystemId = "";
	/**
	 * Set in onPreExecute when the progress dialog is rebuilt on HomeActivity.
	 */
	boolean openHome = false;
	/**
	 * Both flags are reset in onPreExecute, so they describe only the current run.
	 */
	boolean hasPushUpdate = false;
	boolean hasAttendanceGame = false;
	SystemInfo systemInfo;
	String pushUpdate = "";
	public static RXDialog attDialog;
	public static RXDialog gameDialog;
	RXProgressDialog progressDialog;
	CommApp commApp;
	TerminalParam terminalParam;
	boolean manualRun = false;
	/**
	 * Set after command 19; onPostExecute then reloads the list when CommonListActivity with
	 * activityInt 8 is the current activity.
	 */
	boolean refreshOffers = false;
	Date now = Calendar.getInstance().getTime();
	/**
	 * Fixed when the task is constructed, in yyyy-MM-dd form, and compared with
	 * terminalParam.szAttendanceDate; a different date means a new attendance day.
	 */
	String todayDate = (new SimpleDateFormat("yyyy-MM-dd")).format(now);
	SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(BackgroundTask.backgroundActivity);
	DatabaseHelper dbHelper = new DatabaseHelper(
			BackgroundTask.backgroundActivity);

	public BackgroundTask(boolean runManually) {
		pendingPayload = "";
		this.manualRun = runManually;
	}

	/**
	 * Filled from results[2] and results[3] in onPostExecute; the greeting popup after a
	 * zero-earning attendance needs both to stay empty.
	 */
	String attendanceGameInfo = "";
	String gameDataB64 = "";
	@Override
	protected Void doInBackground(Void... arg0) {

		// These checks repeat onPreExecute's, since returning early there does not stop
		// doInBackground from running.
		if (CommApp.isSelfKillDialogvisible()) {
			return null;
		}
		if (!CommApp.isTimerON) {
			return null;
		}
		// Skip the server calls when attendance was done from a game
		if (!CommApp.isFromGame && CommApp.isTimerON) {
			if (!CommApp.isUserRegistered()) {
				// While not registered, attendance is not checked; only
				// pending push updates are downloaded.
				if (systemInfo != null && systemInfo.PushUpdate != null
						&& systemInfo.PushUpdate.length() > 0) {
					hasPushUpdate = true;
				} else if (pushUpdate != null && pushUpdate.length() > 0) {
					hasPushUpdate = true;
				} else {
					// An empty status code makes onPostExecute skip every registered-user branch.
					results = new String[]{""};
				}
			} else {//Registered Mode
				// A manual run never downloads the push update: it puts the preference back and
				// only sends command 19, and only when the terminal's attendance date is not
				// today.
				if (manualRun) {
					restorePushUpdate();
					if (terminalParam != null
							&& (!todayDate
							.equals(terminalParam.szAttendanceDate))) {
						CommApp.dismissAllPopups();
						CommApp.DismissAppUpdateDialog();
						hasAttendanceGame = true;

						// The LCUT preference, with null turned into "", goes to the server as
						// m_Data.
						String m_Data = CommApp
								.ReplaceNullsWithEmpty(CommApp.getValueFromPref("LCUT"));
						commApp.m_Data = m_Data;
						results = commApp.Perform_Command(19, "");
						refreshOffers = true;
						// On status "0" the PushUpdate preference restored above is written into
						// the SystemInfo table and cleared from preferences.
						if (results[0].equals("0")) {
							storePushUpdate(new DatabaseHelper(
									BaseActivity.getActivityContext), commApp);
						}

					}
				}else {
					// True when there is no SystemInfo or its AttendanceGameInfo is null or empty;
					// then only a push update is looked for.
					if (systemInfo == null
							|| (systemInfo != null && systemInfo.AttendanceGameInfo == null || (systemInfo != null && systemInfo.AttendanceGameInfo != null && systemInfo.AttendanceGameInfo.length() == 0))
					) {
						if (systemInfo != null && systemInfo.PushUpdate != null
								&& systemInfo.PushUpdate.length() > 0) {
							hasPushUpdate = true;
						} else if (pushUpdate != null && pushUpdate.length() > 0) {
							hasPushUpdate = true;
						} else {
							results = new String[]{""};
						}
					} else {
						// A stored attendance game is pending: results becomes {"0"} while
						// hasAttendanceGame stays false, so onPostExecute only dismisses the app
						// update dialog on the success path.
						CommApp.dismissAllPopups();
						restorePushUpdate();
						results = new String[]{"0"};
					}
				}
			}

			if (hasPushUpdate) {
				// With the app update dialog up, the push update is put back for a later run and
				// nothing is sent; onPostExecute also returns early in this state.
				if (CommApp.isAppUpdateDialogvisible()) {
					CommApp.isProcessing = false;
					restorePushUpdate();
					return null;
				}
				savedItemType = commApp.m_SelectedItemType;
				savedSystemId = commApp.getCurrAppSystemId();
				commApp.dismissAllPopups();
				// Prefers SystemInfo.PushUpdate and falls back to the value taken from
				// preferences.
				String temppushUpdate = resolvePushUpdate(systemInfo, pushUpdate);
				int itemTypeId = commApp
						.getItemTypeByUpdateRecord(temppushUpdate);

				pushSystemId = CommApp.getValueFromPref("PushSystemID");

				commApp.m_SelectedItemType = itemTypeId;
				commApp.m_SelectedItemString = commApp
						.GetItemText(commApp.m_SelectedItemType);
				commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
				commApp.m_Data1 = "1";
				commApp.SetCurrAppSystemId(pushSystemId);
				// Command 243 runs with the push item type, m_Data1 "1" and PushSystemID; the
				// saved selection is restored whatever the result.
				results = commApp.Perform_Command(243, "");
				commApp.m_SelectedItemType = savedItemType;
				commApp.SetCurrAppSystemId(savedSystemId);
				if (results[0].equals("0")) {
					storePushUpdate(new DatabaseHelper(backgroundActivity),
							commApp);
				}
			}
			// Runs after every branch whenever the task did not come from a game.
			BaseActivity.getActivityContext.saveSystemUpdatesToSysInfo();
		}

		return null;

	}

	/**
	 * Returns info.PushUpdate when it is non-empty, otherwise the given value, which may be null
	 * or empty.
	 */
	String resolvePushUpdate(SystemInfo info, String fromInfoPushUpdatablesList) {

		String result = fromInfoPushUpdatablesList;

		if (info != null && info.PushUpdate != null
				&& info.PushUpdate.length() > 0) {
			result = info.PushUpdate;
		}

		return result;
	}

	/**
	 * Puts the push update read in onPreExecute back into preferences when this run does not
	 * download it.
	 */
	private void restorePushUpdate() {
		// Does nothing when onPreExecute took no value, so an empty string is never written back.
		if (pushUpdate != null && pushUpdate.length() > 0) {
			commApp.saveToPref("PushUpdate", pushUpdate);
		}
	}

	@Override
	protected void onPostExecute(Void param) {

		super.onPostExecute(param);
		// Each early return clears isProcessing, which onPreExecute set.
		if (CommApp.isSelfKillDialogvisible()) {
			CommApp.isProcessing = false;
			return;
		}

		if (openHome) {
			BackgroundTask.backgroundActivity = HomeActivity.getActivityContext;
		}

		if (CommApp.isAppUpdateDialogvisible()) {
			CommApp.isProcessing = false;
			return;
		}
		if(CommApp.isFromGame) {
			CommApp.isProcessing = false;
			return;
		}
		// A null status becomes "", and an empty status skips all three code branches.
		boolean isRegistered = CommApp.isUserRegistered();
		boolean refreshProfile = false;
		if (isRegistered) {
			String temp = CommApp.ReplaceNullsWithEmpty(results[0]);
			if (temp.length() > 0) {
				if (temp.equals("0")) {
					if (hasAttendanceGame) {
						commApp.saveToPref("AttGameData", "");
						CommApp.CommTermParam = commApp.getTerminlaParam();
						CommApp.CommTermParam.ApplyTerminalParamNullCheck();

						// Since results.length > 2 is also required on its own, this reduces to a
						// non-empty results[2]; e.g. {"0", "x", "G"} stores "G" as attendance game
						// info.
						if (((results.length > 2)
								|| (systemInfo != null && (systemInfo.AttendanceGameInfo == null || systemInfo.AttendanceGameInfo.length() == 0)))
								&& (results.length > 2)
								&& (results[2] != null)
								&& (results[2].length() > 0)) {
							attendanceGameInfo = results[2];
							CommApp.DismissAlertPopups("");
							CommApp.DismissDialogPopups("att");
							BaseActivity.getActivityContext
									.saveGameSource("ATTENDANCE");
							BaseActivity.getActivityContext
									.insertAttendanceGameInfo(attendanceGameInfo);
						}
						// The game data popup is queued only when results[3] is valid Base64 and
						// decodes to non-empty GameData.
						if (results.length > 3 && results[3] != null && results[3].length() > 0  && CommApp.isValidBase64(results[3])) {
							gameDataB64 = results[3];
							PatronAdditionData patronDat = BaseActivity.getActivityContext.decodeGameDataUponRegistrationJsonB64(gameDataB64);
							if(patronDat != null && patronDat.GameData != null && patronDat.GameData.size() > 0) {
								UIMsgStack.InsertUIMsgStack(BaseActivity.getActivityContext.prepareUiMsgStackContentValueForGameData("ATTENDANCEHTMLGAME", gameDataB64));
							}
						}
						AttendanceInfo attInfo = commApp.getAttendanceInfo();
						// Points default to 0 when the amount is empty. The int cast below drops
						// the fraction, so 0.5 points queues no points popup, while tickets and
						// points popups can both be queued.
						int ticketsCount = CommApp
								.parseStringToInteger(attInfo.szTicketsCount);
						float pointsEarned;
						if (attInfo.szAmountOfTransaction != null
								&& attInfo.szAmountOfTransaction.length() > 0) {
							pointsEarned = CommApp
									.parseStringToFloat(attInfo.szAmountOfTransaction);
						} else {
							pointsEarned = CommApp.parseStringToFloat("0");
						}
						attInfo.ApplyAttendanceInfoNullChecks();

						// The same action message is shared by the tickets and points popups.
						String msg = "";
						if (attInfo.szPerformActionMessage != null) {
							msg += attInfo.szPerformActionMessage;
						}
						if (ticketsCount > 0) {
							ContentValues uiValues = buildUiMsgValues(
									"ATTENDANCETICKET", "", "", msg, attInfo.szTicketsCount + "");
							CommApp.DismissAlertPopups("");
							CommApp.DismissDialogPopups("att");
							UIMsgStack.InsertUIMsgStack(uiValues);
						}
						if (attInfo.szAmountOfTransaction != null
								&& (int) pointsEarned > 0) {
							ContentValues uiValues = buildUiMsgValues(
									"ATTENDANCEPOINTS", pointsEarned + "", "", msg, "");
							CommApp.DismissAlertPopups("");
							CommApp.DismissDialogPopups("att");
							UIMsgStack.InsertUIMsgStack(uiValues);
						}

						String DLClickedValue = CommApp.getValueFromPref("deeplinkClicked");

						CommApp.RxCommLog("DLClickedP", "DLClickedP:" + DLClickedValue);


						// A greeting appears only when nothing was earned, no game info or game
						// data arrived, and deeplinkClicked is not "1".
						if ((ticketsCount == 0 && (int) pointsEarned == 0)
								&& attendanceGameInfo.trim().length() == 0
								&& gameDataB64.trim().length() == 0 && !DLClickedValue.equals("1")) {
							if(DLClickedValue.equals("1")){
								CommApp.RxCommLog("deeplinkClickedEmpty", "deeplinkClickedEmpty");
								commApp.saveToPref("deeplinkClicked", "");
							}
							String conPreamble = "";
							if (Constant
									.isAppSupportClickToContinueInPopup(commApp
											.getAppSystemId())) {
								conPreamble = "Click to continue";
							} else {
								conPreamble = "Touch to continue...";
							}
							if (this.results[0].equals("2124"))
								conPreamble = "" + this.results[1];
							ContentValues uiValues = buildUiMsgValues(
									"ATTENDANCEGREETINGS", "Greetings", "",
									conPreamble, "");
							CommApp.DismissAlertPopups("");
							CommApp.DismissDialogPopups("att");
							UIMsgStack.InsertUIMsgStack(uiValues);
							CommApp.DismissAppUpdateDialog();
						}

						refreshProfile = true;
					}
					CommApp.DismissAppUpdateDialog();
				} else if (temp.equals("124") || temp.equals("2124")) {
					if (hasAttendanceGame) {
						commApp.saveToPref("AttGameData", "");
						CommApp.CommTermParam = commApp.getTerminlaParam();
						CommApp.CommTermParam.ApplyTerminalParamNullCheck();
						refreshProfile = true;
					}

					String conPreamble = "";
					if (Constant
							.isAppSupportClickToContinueInPopup(commApp
									.getAppSystemId())) {
						conPreamble = "Click to continue";
					} else {
						conPreamble = "Touch to continue...";
					}
					if (this.results[0].equals("2124"))
						conPreamble = "" + this.results[1];
					ContentValues uiValues = buildUiMsgValues(
							"ATTENDANCEGREETINGS", "Greetings", "",
							conPreamble, "");
					CommApp.DismissAlertPopups("");
					CommApp.DismissDialogPopups("att");
					UIMsgStack.InsertUIMsgStack(uiValues);
					CommApp.DismissAppUpdateDialog();

				} else {
					// ATT_LEFT gets the current time for every other code, but for "100" only when
					// IsTimeout returns 1; "100" also logs system event "160" with results[1].
					if (temp.equals("100")) {
                        if (commApp.IsTimeout() == 1) {
                            commApp.saveToPref("ATT_LEFT",
                                    CommApp.GetCurrentDateTime());
                        }
                    }else{
                        commApp.saveToPref("ATT_LEFT",
                                CommApp.GetCurrentDateTime());
                    }
					if(temp.equals("100")) {
						SystemEvents.systemEventsLogDetails("160",temp,results[1],BaseActivity.getActivityContext);
					}
					String conPreamble = "";
					if (Constant
							.isAppSupportClickToContinueInPopup(commApp
									.getAppSystemId())) {
						conPreamble = "Click to continue";
					} else {
						conPreamble = "Touch to continue...";
					}
					ContentValues uiValues = buildUiMsgValues(
							"ATTENDANCEGREETINGS", "Greetings", "",
							conPreamble, "");

					CommApp.DismissAlertPopups("");
					CommApp.DismissDialogPopups("att");
					UIMsgStack.InsertUIMsgStack(uiValues);
				}
				// GAME_APPREG is used once: cleared before its value is queued.
				String game_apprg = CommApp.getValueFromPref("GAME_APPREG");
				if (game_apprg.length() > 0) {
					commApp.saveToPref("GAME_APPREG", "");
					ContentValues uiValues = BaseActivity.getActivityContext.prepareUiMsgStackContentValueForGameData("GAME_APPREG", game_apprg);
					UIMsgStack.InsertUIMsgStack(uiValues);
				}
				// The profile is refreshed only when MembershipDetails is the current activity.
				if (refreshProfile) {
					if (BaseActivity.getActivityContext != null) {
						if (BaseActivity.getActivityContext == MembershipDetails.getActivityContext) {
							MembershipDetails.getActivityContext
									.refreshProfileData();
						}
					}
				}
			}else{

				// For an unregistered user a greeting is queued only if this run set
				// hasAttendanceGame.
				if (hasAttendanceGame) {
					String conPreamble = "";
					if (Constant.isAppSupportClickToContinueInPopup(commApp.getAppSystemId())) {
						conPreamble = "Click to continue";
					} else {
						conPreamble = "Touch to continue...";
					}
					ContentValues uiValues = buildUiMsgValues("ATTENDANCEGREETINGS", "Greetings", "", conPreamble, "");
					CommApp.DismissAlertPopups("");
					CommApp.DismissDialogPopups("att");
					UIMsgStack.InsertUIMsgStack(uiValues);
				}
			}

			// Runs for registered and unregistered users alike once none of the early returns
			// fired.
			BaseActivity.getActivityContext.resetMemberNameinSharedPref();
			BaseActivity.getActivityContext.handleSystemUpdates();


		}

		// If progress dialog is showing - Close it!
		try {
			// Errors from dismissing the dialog are swallowed so that the flags below are always
			// cleared.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				CommApp.isProgressDlgShowing = false;
			}
		} catch (Exception ex) {

		}
		CommApp.isProcessing = false;
		CommApp.isProgressDlgShowing = false;
		if(refreshOffers) {
			if(BaseActivity.getActivityContext == CommonListActivity.getActivityContext && CommonListActivity.getActivityContext.activityInt == 8) {
				CommonListActivity.getActivityContext.isMyOffersWhileAtt = true;
				CommonListActivity.getActivityContext.loadListData(false, false, 2);
			}
		}

		// Only the home screen gets its notifications refreshed, using freshly read SystemInfo.
		if (BaseActivity.getActivityContext != null && (BaseActivity.getActivityContext == HomeActivity.getActivityContext && HomeActivity.getActivityContext != null)) {
			HomeActivity.getActivityContext.enableNotification(SystemInfo.getSystemInfo());
		}
		BaseActivity.monitoringTimerProcessFlag = false;
	}

	/**
	 * Fills a fixed set of message stack columns and leaves the rest blank. PopSrc goes to
	 * PopupSource, APnt to AttendancePoints, GI to AttendanceGameInfo, APMsg to
	 * PerformActionMessage and ticket to AttendanceTicketsCount. Greeting callers pass "Greetings"
	 * as APnt and the prompt as APMsg.
	 */
	ContentValues buildUiMsgValues(String PopSrc, String APnt, String GI,
			String APMsg, String ticket) {
		ContentValues values = new ContentValues();

		values.put("PopupSource", PopSrc);
		values.put("AttendancePoints", APnt);
		values.put("AttendanceGameInfo", GI);
		values.put("NodeID", "");
		values.put("GamePoints", "");
		values.put("PerformActionMessage", APMsg);
		values.put("ItemType", "");
		values.put("ItemTitle", "");
		values.put("RecordedDateTime",
				CommApp.GetCurrentDateTime_TimeStamp());
		values.put("AttendanceTicketsCount", ticket);
		values.put("PerformActionImageURL", "");

		return values;
	}

	/**
	 * Reads PushUpdate from preferences and, when it is non-empty, clears both PushUpdate and
	 * PushSystemID there, then writes the value, or "", into SystemInfo.
	 */
	void storePushUpdate(DatabaseHelper dbHlpr, CommApp commApp) {

		String pushUpdatables = CommApp.getValueFromPref("PushUpdate");

		if (pushUpdatables.length() > 0) {
			commApp.saveToPref("PushUpdate", "");
			commApp.saveToPref("PushSystemID", "");
		}

		ContentValues values = new ContentValues();
		if (pushUpdatables.length() > 0) {
			values.put("PushUpdate", pushUpdatables);
		} else {
			values.put("PushUpdate", "");
		}
		dbHlpr.update("SystemInfo", values);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		hasPushUpdate = false;
		hasAttendanceGame = false;
		if (BaseActivity.getActivityContext != null) {
			BaseActivity.getActivityContext.showOrHideCommLoadingScreen(
					BaseActivity.getActivityContext, false, false);
		}
		// Taken before the early returns so that commApp is set however the run continues.
		commApp = (CommApp) BackgroundTask.backgroundActivity.getApplication();

		if (CommApp.isSelfKillDialogvisible()) {
			return;
		}
		if (!CommApp.isTimerON) {
			return;
		}

		// An unregistered user never counts as coming from a game, so doInBackground still checks
		// for push updates.
		if (!CommApp.isUserRegistered()) {
			CommApp.isFromGame = false;
		}
		terminalParam = CommApp.CommTermParam;

		// A run coming from a game stops before SystemInfo or the preference is read, so
		// pushUpdate stays "".
		if(CommApp.isFromGame) {
			return;
		}
		systemInfo = SystemInfo.getSystemInfo();

		// The pending push update is taken from preferences and cleared there; it is put back when
		// this run does not download it.
		pushUpdate = CommApp.getValueFromPref("PushUpdate");
		if (pushUpdate.length() > 0) {
			commApp.saveToPref("PushUpdate", "");
		}

		if (BaseActivity.getActivityContext != null) {
			if (BaseActivity.getActivityContext == MembershipDetails.getActivityContext) {
				BaseActivity.getActivityContext.hideProfileKeyboard();
				MembershipDetails.getActivityContext
						.showOrHidePhotoSelectionOptionLayout(false);
			}
		}
		// Every path through onPostExecute clears this again.
		CommApp.isProcessing = true;
		progressDialog = new RXProgressDialog(
				BaseActivity.getActivityContext);
		if (this.manualRun) {
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
		}

		if (CommApp.isUserRegistered()) {

			// On a new attendance day any stored AttendanceGameInfo is blanked and SystemInfo is
			// read again, so doInBackground sees no pending game. A manual run also shows the
			// dialog here, rebuilt on HomeActivity when toGoHome is set.
			if ((terminalParam != null)
					&& (!todayDate.equals(terminalParam.szAttendanceDate))) {
				//Remove the old attendance game info on new day of attendance
				if(dbHelper.checkColumnExists("AttendanceGameInfo", "SystemInfo")) {
					ContentValues values = new ContentValues();
					values.put("AttendanceGameInfo", "");
					dbHelper.update("SystemInfo", values);
					systemInfo = SystemInfo.getSystemInfo();
				}
				CommApp.DismissAlertPopups("att");
				CommApp.DismissDialogPopups("att");
				CommApp.DismissAppUpdateDialog();
				if (this.manualRun) {
					if (CommApp.toGoHome
							&& HomeActivity.getActivityContext != null) {
						openHome = true;
						progressDialog = null;
						progressDialog = new RXProgressDialog(HomeActivity.getActivityContext);
						progressDialog.setTitle("Loading");
						progressDialog.setMessage("Please wait");
						progressDialog.setCancelable(false);
					}
					progressDialog.show();
					CommApp.isProgressDlgShowing = true;
				}
			}
			if(systemInfo != null && systemInfo.AttendanceGameInfo != null && systemInfo.AttendanceGameInfo.length() > 0) {
				// A pending attendance game keeps the current dialog
			} else
			{
				// A pending push update with the app update dialog up ends setup without a dialog.
				// A manual run returns before showing it here. Otherwise the dialog shows, titled
				// "Updating" unless it was rebuilt on HomeActivity, which sets "Loading".
				if ((systemInfo != null && systemInfo.PushUpdate != null
						&& systemInfo.PushUpdate.length() > 0)
						|| ((pushUpdate != null) && (pushUpdate.length() > 0))) {
					if (CommApp.isAppUpdateDialogvisible()) {
						CommApp.isProcessing = false;
						return;
					}
					if(!this.manualRun) {
						progressDialog.setTitle("Updating");
					}
					CommApp.DismissAlertPopups("att");
					CommApp.DismissDialogPopups("att");
					if(this.manualRun) {
						return;
					}
					if (CommApp.toGoHome
							&& HomeActivity.getActivityContext != null) {
						openHome = true;
						progressDialog = null;
						progressDialog = new RXProgressDialog(HomeActivity.getActivityContext);
						progressDialog.setTitle("Loading");
						progressDialog.setMessage("Please wait");
						progressDialog.setCancelable(false);
					}
					progressDialog.show();
					CommApp.isProgressDlgShowing = true;
				}
			}


		}
		else {
			// Unregistered users get the same push handling, always titled "Updating" when not run
			// manually.
			if ((systemInfo != null && systemInfo.PushUpdate != null
					&& systemInfo.PushUpdate.length() > 0)
					|| ((pushUpdate != null) && (pushUpdate.length() > 0))) {
				if (CommApp.isAppUpdateDialogvisible()) {
					CommApp.isProcessing = false;
					return;
				}
				if(this.manualRun) {
					return;
				}
				progressDialog.setTitle("Updating");
				progressDialog.show();
				CommApp.isProgressDlgShowing = true;
			}
		}


	}

}
