/*
 * A base screen that every screen of the app extends, plus a process-wide loop that runs while any
 * screen exists. Each screen puts itself into the static getActivityContext in onCreate and
 * onResume, and the first one creates the database tables and starts a main-looper tick every five
 * seconds. Each tick alternates between a BackgroundTask, which first sends the oldest local log
 * rows to the mobile service, and the UIMsgStack pop-up queue. Push intents, beacon claims,
 * self-start messages and games all become UIMsgStack rows, and the display methods here show them
 * later. Server commands run as AsyncTasks that set CommApp.isProcessing and the shared m_Data
 * fields, call Perform_Command off the UI thread, and show the result on the screen in front; the
 * timer skips its BackgroundTask turn while isProcessing is set.
 */
package com.common.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.common.ms.Nodes;
import com.game.classes.ComInterfaces;
import com.game.classes.TokenCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.journeyapps.barcodescanner.CaptureManager;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.product.util.AccessLog;
import com.product.util.BackgroundTask;
import com.product.util.Constant;
import com.product.util.SystemEvents;
import com.product.util.Util;
import com.velverio.api.AdditionalData;
import com.velverio.api.AdditionalDataRoot;
import com.velverio.api.GSLView;
import com.velverio.api.GameData;
import com.velverio.api.GameResData;
import com.velverio.api.GslInputData;
import com.velverio.api.GslInputDataRoot;
import com.velverio.api.InputData;
import com.velverio.api.Interest;
import com.velverio.api.NMCData;
import com.velverio.api.NMCDataRoot;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.PatronTags;
import com.velverio.api.PatronWalletTypes;
import com.velverio.api.RxGslAttributes;
import com.velverio.api.SALModule_InputData;
import com.velverio.api.SelectedInterestInBubble;
import com.velverio.api.SelectedSystemsInBubble;
import com.velverio.api.SendAppLink;
import com.velverio.api.SubSystems;
import com.velverio.api.SubSystemsAndTags;
import com.velverio.api.Systems;
import com.velverio.api.Tags;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.NotificationInbox;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.MessageDialogSelfStart;
import com.velverio.dialogs.RXDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.dialogs.RxPopupDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.Item;
import com.velverio.patron.MemberInfo;
import com.velverio.patron.SystemInfo;
import com.velverio.patron.TerminalParam;
import com.velverio.services.PatronQr_UI_Service;
import com.velverio.views.TextView_Bold;
import com.velverio.views.TextView_Regular;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import velverio.patron.common.R;

/**
 * Base of every screen of the app. It keeps the screen in front in the static getActivityContext,
 * which the rest of the code uses as its context, and holds what the screens share: the header and
 * footer helpers, navigation to the footer tabs, the pop-up queue dialogs, push handling, the 802
 * look-ups, the permission helper and the commands 401, 407, 727 and 803.
 *
 * The first BaseActivity creates the tables of the "Sirius" database (DatabaseHelper's onCreate is
 * empty) and starts the monitoring timer. The timer ticks on the main looper; while
 * monitoringTimerProcessFlag is false it sets the flag and runs, in turn, a BackgroundTask and
 * UIMsgStack.GetUIMsgStack. Each of them clears the flag when it is done; a dialog that holds the
 * queue (app update, self kill) clears it when it is dismissed.
 */
@SuppressWarnings("deprecation")
public class BaseActivity extends AppCompatActivity {

	/**
	 * The screen in front. Set in onCreate and onResume of every screen; null until the first one
	 * is created.
	 */
	public static BaseActivity getActivityContext;

	/**
	 * True while the monitoring timer's current job (BackgroundTask or GetUIMsgStack) or a dialog
	 * raised by it is still running. The timer starts nothing new while it is set.
	 */
	public static boolean monitoringTimerProcessFlag = false;

	// Monitoring timer: one per process, driven by the main looper.
	private static final int MONITORING_TIMER_INTERVAL = 5000;
	/**
	 * Non-null once the timer has been started. startMonitoringTimer checks it, so the screens
	 * created after the first one do not start a second loop.
	 */
	private static Handler monitoringHandler;
	/**
	 * Posts itself again after every tick, so the loop runs for the life of the process. It is
	 * private and nothing in this class removes it.
	 */
	private static Runnable monitoringRunnable;
	/**
	 * Chooses the job the next tick starts: true for the BackgroundTask, false for
	 * UIMsgStack.GetUIMsgStack. It flips each time a tick gets past its checks, so the two jobs
	 * alternate, one per tick.
	 */
	private static boolean isBackgroundTaskTurn = true;
	/**
	 * Set only after createDatabaseTables has finished without an exception. Until then, every new
	 * screen runs the table creation again in its onCreate.
	 */
	private static boolean isDatabaseReady = false;

	/**
	 * onRequestPermissionsResult uses these two codes to tell a RequestForPermissions request
	 * (101) from a beacon request (102). The beacon code leads to the beacon manager, and the
	 * other code leads to the listener callbacks.
	 */
	private static final int PERMISSION_REQUEST_CODE = 101;
	private static final int BEACON_PERMISSION_REQUEST_CODE = 102;

	// Pref key of the My Offers QR logo that registration downloads (Base64 of the image bytes).
	private static final String MYOFFER_QR_LOGO_PREF = "MyOfferQRLogoB64";

	/**
	 * Header title of the screen, kept so that setHeaderText can set it again after the tab texts
	 * change.
	 */
	public String headerText = "";

	/**
	 * Footer buttons and their layouts, by index: footerButtonArray[i] sits in llFooterBtnArray[i].
	 * The enabled button is stored by its id (CommApp.saveUtilEnableButton), so the named ids are
	 * used here.
	 */
	public int[] footerButtonArray = { R.id.btn_footer_home, R.id.btn_footer_offers,
			R.id.btn_footer_events, R.id.btn_footer_activities, R.id.btn_footer_promotions,
			R.id.btn_footer_contact, R.id.btn_footer_bookonline, R.id.btn_footer_membership,
			R.id.btn_footer_iconnect, R.id.btn_footer_products, R.id.btn_footer_info,
			R.id.btn_footer_bottleshop, R.id.btn_footer_facility3, R.id.btn_footer_facility4,
			R.id.btn_footer_facility6, R.id.btn_footer_f3, R.id.btn_footer_f4,
			R.id.btn_footer_profile, R.id.btn_footer_more };
	/**
	 * Must keep the same length and order as footerButtonArray. setOrResetUtilEnableImageButton
	 * reads both arrays with one index, so a shorter array here would throw
	 * ArrayIndexOutOfBoundsException in that loop.
	 */
	public int[] llFooterBtnArray = { R.id.ll_footer_home, R.id.ll_footer_offers,
			R.id.ll_footer_events, R.id.ll_footer_activities, R.id.ll_footer_promotions,
			R.id.ll_footer_contact, R.id.ll_footer_bookonline, R.id.ll_footer_membership,
			R.id.ll_footer_iconnect, R.id.ll_footer_products, R.id.ll_footer_info,
			R.id.ll_footer_bottleshop, R.id.ll_footer_facility3, R.id.ll_footer_facility4,
			R.id.ll_footer_facility6, R.id.ll_footer_f3, R.id.ll_footer_f4,
			R.id.ll_footer_profile, R.id.ll_footer_more };

	public ImageView imgHeaderHome;
	public ImageView imgHeaderMore;
	/**
	 * The strip of the scrolling footer. setOrResetUtilEnableImageButton hands it to
	 * setFooterButtonClicked, and while it is null the selected tab is marked but not scrolled
	 * into view.
	 */
	public HorizontalScrollView horizontalScrollView;
	public LinearLayout tabViewLayout;

	/** Movable QR button over the screen (PATRONQR), created by setFloatingActionButton. */
	public View _movableFloatingActionBtn;
	public View _barCodeImageButton;

	/** Delay in ms before a footer or header button takes the next touch. */
	public int btnTouchDelay = 500;

	/**
	 * Filled in onCreate from CommApp.getAppPackageInfo for this screen.
	 */
	public PackageInfo packageInfo;
	public RXProgressDialog progress1;
	public RXProgressDialog progressDialog;
	public RXProgressDialog activityProgressDialog;
	/** Progress dialogs of the claim (D1) and scan-print (f0) flows, closed when the list reloads. */
	public RXProgressDialog D1;
	public RXProgressDialog f0;

	/** The comm loading screen shown by showOrHideCommLoadingScreen. */
	public PopupWindow commLoadingWindow;

	/** The scanner's capture manager, kept on the screen in front. */
	public CaptureManager capture;

	/** Screen size in pixels. */
	public int x_width;
	public int x_height;

	/**
	 * setMyOfferQRLogoFromBase64 uses qrLogoView and qrLogoFrame for the scanner, and imgvQrLogoPA
	 * and flQrLogoPA for the offer pop-up. Nothing in this class assigns them, and a null view or
	 * frame is skipped there.
	 */
	public FrameLayout flQrLogoPA;
	public FrameLayout qrLogoFrame;
	public FrameLayout qrScanFrame;
	public ImageView imgvQrLogoPA;
	public ImageView qrLogoView;
	public ImageView qrLogoImage;

	public boolean istoRefreshProfileQVs = false;

	/**
	 * formatDate turns the "yyyy-MM-dd" date of an attendance pop-up into this form before it is
	 * shown under the title.
	 */
	public String displayDateFormat = "dd/MM/yyyy";
	public String serverDateFormat = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * isPermissionRequested is set when a request goes out. isPermissionRequestHandled is false
	 * from then until onRequestPermissionsResult or the rationale's Cancel, so a screen can tell a
	 * pending request from an answered one.
	 */
	public boolean isPermissionRequested = false;
	public boolean isPermissionRequestHandled = false;
	/**
	 * Kept across requests. Once set, it hears every later grant from RequestForPermissions and
	 * onRequestPermissionsResult, until it is replaced.
	 */
	private ComInterfaces.ActivityActionLister onCallbackListener;

	/** The transfer dialog last shown; its response dialog needs the same instance. */
	private static GSLView gslView;
	/** A task's result that came while its page was closing; the next screen in front shows it. */
	private static Runnable pendingResult;

	//********************************************************************************************
	// Life cycle
	//********************************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so that the helpers called during creation (the crash handler,
		// the table creation) already see this screen as the one in front.
		getActivityContext = this;
		packageInfo = CommApp.getAppPackageInfo(this);
		// Measured from the default display of this window; the result is index 0 for the width
		// and index 1 for the height.
		int[] resolution = screenResolution();
		x_width = resolution[0];
		x_height = resolution[1];
		// A crash shows the "Sorry" dialog and offers the crash report e-mail.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this, this));
		// Only the first screen of a process normally gets here. A failed attempt leaves
		// isDatabaseReady false, so the next screen created tries again.
		if (!isDatabaseReady) {
			createDatabaseTables();
		}
		// Returns at once when the timer is already running, so every screen can call it without
		// starting a second loop.
		startMonitoringTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A screen that comes back must become getActivityContext again, because another screen
		// may have replaced it while this one was in the background.
		getActivityContext = this;
		CommApp commApp = (CommApp) getApplication();
		// While this screen is in front, beacon detections reach it through CommApp; onPause sets
		// it back to null.
		commApp.setMonitoringActivity(this);
		// Back in front: the pushes and beacons go through the foreground paths again.
		CommApp.isAppForeground = true;
		CommApp.isAppBackground = false;
		// The pref is written only when it holds something, so a plain resume does not cost a pref
		// write.
		if (CommApp.getValueFromPref("isAppBkg").length() > 0) {
			commApp.saveToPref("isAppBkg", "");
		}
		// Enables the footer buttons again after a footer click disabled them, and marks the
		// stored tab as selected.
		setOrResetUtilEnableButton(true);
		// A result that UpdatePatronTagsAsyncTask stored while its page was finishing is taken and
		// cleared before it runs. If this screen is finishing too, the runnable can store itself
		// again for the next screen.
		if (pendingResult != null) {
			Runnable result = pendingResult;
			pendingResult = null;
			result.run();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While no screen is in front, a beacon raises a notification instead of a pop-up.
		((CommApp) getApplication()).setMonitoringActivity(null);
	}

	/**
	 * Public so that NotificationtrampolineActivity can hand the push intent to the screen in
	 * front. A push alert goes to the pop-up queue, a beacon notification to the beacon pop-up.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The screen keeps its own intent: its page settings are read from it later on.
		if (intent == null)
			return;
		// A missing extra becomes "" here, so the length tests below need no null check.
		String message = CommApp.ReplaceNullsWithEmpty(intent.getStringExtra("push-update-message"));
		String beaconString = CommApp.ReplaceNullsWithEmpty(intent.getStringExtra("beacon_ln_string"));
		// A push is handled first. The beacon string is looked at only when the intent carries no
		// push flag and no push message.
		if (intent.getBooleanExtra("is-push-received", false) || message.length() > 0) {
			handlePushNotification(intent);
		} else if (beaconString.length() > 0) {
			// The beacon string ends with the node id (see CommApp.sendNotification1(Nodes)).
			String[] parts = beaconString.split("\\~");
			// The last "~" part is the node id, e.g. "a~b~17" gives "17"; a string without "~" is
			// taken whole as the id.
			String nodeId = parts[parts.length - 1];
			// The node is looked up by its id alone. The check below drops a miss, or a node whose
			// id is not the one asked for, before a beacon row is inserted.
			Nodes node = Nodes.getNode(null, null, null, nodeId);
			if (node != null && node.NodeID != null && node.NodeID.equals(nodeId)) {
				((CommApp) getApplication()).insertBeaconRecordOnStackUponBeaconDetection(node);
			}
		}
	}

	//********************************************************************************************
	// Database and monitoring timer
	//********************************************************************************************

	/**
	 * True when the "Sirius" database file exists. DatabaseHelper and the table classes do nothing
	 * until it does.
	 */
	public static boolean isDbExists() {
		// The application context is tried first; the screen in front is the fallback while
		// CommApp has none.
		Context context = CommApp.getAppContext();
		if (context == null)
			context = getActivityContext;
		// With no context at all, the database counts as missing, so every caller skips its
		// database work.
		if (context == null)
			return false;
		return context.getDatabasePath(DatabaseHelper.DB_NAME).exists();
	}

	/**
	 * Opens the database (which creates its file) and creates every table the app reads, each
	 * through the class that owns it. SystemInfo gets the columns added after its first version
	 * and its single row.
	 */
	private void createDatabaseTables() {
		try {
			// Opening a writable database and closing it again makes the file exist. isDbExists
			// and the table classes below check for that file before they act.
			DatabaseHelper helper = new DatabaseHelper(this);
			helper.getWritableDatabase().close();

			helper.createAccessLogTable();
			// This runs at every process start, so these calls also meet databases that already
			// have the columns.
			helper.addColumn("NodeID", "AccessLog");

			helper.createSystemInfoTable();
			helper.addColumn(SystemInfo.attGameInfoCol, "SystemInfo");
			helper.addColumn(SystemInfo.dafRecordsCol, "SystemInfo");
			helper.addColumn(SystemInfo.pushItemType, "SystemInfo");
			helper.addColumn(SystemInfo.pushItemData, "SystemInfo");
			helper.addColumn(SystemInfo.pushSystemIDCol, "SystemInfo");
			helper.addColumn(SystemInfo.SelfKillFlagCol, "SystemInfo");
			// Every SystemInfo update has no where clause, so the table holds exactly one row.
			if (helper.GetRecordsCount("SystemInfo", null) == 0) {
				ContentValues values = new ContentValues();
				// Every column starts empty: SystemInfo.getSystemInfo reads a NULL as the text "null".
				for (String column : new String[] { SystemInfo.AppUpdateFlagCol, SystemInfo.AppUpdateMessageCol,
						SystemInfo.SelfStartFlagCol, SystemInfo.SelfStartFlagMsgCol, SystemInfo.su802FlagCol, SystemInfo.su713FlagCol,
						SystemInfo.pushUpdateCol, SystemInfo.attGameInfoCol, SystemInfo.dafRecordsCol, SystemInfo.pushItemType, SystemInfo.pushItemData })
					values.put(column, "");
				// SuccessFlag803 starts as "0". handleSystemUpdates starts the push registration
				// only for "2", so a new row does not register by itself.
				values.put(SystemInfo.SuccessFlag803Col, "0");
				values.put(SystemInfo.DeviceTokenCol, "");
				// The row is inserted with every column at once, so SystemInfo is complete from
				// its first read.
				helper.insertEmptyRecord(values);
			}
			CommApp.updateSystemInfoWithEmptyVal(this);

			// These tables are created through the classes that own them, and those classes rely
			// on the file created above.
			UIMsgStack.Create_UIMsgStack_Table_IfDoesNotExists();
			NotificationInbox.Create_NotificationInbox_Table_IfDoesNotExists();
			Nodes.Create_Nodes_Table_IfDoesNotExists();
			// Node columns added after the first version of the table (MSNodes writes them, Nodes reads them).
			helper.addColumn("AccessLogFlag", "Nodes");
			helper.addColumn("ShowClaimButton", "Nodes");
			SystemEvents.Create_SystemEvents_Table_IfDoesNotExists();
			// Reached only when no step threw. An exception leaves the flag false, and the catch
			// below only logs it.
			isDatabaseReady = true;
		} catch (Exception e) {
			CommApp.RxCommLog("BaseActivity", "createDatabaseTables: " + e);
		}
	}

	/**
	 * Starts the monitoring timer once per process.
	 */
	private static void startMonitoringTimer() {
		if (monitoringHandler != null)
			return;
		// The handler is bound to the main looper, so every tick, and every AsyncTask or dialog a
		// tick starts, begins on the UI thread.
		monitoringHandler = new Handler(Looper.getMainLooper());
		monitoringRunnable = new Runnable() {
			@Override
			public void run() {
				// A tick that throws is logged and clears monitoringTimerProcessFlag, so one
				// failure does not block every later tick.
				try {
					runMonitoringTick();
				} catch (Exception e) {
					CommApp.RxCommLog("BaseActivity", "monitoring timer: " + e);
					monitoringTimerProcessFlag = false;
				}
				// Posted after a skipped tick and after a caught exception as well, so the loop
				// keeps going at a steady interval.
				monitoringHandler.postDelayed(this, MONITORING_TIMER_INTERVAL);
			}
		};
		// The first tick comes one interval, five seconds, after the first screen's onCreate.
		monitoringHandler.postDelayed(monitoringRunnable, MONITORING_TIMER_INTERVAL);
	}

	/**
	 * One tick: runs the BackgroundTask (attendance, pending push downloads, system updates; the
	 * oldest access log and system event rows go to the mobile service first) and the pop-up
	 * queue in turn, each only when the previous job has finished.
	 */
	private static void runMonitoringTick() {
		// The screen in front is read once, and that same instance is used for the whole tick.
		BaseActivity activity = getActivityContext;
		// With no screen, a finishing screen, or the timer switched off in CommApp, nothing runs
		// and the flag is left as it is.
		if (activity == null || activity.isFinishing() || !CommApp.isTimerON)
			return;
		// While a job is still running (flag set), or while there is no database file, this tick
		// is skipped; the next one comes after another interval.
		if (monitoringTimerProcessFlag || !isDbExists())
			return;
		// The splash screen holds everything back until the first real screen.
		if (CommApp.getValueFromPref("splash").equals("1"))
			return;
		// The app lock (push "4|4") holds everything else back: its dialog shows until the unlock.
		if (CommApp.isDeviceLockReceived(activity)) {
			// The self-kill dialog is raised only while it is not already showing. Every tick
			// under the lock ends here without starting a job.
			if (!CommApp.isSelfKillDialogvisible())
				((CommApp) activity.getApplication()).CheckForSelfKill(activity);
			return;
		}

		// Set before either job starts. The job, or a dialog it raised, clears it again when it is
		// done.
		monitoringTimerProcessFlag = true;
		if (isBackgroundTaskTurn) {
			// Flipped before the isProcessing check, so a skipped BackgroundTask turn still hands
			// the next tick to the queue.
			isBackgroundTaskTurn = false;
			// A command is already running, so no job starts and the flag is cleared at once;
			// otherwise it would stay set and stop every later tick.
			if (CommApp.isProcessing) {
				monitoringTimerProcessFlag = false;
				return;
			}
			// Set only while BackgroundTask holds no screen; a screen it already holds is kept.
			if (BackgroundTask.backgroundActivity == null)
				BackgroundTask.backgroundActivity = activity;
			// Runs on the UI thread before the task starts. The inserts report back through their
			// callbacks, and the local rows are deleted there.
			sendLogsToMobileService(activity);
			// A registered member's first run on a new day marks the attendance (command 19). A
			// failed attempt (ATT_LEFT, its time) is the day's check as well.
			String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
			// All four must hold: the user is registered, the terminal parameters are loaded, the
			// stored attendance date is not today, and no failed attempt is recorded for today.
			boolean isNewAttendanceDay = CommApp.isUserRegistered() && CommApp.CommTermParam != null
					&& !today.equals(CommApp.CommTermParam.szAttendanceDate)
					&& !CommApp.getValueFromPref("ATT_LEFT").startsWith(today);
			// The result of the attendance check is passed to the task, which decides from it
			// whether the attendance command is sent this turn.
			new BackgroundTask(isNewAttendanceDay).execute();
		} else {
			isBackgroundTaskTurn = true;
			// The queue's turn. The next tick goes back to the BackgroundTask, because the turn
			// flag was flipped above.
			UIMsgStack.GetUIMsgStack();
		}
	}

	/**
	 * Inserts the oldest AccessLog row and the oldest SystemEvents row into the mobile service's
	 * tables of those names (service URL "moburl", the app key). A local row is deleted once its
	 * insert succeeded; after a failed one it is sent again on a later turn.
	 */
	private static void sendLogsToMobileService(BaseActivity activity) {
		try {
			// The client is created once and kept in CommApp. A malformed "moburl" ends this turn
			// without sending anything, and the next BackgroundTask turn tries again.
			if (CommApp.mobSvcClient_ == null)
				CommApp.mobSvcClient_ = new MobileServiceClient(CommApp.getValueFromPref("moburl"), ((CommApp) activity.getApplication()).MobKey, activity);
		} catch (MalformedURLException e) {
			return;
		}
		// getAllLog gives the rows to send as maps of column names to text. Each row becomes one
		// AccessLog that is inserted on its own.
		DatabaseHelper helper = new DatabaseHelper(activity);
		for (HashMap<String, String> row : helper.getAllLog()) {
			AccessLog log = new AccessLog();
			log.DeviceType = row.get("DeviceType");
			log.DeviceID = row.get("DeviceID");
			// The numeric columns are stored as text and converted with parseStringToInteger on
			// the way out.
			log.AccountID = CommApp.parseStringToInteger(row.get("AccountID"));
			log.TranasactionDateTime = row.get("TranasactionDateTime");
			log.AdvertisismentID = CommApp.parseStringToInteger(row.get("AdvertisismentID"));
			log.ViewSource = row.get("ViewSource");
			log.Lat = row.get("GeoLatitude");
			log.Lon = row.get("GeoLongitude");
			log.AppVersion = row.get("AppVersion");
			log.NodeID = CommApp.parseStringToInteger(row.get("NodeID"));
			// The local row is deleted by the TranasactionDateTime of the copy that was sent, and
			// only when the callback reports no exception.
			CommApp.mobSvcClient_.getTable(AccessLog.class).insert(log, (entity, exception, response) -> {
				if (exception == null)
					helper.deleteSentItem(log.TranasactionDateTime);
			});
		}
		// getSystemEventsLog fills this object from the stored events. A null EventDateTime
		// afterwards is taken to mean there is nothing to send.
		SystemEvents event = new SystemEvents();
		event.getSystemEventsLog();
		if (event.EventDateTime != null)
			CommApp.mobSvcClient_.getTable(SystemEvents.class).insert(event, (entity, exception, response) -> {
				if (exception == null)
					SystemEvents.deleteSystemEventLogInsertedInMSTable(event.EventDateTime);
			});
	}

	//********************************************************************************************
	// Static helpers used outside the screens
	//********************************************************************************************

	public static int convertDpToPixels(float dp, Context context) {
		// Rounds dp times density, e.g. 56 dp at density 2.75 gives 154 px.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.round(dp * metrics.density);
	}

	/**
	 * Push channel "4|4": the app is locked. The lock is kept in the "SelfKillFlag" pref, which
	 * CommApp.CheckForSelfKill and isDeviceLockReceived read.
	 */
	public static void saveAppLockSystemUpdateToPref(Context context) {
		CommApp commApp = (CommApp) context.getApplicationContext();
		commApp.saveToPref("SelfKillFlag", "1");
	}

	/**
	 * Push channel "4|256": the app is unlocked. "0" is what CommApp.resetDeviceLock waits for.
	 */
	public static void resetDeviceLockInPref(Context context) {
		CommApp commApp = (CommApp) context.getApplicationContext();
		commApp.saveToPref("SelfKillFlag", "0");
	}

	/**
	 * Push channel "4|32" and the server's reset-803 flag: the push registration is marked as
	 * needed ("2") and command 803 runs again with the device token.
	 */
	public static void HandleReRegisterNotification(Context context) {
		// Without the database file, nothing is marked and no command is sent.
		if (!isDbExists())
			return;
		DatabaseHelper helper = new DatabaseHelper(context);
		ContentValues values = new ContentValues();
		// Marked "2" before the task runs. onPostExecute writes "1" only on result "0", so after a
		// failure the flag stays "2" and handleSystemUpdates starts the task again.
		values.put(SystemInfo.SuccessFlag803Col, "2");
		helper.update("SystemInfo", values);
		// The task is given the application rather than this context, so it does not depend on any
		// one screen.
		new PushRegistrationTask((CommApp) context.getApplicationContext()).execute();
	}

	/**
	 * Cancels the notification after the delay (ms): the id is stored where MyReceiver reads it,
	 * then the cancel broadcast is sent.
	 */
	public static void deleteNotification(final Context context, final String cancelAction, int notificationId, long delay) {
		final CommApp commApp = (CommApp) context.getApplicationContext();
		// MyReceiver reads the id from this pref, not from the intent, so the id must be saved
		// before the broadcast goes out.
		commApp.saveToPref("notificationID", "" + notificationId);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// An explicit broadcast: setClass sends it to MyReceiver alone, with the caller's
				// action.
				Intent cancelIntent = new Intent(cancelAction);
				cancelIntent.setClass(context, MyReceiver.class);
				cancelIntent.putExtra("CancelNotification", "1");
				context.sendBroadcast(cancelIntent);
			}
		}, delay);
	}

	/**
	 * Posts the push notification. A tap opens NotificationtrampolineActivity with the push extras,
	 * which brings the app back and hands the alert on.
	 */
	public static void sendNotification1(Context context, HashMap<String, String> notificationInfo) {
		if (notificationInfo == null)
			return;
		// No notification while the update or self-kill dialog is showing.
		if (CommApp.isAppUpdateDialogvisible() || CommApp.isSelfKillDialogvisible())
			return;
		// An empty alert, an alert of blanks, or the text "null" posts nothing.
		String alert = CommApp.ReplaceNullsWithEmpty(notificationInfo.get("alert"));
		if (alert.trim().length() == 0 || alert.equals("null"))
			return;
		String pushId = CommApp.ReplaceNullsWithEmpty(notificationInfo.get("notification_push_ID"));
		// The push id is both the notification id and the PendingIntent request code. A later push
		// with the same id replaces the earlier notification and its intent.
		int notificationId = CommApp.parseStringToInteger(pushId);

		Intent intent = new Intent(context, NotificationtrampolineActivity.class);
		intent.putExtra("is-push-received", true);
		intent.putExtra("push-update-message", alert);
		intent.putExtra("push-update-channel", valueOrEmpty(notificationInfo.get("push-update-channel")));
		intent.putExtra("push-comp-url", valueOrEmpty(notificationInfo.get("CompRedirect")));
		intent.putExtra("push-mrpush-url", valueOrEmpty(notificationInfo.get("mrPushUrl")));
		intent.putExtra("notification_push_ID", pushId);
		intent.putExtra("notification_systemID", valueOrEmpty(notificationInfo.get("systemID")));
		String game = valueOrEmpty(notificationInfo.get("game"));
		// Game data travels with the tap only when it is valid Base64; other game text is dropped.
		if (game.length() > 0 && CommApp.isValidBase64(game))
			intent.putExtra("push-game", game);
		// A distinct action keeps one PendingIntent per notification.
		intent.setAction(Long.toString(System.currentTimeMillis()));
		// NEW_TASK is needed because the context here may be the application or a service rather
		// than a screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent. FLAG_IMMUTABLE is
		// required for PendingIntents from Android 12 on.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null)
			return;
		// Channels exist from Android 8 on. Creating a channel that already exists changes
		// nothing, so this can run for every push.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CommApp.NOTIFICATION_CHANNEL_ID,
					CommApp.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CommApp.NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(alert)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
				.setContentIntent(contentIntent)
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setAutoCancel(true);
		// The id is stored after posting; it is the id the cancel broadcast of deleteNotification
		// leads MyReceiver to.
		notificationManager.notify(notificationId, builder.build());
		((CommApp) context.getApplicationContext()).saveToPref("notificationID", "" + notificationId);
	}

	/**
	 * The notification map holds "null" for a missing key (see FcmIntentService).
	 */
	private static String valueOrEmpty(String value) {
		// Both null and the text "null" become "", so callers test only the length.
		if (value == null || value.equals("null"))
			return "";
		return value;
	}

	/**
	 * Command 803: registers the device token for pushes. SuccessFlag803 becomes "1" on success.
	 * The token is the stored one, or the one Firebase hands out when it is available.
	 */
	static class PushRegistrationTask extends AsyncTask<Void, Void, Void> {
		/**
		 * handleSystemUpdates reads this so that a second task does not start while one runs. It
		 * is set in onPreExecute and cleared in onPostExecute, both on the UI thread.
		 */
		static boolean isRunning = false;
		CommApp commApp;
		String[] results;
		String deviceToken = "";

		PushRegistrationTask(CommApp commApp) {
			this.commApp = commApp;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isRunning = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The stored token may be null or the text "null"; both count as no token, and
			// Firebase is asked instead.
			SystemInfo systemInfo = SystemInfo.getSystemInfo();
			deviceToken = CommApp.ReplaceNullsWithEmpty(systemInfo.DeviceToken);
			if (deviceToken.equals("null"))
				deviceToken = "";
			if (deviceToken.length() == 0) {
				try {
					// Tasks.await blocks this background thread until Firebase answers, which is
					// why it sits in doInBackground; it must not be called on the UI thread.
					deviceToken = com.google.android.gms.tasks.Tasks.await(
							com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken());
				} catch (Exception e) {
					// Firebase is not set up: nothing to register
					deviceToken = "";
				}
			}
			// With no token, no command runs and results stays null, so onPostExecute changes
			// nothing.
			if (deviceToken == null || deviceToken.length() == 0)
				return null;
			// The command's input goes through commApp's m_Data fields, which are set right before
			// the call.
			commApp.m_Data = deviceToken;
			commApp.m_Data1 = "";
			results = commApp.Perform_Command(CommApp.TRANS_REGISTER_PUSH_NOTIFICATION_803, "");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isRunning = false;
			// Nothing is written without a command result or without the database file.
			if (results == null || !isDbExists())
				return;
			DatabaseHelper helper = new DatabaseHelper(commApp);
			ContentValues values = new ContentValues();
			// The token is saved on any answer. SuccessFlag803 becomes "1" only on result "0";
			// otherwise it keeps its value, and a "2" there triggers a new try.
			values.put(SystemInfo.DeviceTokenCol, deviceToken);
			if (results[0].equals("0"))
				values.put(SystemInfo.SuccessFlag803Col, "1");
			helper.update("SystemInfo", values);
		}
	}

	//********************************************************************************************
	// Header, footer and view helpers
	//********************************************************************************************

	public void handleNullViewAndSetVisibility(View view, int visibility) {
		if (view != null)
			view.setVisibility(visibility);
	}

	public void handleNullViewAndSetText(TextView view, String text) {
		if (view != null)
			view.setText(CommApp.ReplaceNullsWithEmpty(text));
	}

	/**
	 * Keeps the title centred between the back button on the left and the header icons on the
	 * right: both sides get the padding of the wider one, and a long title is cut with "...".
	 */
	public void alignHeaderLayout(final TextView titleView, final Button backButton, final ImageView leftIcon, final ImageView rightIcon) {
		if (titleView == null)
			return;
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER);
		// Posted so that the widths are read after layout; before the first layout pass they are
		// all 0.
		titleView.post(new Runnable() {
			@Override
			public void run() {
				// The left side is the back button, and the right side is the sum of the visible
				// icons; hidden views count as 0.
				int left = 0, right = 0;
				if (backButton != null && backButton.getVisibility() == View.VISIBLE)
					left = backButton.getWidth();
				if (leftIcon != null && leftIcon.getVisibility() == View.VISIBLE)
					right += leftIcon.getWidth();
				if (rightIcon != null && rightIcon.getVisibility() == View.VISIBLE)
					right += rightIcon.getWidth();
				// Both sides get the larger value so that the text stays centred, e.g. a 120 px
				// back button and two 48 px icons give 120 px on each side.
				int side = Math.max(left, right);
				titleView.setPadding(side, titleView.getPaddingTop(), side, titleView.getPaddingBottom());
			}
		});
	}

	/**
	 * Apps that show no text on the back button keep only its arrow.
	 */
	public void setBackButtonText(Button backButton, String text) {
		if (backButton == null)
			return;
		String sysId = ((CommApp) getApplication()).getAppSystemId();
		// Whether an app shows a back button text is decided per system id by Constant.
		if (Constant.isAppSupportBackButtonText(sysId))
			backButton.setText(CommApp.ReplaceNullsWithEmpty(text));
		else
			backButton.setText("");
	}

	public void setHeaderText(Activity activity, String text) {
		// headerText is kept only when the text is for this screen, so that handleSystemUpdates
		// can set the same title again after the tab texts change.
		if (activity == this)
			headerText = CommApp.ReplaceNullsWithEmpty(text);
		if (activity == null)
			return;
		TextView titleView = activity.findViewById(R.id.tv_header);
		if (titleView != null)
			titleView.setText(CommApp.ReplaceNullsWithEmpty(text));
	}

	/**
	 * Sets the footer button labels from the tab texts stored by CommApp.getTabButtonText and the
	 * device app features.
	 */
	public void setFooterText() {
		String sysId = ((CommApp) getApplication()).getAppSystemId();
		// Apps without footer texts keep the labels of their layouts.
		if (!Constant.isAppSupportFooterIconsText(sysId))
			return;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String offersText = getTabText("tab_offer_text", CommApp.tab_offer_text);
		// The offers tab is My Offers in the scrolling layout
		if (prefs.getString("scrollinLayout", "").equals("1") && Constant.isSupportFooterMO(sysId))
			offersText = getTabText("tab_myOffer_text", CommApp.tab_myOffer_text);
		setFooterButtonText(R.id.btn_footer_home, "Home");
		setFooterButtonText(R.id.btn_footer_offers, offersText);
		// The promotions button always shows the offers text, also when the offers button shows My
		// Offers.
		setFooterButtonText(R.id.btn_footer_promotions, getTabText("tab_offer_text", CommApp.tab_offer_text));
		setFooterButtonText(R.id.btn_footer_events, getTabText("tab_events_text", CommApp.tab_events_text));
		setFooterButtonText(R.id.btn_footer_activities, getTabText("tab_activities_text", CommApp.tab_activities_text));
		setFooterButtonText(R.id.btn_footer_more, getTabText("tab_more_text", CommApp.tab_more_text));
		setFooterButtonText(R.id.btn_footer_iconnect, getTabText("tab_ic_text", CommApp.tab_ic_text));
		setFooterButtonText(R.id.btn_footer_contact, getTabText("tab_cu_text", CommApp.tab_contactUs_text));
		setFooterButtonText(R.id.btn_footer_bookonline, getTabText("tab_dl_text", CommApp.tab_directLink_text));
		// Tabs with no CommApp default keep the label of the layout until a text is stored for
		// them.
		setFooterButtonText(R.id.btn_footer_membership, getTabText("tab_membership_text", ""));
		setFooterButtonText(R.id.btn_footer_products, getTabText("tab_product_text", ""));
		setFooterButtonText(R.id.btn_footer_profile, getTabText("tab_profile_text", CommApp.tab_profile_text));
		setFooterButtonText(R.id.btn_footer_info, getTabText("tab_info_text", CommApp.tab_info_text));
		setFooterButtonText(R.id.btn_footer_bottleshop, getTabText("tab_bottleshop_text", ""));
		setFooterButtonText(R.id.btn_footer_facility3, getTabText("tab_facility3_text", ""));
		setFooterButtonText(R.id.btn_footer_facility4, getTabText("tab_facility4_text", ""));
		setFooterButtonText(R.id.btn_footer_facility6, getTabText("tab_facility6_text", ""));
		setFooterButtonText(R.id.btn_footer_f3, getTabText("tab_f3_text", ""));
		setFooterButtonText(R.id.btn_footer_f4, getTabText("tab_f4_text", ""));
	}

	private String getTabText(String prefKey, String fallback) {
		// The stored pref text wins; the CommApp default is used only while the pref is empty, and
		// a null default becomes "".
		String text = CommApp.getValueFromPref(prefKey);
		if (text.length() == 0)
			text = CommApp.ReplaceNullsWithEmpty(fallback);
		return text;
	}

	private void setFooterButtonText(int buttonId, String text) {
		Button footerButton = findViewById(buttonId);
		// An empty or null text leaves the button's current label as it is.
		if (footerButton != null && text != null && text.length() > 0)
			footerButton.setText(text);
	}

	/**
	 * Scrolling footer: the button at the 1-based position is shown as not selected.
	 */
	public void setFooterButtonNormal(Button button, LinearLayout layout, int position) {
		if (button != null) {
			button.setSelected(false);
			button.setClickable(true);
		}
		if (layout != null)
			layout.setSelected(false);
	}

	/**
	 * Scrolling footer: the button at the 1-based position is shown as the selected tab and the
	 * strip scrolls it to the middle.
	 */
	public void setFooterButtonClicked(Button button, final LinearLayout layout, final int position, final HorizontalScrollView scrollView) {
		if (button != null) {
			button.setSelected(true);
			// The selected tab takes no click, so tapping the tab that is already open does
			// nothing.
			button.setClickable(false);
			Util.enableFooterImgBtn = button;
		}
		if (layout != null)
			layout.setSelected(true);
		if (scrollView == null)
			return;
		// The scroll target is the layout when one is given, otherwise the button itself.
		final View target = layout != null ? layout : button;
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				if (target == null)
					return;
				int left = target.getLeft();
				// Before the first layout pass the position is estimated from the button width
				if (left == 0 && position > 1)
					left = (position - 1) * target.getWidth();
				// Centres the target in the strip, e.g. left 600, width 120 and a 360 px strip
				// give 600 + 60 - 180 = 480, plus the strip's left padding.
				int scrollX = scrollView.getPaddingLeft() + left + target.getWidth() / 2 - scrollView.getWidth() / 2;
				// Clamped at 0, so the first tabs do not ask for a negative scroll.
				scrollView.smoothScrollTo(Math.max(0, scrollX), 0);
			}
		});
	}

	/**
	 * Every footer button of the screen reports its touches to the screen, whose onTouch/onClick
	 * opens the tab.
	 */
	public void loadFooterClick(Activity activity) {
		// A screen that is not a View.OnTouchListener gets no footer listeners at all.
		if (activity == null || !(activity instanceof View.OnTouchListener))
			return;
		View.OnTouchListener listener = (View.OnTouchListener) activity;
		// Buttons that this screen's layout does not contain are skipped.
		for (int i = 0; i < footerButtonArray.length; i++) {
			View footerButton = activity.findViewById(footerButtonArray[i]);
			if (footerButton != null)
				footerButton.setOnTouchListener(listener);
		}
	}

	/**
	 * false: the footer buttons take no touch (set before a footer click runs, so that a second
	 * tap cannot start it again). true: they are enabled again and the stored tab is shown
	 * selected.
	 */
	public void setOrResetUtilEnableButton(boolean isEnable) {
		// The id saved by CommApp.saveUtilEnableButton, e.g. R.id.btn_footer_profile after
		// loadMyProfile.
		int enabledButtonId = CommApp.getUtilEnabledButton();
		for (int i = 0; i < footerButtonArray.length; i++) {
			Button footerButton = findViewById(footerButtonArray[i]);
			if (footerButton == null)
				continue;
			if (!isEnable) {
				footerButton.setEnabled(false);
				continue;
			}
			footerButton.setEnabled(true);
			// The stored tab is selected and not clickable, and every other button is cleared, so
			// at most one footer button stays selected.
			if (footerButtonArray[i] == enabledButtonId) {
				footerButton.setSelected(true);
				footerButton.setClickable(false);
				Util.enableFooterBtn = footerButton;
			} else {
				footerButton.setSelected(false);
				footerButton.setClickable(true);
			}
		}
	}

	/**
	 * The same for the scrolling footer, where a button and its layout are selected together.
	 */
	public void setOrResetUtilEnableImageButton(boolean isEnable) {
		int enabledButtonId = CommApp.getUtilEnabledButton();
		for (int i = 0; i < footerButtonArray.length; i++) {
			Button footerButton = findViewById(footerButtonArray[i]);
			// The same index i is used in both arrays: llFooterBtnArray[i] is the layout of
			// footerButtonArray[i].
			LinearLayout footerLayout = findViewById(llFooterBtnArray[i]);
			if (footerButton == null)
				continue;
			footerButton.setEnabled(isEnable);
			if (!isEnable)
				continue;
			// Positions are 1-based, so index i becomes i + 1; setFooterButtonClicked uses it only
			// to estimate the scroll before layout.
			if (footerButtonArray[i] == enabledButtonId)
				setFooterButtonClicked(footerButton, footerLayout, i + 1, horizontalScrollView);
			else
				setFooterButtonNormal(footerButton, footerLayout, i + 1);
		}
	}

	/**
	 * The header info icon opens the info content (DAF H2); it shows only in the apps that have
	 * it there and when H2 is on.
	 */
	public void showOrHideInfoAtHeader(ImageView infoImage) {
		if (infoImage == null)
			return;
		String sysId = ((CommApp) getApplication()).getAppSystemId();
		// All must hold: the app has info content, the content is not at the footer, and the
		// device features have H2 on. Missing device features count as off.
		boolean isShown = Constant.isAppSupportInfoContent(sysId) && !Constant.isAppSupportInfoAtFooter(sysId)
				&& CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H2 != null && CommApp.dvcAppFeatures.H2.FLAG;
		infoImage.setVisibility(isShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * The share-link icon of an item page shows when SHARELINKS is on for a registered user.
	 */
	public void showOrHideShareLink() {
		// Only item pages have the share icon; every other screen returns here.
		if (!(this instanceof CommonWebViewActivity))
			return;
		ImageView shareImage = findViewById(R.id.imgShareLink);
		if (shareImage == null)
			return;
		boolean isShown = CommApp.isShareLinkEnabled() && CommApp.isUserRegistered();
		shareImage.setVisibility(isShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * PATRONQR: the QR button is on the screen only while the feature is on.
	 */
	public void showOrHide_AssitiveTouchBt() {
		if (CommApp.isPatronQRCodeEnabled() && CommApp.isUserRegistered() && !CommApp.isGameView) {
			// Below Android 6 the button floats over every screen in its own window
			// (PatronQr_UI_Service); from Android 6 on each screen has its own. Dialogs hide either.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				startService(new Intent(this, PatronQr_UI_Service.class));
			else
				setFloatingActionButton();
		} else {
			// When the feature is off, both kinds of button are removed, the service window and
			// this screen's own button, whichever was shown.
			stopService(new Intent(this, PatronQr_UI_Service.class));
			handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.GONE);
			RelativeLayout rootLayout = findViewById(R.id.rootFloatBtnLayout);
			if (rootLayout != null)
				rootLayout.removeAllViews();
			_movableFloatingActionBtn = null;
		}
	}

	/**
	 * Puts the movable QR button into the screen's rootFloatBtnLayout. A tap opens the QR code
	 * dialog, a drag moves the button.
	 */
	public void setFloatingActionButton() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;
		// Called from other threads too (UnCaughtException): the views change on the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setFloatingActionButton();
				}
			});
			return;
		}
		final RelativeLayout rootLayout = findViewById(R.id.rootFloatBtnLayout);
		if (rootLayout == null)
			return;
		// Any earlier button is removed first, so a repeated call never leaves two buttons.
		rootLayout.removeAllViews();
		_movableFloatingActionBtn = null;
		// Checked again here because this method is also called directly, not only through
		// showOrHide_AssitiveTouchBt.
		if (!CommApp.isPatronQRCodeEnabled() || !CommApp.isUserRegistered())
			return;

		final ImageButton qrButton = new ImageButton(this);
		qrButton.setBackgroundResource(R.drawable.animation_off_qrbutton);
		// A 56 dp square, kept 16 dp from the right edge and 72 dp above the bottom edge.
		int size = convertDpToPixels(56, this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, convertDpToPixels(16, this), convertDpToPixels(72, this));
		rootLayout.addView(qrButton, params);
		qrButton.setOnTouchListener(new View.OnTouchListener() {
			float offsetX, offsetY;
			long touchDownTime;
			boolean isMoving;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The offset between the button and the finger is kept for the drag, so the
					// button does not jump its corner to the finger.
					offsetX = v.getX() - event.getRawX();
					offsetY = v.getY() - event.getRawY();
					touchDownTime = System.currentTimeMillis();
					isMoving = false;
					return true;
				case MotionEvent.ACTION_MOVE:
					float newX = event.getRawX() + offsetX;
					float newY = event.getRawY() + offsetY;
					// Moves of under 1 px are ignored, so a slightly shaky tap still counts as a
					// tap.
					if (Math.abs(newX - v.getX()) >= 1 || Math.abs(newY - v.getY()) >= 1) {
						// Clamped to the parent, e.g. a 1080 px wide parent and a 154 px button
						// allow x from 0 to 926.
						newX = Math.max(0, Math.min(newX, rootLayout.getWidth() - v.getWidth()));
						newY = Math.max(0, Math.min(newY, rootLayout.getHeight() - v.getHeight()));
						v.setX(newX);
						v.setY(newY);
						isMoving = true;
					}
					return true;
				case MotionEvent.ACTION_UP:
					// A short touch without a drag is a tap
					if (!isMoving && System.currentTimeMillis() - touchDownTime < 200
							&& (CommApp.QrCodeDlg == null || !CommApp.QrCodeDlg.isShowing())) {
						// An empty code shows the member's own QR code. The check above ignores a
						// tap while the QR dialog is already showing, and a long press or a drag
						// never opens it.
						displayQrCodeDialog("");
					}
					return true;
				}
				return false;
			}
		});
		_movableFloatingActionBtn = qrButton;
		StartFloatingActionBtnAnimation();
	}

	/**
	 * The QR button glows while "PatronQRGlowEnableFlag" is "1" (as the overlay button of
	 * PatronQr_UI_Service).
	 */
	public void StartFloatingActionBtnAnimation() {
		// The button is captured now, so a later replacement of _movableFloatingActionBtn does not
		// change which view this call animates.
		final View qrButton = _movableFloatingActionBtn;
		if (qrButton == null)
			return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (CommApp.getValueFromPref("PatronQRGlowEnableFlag").equals("1")) {
					qrButton.setBackgroundResource(R.drawable.animation_qrbutton);
					// Only an AnimationDrawable background can be started; any other drawable is
					// just shown.
					if (qrButton.getBackground() instanceof AnimationDrawable)
						((AnimationDrawable) qrButton.getBackground()).start();
				} else {
					StopFloatingActionBtnAnimation();
				}
			}
		});
	}

	public void StopFloatingActionBtnAnimation() {
		final View qrButton = _movableFloatingActionBtn;
		if (qrButton == null)
			return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The off background is started as well when it is an AnimationDrawable.
				qrButton.setBackgroundResource(R.drawable.animation_off_qrbutton);
				if (qrButton.getBackground() instanceof AnimationDrawable)
					((AnimationDrawable) qrButton.getBackground()).start();
			}
		});
	}

	/**
	 * The hand in a pop-up nods to show that the pop-up takes a tap.
	 */
	public void StartPopupHandAnimation(ImageView handImage) {
		if (handImage == null)
			return;
		// Moves 8 dp down and back, 500 ms each way, and repeats without end until the view is
		// gone.
		TranslateAnimation nod = new TranslateAnimation(0, 0, 0, convertDpToPixels(8, this));
		nod.setDuration(500);
		nod.setRepeatCount(Animation.INFINITE);
		nod.setRepeatMode(Animation.REVERSE);
		handImage.startAnimation(nod);
	}

	/**
	 * Shows or hides the comm loading screen (a spinner over the whole screen that takes the
	 * touches). With isToHandleQrButton the QR button's glow stops while it shows and starts
	 * again when it goes.
	 */
	public void showOrHideCommLoadingScreen(final Activity activity, boolean isShow, boolean isToHandleQrButton) {
		if (activity == null)
			return;
		if (!isShow) {
			// Dismissing can fail when the window's screen is already gone; the reference is
			// cleared either way.
			if (commLoadingWindow != null && commLoadingWindow.isShowing()) {
				try {
					commLoadingWindow.dismiss();
				} catch (Exception e) {
					// the window went with its activity
				}
			}
			commLoadingWindow = null;
			if (isToHandleQrButton)
				StartFloatingActionBtnAnimation();
			return;
		}
		// A window that is already showing is not shown twice.
		if (commLoadingWindow != null && commLoadingWindow.isShowing())
			return;
		if (isActivityFinishing(activity))
			return;
		FrameLayout loadingLayout = new FrameLayout(activity);
		// A dimmed backdrop over the whole screen, with the spinner in its centre.
		loadingLayout.setBackgroundColor(Color.parseColor("#66000000"));
		ProgressBar progressBar = new ProgressBar(activity);
		loadingLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		final PopupWindow loadingWindow = new PopupWindow(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		loadingWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touchable, so taps land on the window and not on the screen below it.
		loadingWindow.setTouchable(true);
		// Stored before it shows, so that a hide call in between makes the check in the posted
		// runnable skip the show.
		commLoadingWindow = loadingWindow;
		if (isToHandleQrButton)
			StopFloatingActionBtnAnimation();
		final View parent = activity.getWindow().getDecorView();
		// The window needs the screen's window token, which exists once the screen is attached
		parent.post(new Runnable() {
			@Override
			public void run() {
				// Shows only when no later call has replaced or cleared the window and the screen
				// is still alive.
				if (commLoadingWindow == loadingWindow && !isActivityFinishing(activity)) {
					try {
						loadingWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
					} catch (Exception e) {
						// A failed show forgets the window, so the next call can try again.
						commLoadingWindow = null;
					}
				}
			}
		});
	}

	public void dismissProgressDialog(Activity activity, RXProgressDialog dialog) {
		if (dialog != null && dialog.m_Dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// the dialog's screen is already gone
			}
		}
		// The flag is cleared even when no dialog was showing.
		CommApp.isProgressDlgShowing = false;
	}

	public boolean isActivityFinishing(Activity activity) {
		// A null activity counts as finishing, so callers need no separate null check.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	public void hideProfileKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
			return;
		View focused = getCurrentFocus();
		// Without a focused view, the window's decor view supplies the token.
		if (focused == null)
			focused = getWindow().getDecorView();
		imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}

	/**
	 * The bold face of the app's font (as TextView_Bold has it) for list texts.
	 */
	public TypefaceSpan setCustomBoldFontStyleForListItems() {
		Typeface typeface = null;
		try {
			// A throw-away TextView_Bold supplies the face. When that fails, the system's bold
			// face is used instead.
			typeface = new TextView_Bold(this).getTypeface();
		} catch (Exception e) {
			// the font asset is missing
		}
		return new TypefaceSpan(typeface != null ? typeface : Typeface.DEFAULT_BOLD);
	}

	/**
	 * The regular face of the app's font (as TextView_Regular has it) for list texts.
	 */
	public TypefaceSpan setCustomNormalFontStyleForListItems() {
		Typeface typeface = null;
		try {
			typeface = new TextView_Regular(this).getTypeface();
		} catch (Exception e) {
			// the font asset is missing
		}
		return new TypefaceSpan(typeface != null ? typeface : Typeface.DEFAULT);
	}

	/**
	 * Width and height of the screen in pixels.
	 */
	public int[] screenResolution() {
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics reports the area the app uses, which can be smaller than the physical screen
		// (compare hasSoftKeys).
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public int getDeviceDpiDensity() {
		return getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Height the app can use, in dp.
	 */
	public int getDeviceUsableHeightInDp() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// e.g. 2400 px at density 3.0 gives 800 dp.
		return Math.round(metrics.heightPixels / metrics.density);
	}

	/**
	 * The device's screen brightness, 0 to 255.
	 */
	public int getBrightness() {
		try {
			// Settings.System.getInt throws when the setting is missing; the fixed value below is
			// returned then.
			return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			return 125;
		}
	}

	/**
	 * Kept to be restored when the QR code is closed.
	 */
	public void saveDeviceBrightness(int brightness) {
		((CommApp) getApplication()).saveToPref("Device_Brightness", "" + brightness);
	}

	/**
	 * Sets the brightness (0 to 255) of the activity's window; a value below 0 hands it back to
	 * the device setting.
	 */
	public void changeScreenBrightness(final Activity activity, final int brightness) {
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
				// A negative value returns control to the device setting. Otherwise the window
				// takes 0 to 1, e.g. 255 gives 1.0 and 128 about 0.5; values over 255 are capped
				// at 1.
				if (brightness < 0)
					layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				else
					layout.screenBrightness = Math.min(brightness, 255) / 255f;
				activity.getWindow().setAttributes(layout);
			}
		});
	}

	/**
	 * The QR code is gone: the screen follows the device brightness again.
	 */
	public void resetDeviceBrightness() {
		((CommApp) getApplication()).saveToPref("ON", "");
		// -1 hands the brightness back to the device setting.
		changeScreenBrightness(this, -1);
	}

	/**
	 * Plays the animation on the view and runs the runnable on the UI thread after the delay.
	 */
	public void animateView(Runnable runnable, int delay, int animationRes, View view) {
		// The runnable is not tied to the animation: it runs after the delay whether or not the
		// animation has ended, and it runs also when view is null.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
		if (view != null)
			view.startAnimation(AnimationUtils.loadAnimation(this, animationRes));
	}

	//********************************************************************************************
	// Navigation
	//********************************************************************************************

	/**
	 * Dials at once (ACTION_CALL needs CALL_PHONE); without it the SecurityException is swallowed
	 * and nothing happens. The screens that override it reset their own navigation flags first.
	 */
	public void launchDialer(String phoneNumber) {
		try {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
		} catch (Exception e) {
		}
	}

	/**
	 * Back to the home screen: every other screen is finished.
	 */
	public void toGoHome() {
		// Stored first, so that home opens with its footer tab selected.
		CommApp.saveUtilEnableButton(R.id.btn_footer_home);
		// Already on the home screen: only the hold on the pop-up queue is released.
		if (this == HomeActivity.getActivityContext) {
			CommApp.toGoHome = false;
			return;
		}
		// When no home screen is alive, one is started before the other screens are closed.
		if (HomeActivity.getActivityContext == null) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		Util.sharedInstance(this).goHome();
		overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
	}

	/**
	 * Home, with the pop-up queue held until it is there (CommApp.toGoHome).
	 */
	public void gotoHome() {
		// Set before toGoHome; on the home screen itself, toGoHome clears it again at once.
		CommApp.toGoHome = true;
		toGoHome();
	}

	/**
	 * "Go to My Wallet": the My Offers list.
	 */
	public void goToList() {
		CommApp commApp = (CommApp) getApplication();
		CommApp.saveUtilEnableButton(R.id.btn_footer_offers);
		// When this screen is already the My Offers list (activity 8), the list reloads in place
		// instead of opening a new screen.
		if (this == CommonListActivity.getActivityContext && CommonListActivity.getActivityContext.activityInt == 8) {
			CommonListActivity.getActivityContext.loadListData(false, false, 1);
			return;
		}
		// The other list screens are closed, so only the new one stays.
		CommApp.finishListActivities();
		Intent intent = new Intent(this, CommonListActivity.class);
		intent.putExtra("activity-id", 8);
		intent.putExtra("title-string", commApp.getItemTypeText(88, 1));
		intent.putExtra("item-id", 88);
		startActivity(intent);
		Util.sharedInstance(this).goListWithActivity(this);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * Finishes the list screen and forgets it, so that the next tab opens a new one.
	 */
	public void finishAndNullCommonList() {
		if (CommonListActivity.getActivityContext != null) {
			CommonListActivity.getActivityContext.finish();
			CommonListActivity.getActivityContext = null;
		}
	}

	/**
	 * Contact us (DAF ContactUs). The item page loads it in place; any other screen opens an item
	 * page for it.
	 */
	public void loadContactUs() {
		// On an item page the content replaces the page's own. Any other screen opens a new item
		// page with the flag extra. The load methods below follow the same rule.
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadContactUsFromDAF();
			return;
		}
		openDafPage("isContactUsFromDAF", getTabText("tab_cu_text", CommApp.tab_contactUs_text));
	}

	/**
	 * Book online (DAF BookOnline).
	 */
	public void loadBookOnlineDirectLink() {
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadDirectLink();
			return;
		}
		openDafPage("isDirectLinkFromDAF", getTabText("tab_dl_text", CommApp.tab_directLink_text));
	}

	/**
	 * Membership (DAF F5).
	 */
	public void loadMembership() {
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadMembershipFromDaf();
			return;
		}
		openDafPage("isMembershipDAF", getTabText("tab_membership_text", ""));
	}

	/**
	 * Info content (DAF H2).
	 */
	public void loadInfoContent() {
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadInfoContentFromDaf();
			return;
		}
		openDafPage("isInfoContentFromDAF", getTabText("tab_info_text", CommApp.tab_info_text));
	}

	/**
	 * The F3 feature page.
	 */
	public void load_DAF_F3_ForTabatinga() {
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadF3FromDaf();
			return;
		}
		openDafPage("isTabatingaDAF", getTabText("tab_f3_text", ""));
	}

	/**
	 * The F4 (dining) feature page.
	 */
	public void load_DAF_F4_ForDining() {
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadF4FromDaf();
			return;
		}
		openDafPage("isDiningDAF", getTabText("tab_f4_text", ""));
	}

	/**
	 * Opens an item page that loads the feature named by the flag extra.
	 */
	private void openDafPage(String dafFlagExtra, String title) {
		Intent intent = new Intent(this, CommonWebViewActivity.class);
		intent.putExtra(dafFlagExtra, true);
		intent.putExtra("isFromDAF", true);
		intent.putExtra("title-via-intent", title);
		// The back button of the new page says "Home" when it was opened from home, and "Back"
		// otherwise.
		intent.putExtra("typetitle-via-intent", this == HomeActivity.getActivityContext ? "Home" : "Back");
		intent.putExtra("ad_id", "");
		intent.putExtra("item_type", 0);
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * Membership renewal (DAF MR), in place on an item page.
	 */
	public void loadRenewPage(String title) {
		if (this instanceof CommonWebViewActivity) {
			((CommonWebViewActivity) this).loadRenewContentFromDaf();
			return;
		}
		String pageTitle = CommApp.ReplaceNullsWithEmpty(title);
		// An empty title falls back to the app's renew text.
		if (pageTitle.length() == 0)
			pageTitle = CommApp.getRenewNowText();
		Intent intent = new Intent(this, CommonWebViewActivity.class);
		intent.putExtra("isRenew", true);
		intent.putExtra("isFromDAF", true);
		intent.putExtra("title-via-intent", pageTitle);
		intent.putExtra("typetitle-via-intent", "Back");
		intent.putExtra("ad_id", "");
		intent.putExtra("clItemType", CommApp.selectedItemType);
		intent.putExtra("isFromCL", this instanceof CommonListActivity);
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * The profile tab: the member page for a registered user, registration otherwise.
	 */
	public void loadMyProfile() {
		CommApp.saveUtilEnableButton(R.id.btn_footer_profile);
		// Already on the member page: only the tab is stored.
		if (this instanceof MembershipDetails)
			return;
		// profileCheck gets 1 when called from home and 2 from any other screen.
		int from = (this == HomeActivity.getActivityContext) ? 1 : 2;
		Util.sharedInstance(this).profileCheck(from, this, this);
	}

	/**
	 * The member page opened from a pop-up or a dialog; profileClick goes to the page as
	 * "profileclick" and fromScreen names the origin extra ("from_home", "from_more", ...).
	 */
	public void navigateToMyProfileBase(String profileClick, String fromScreen) {
		CommApp.saveUtilEnableButton(R.id.btn_footer_profile);
		boolean isFromHome = (this == HomeActivity.getActivityContext);
		// An unregistered user goes through profileCheck, as from the profile tab.
		if (!CommApp.isUserRegistered()) {
			Util.sharedInstance(this).profileCheck(isFromHome ? 1 : 2, this, this);
			return;
		}
		String origin = CommApp.ReplaceNullsWithEmpty(fromScreen);
		// Without an origin, home counts as "from_home" and any other screen as "from_more".
		if (origin.length() == 0)
			origin = isFromHome ? "from_home" : "from_more";
		String click = CommApp.ReplaceNullsWithEmpty(profileClick);
		Intent intent = new Intent(this, MembershipDetails.class);
		intent.putExtra(origin, true);
		intent.putExtra("button_visible", true);
		// An empty click value is sent as "1".
		intent.putExtra("profileclick", click.length() > 0 ? click : "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * "Go to My Account" of a pop-up: the member page, refreshed when it is already in front.
	 */
	public void performMyProfileButtonClick() {
		if (this instanceof MembershipDetails) {
			((MembershipDetails) this).refreshProfileData();
			return;
		}
		loadMyProfile();
	}

	/**
	 * Guest-only apps go straight to guest registration; profClickFrom is the origin extra.
	 */
	public void NavigateToGuestDirectly(String profClickFrom) {
		Intent intent = new Intent(this, GuestRegistration.class);
		if (profClickFrom != null && profClickFrom.length() > 0)
			intent.putExtra(profClickFrom, true);
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * Content redirect ("ContentRedirect?ITEMTYPE=..&TXID=.." or a CompRedirect button URL): the
	 * item is looked up with command 243 and opened on an item page.
	 */
	public void Perform_Comp_ContentRedirect(Activity activity, String url, boolean isAnimate, String dafName) {
		// A null activity means this screen runs the task and shows its dialogs.
		new ContentRedirectTask(activity != null ? activity : this, CommApp.ReplaceNullsWithEmpty(url), isAnimate,
				CommApp.ReplaceNullsWithEmpty(dafName)).execute();
	}

	class ContentRedirectTask extends AsyncTask<Void, Void, Void> {
		Activity activity;
		String url;
		boolean isAnimate;
		String dafName;
		RXProgressDialog progressDialog;
		String itemTypeText = "", transactionId = "", detailId = "";
		/**
		 * itemPosition stays -1 until an item with the TXID is found; onPostExecute treats -1 as
		 * not found.
		 */
		int itemType = 0, itemPosition = -1;
		String itemText = "", imageUrl = "", description = "", actionDescription = "", extUrl = "", venueId = "";
		String[] results;

		ContentRedirectTask(Activity activity, String url, boolean isAnimate, String dafName) {
			this.activity = activity;
			this.url = url;
			this.isAnimate = isAnimate;
			this.dafName = dafName;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set while the command runs, so the monitoring timer skips its BackgroundTask turn in
			// the meantime.
			CommApp.isProcessing = true;
			progressDialog = new RXProgressDialog(activity);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// The dialog is always built but shown only on a live screen.
			if (!isActivityFinishing(activity)) {
				progressDialog.show();
				CommApp.isProgressDlgShowing = true;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String upper = url.toUpperCase();
			if (!upper.startsWith("CONTENTREDIRECT") && !upper.startsWith("BUTTONTAP://ACTIONBUTTON/COMPREDIRECT")
					&& !upper.startsWith("BUTTONTAP://COMPREDIRECT"))
				return null;
			HashMap<String, Object> query = CommApp.parseQueryString(url);
			if (query != null) {
				if (query.get("ITEMTYPE") != null)
					itemTypeText = query.get("ITEMTYPE").toString();
				if (query.get("TXID") != null)
					transactionId = query.get("TXID").toString();
				if (query.get("TXDID") != null)
					detailId = query.get("TXDID").toString();
			}
			// Both ITEMTYPE and TXID are required; TXDID is optional and goes to the page as ""
			// when missing.
			if (itemTypeText.length() == 0 || transactionId.length() == 0)
				return null;
			itemType = CommApp.getItemTypeFromText(itemTypeText);
			// An item type text that getItemTypeFromText does not know gives 0 and ends the task.
			if (itemType == 0)
				return null;
			CommApp commApp = (CommApp) getApplication();
			// The selected item type is changed for the command and put back below when no item
			// matched.
			int savedItemType = commApp.m_SelectedItemType;
			commApp.m_SelectedItemType = itemType;
			commApp.m_SelectedItemString = commApp.GetItemText(itemType);
			commApp.m_Data = Integer.toString(itemType);
			commApp.m_Data1 = "0";
			// The type's master data is fetched with TRANS_GET_MASTER_DATA_501 and m_Data1 "0".
			// Result "0" is success, and getItem then holds the items.
			results = commApp.Perform_Command(CommApp.TRANS_GET_MASTER_DATA_501, "");
			if (results[0].equals("0")) {
				Item[] items = commApp.getItem();
				if (items != null) {
					for (int i = 0; i < items.length; i++) {
						Item item = items[i];
						if (item == null)
							continue;
						// Null fields become "", so the equals below cannot throw.
						item.ApplyItemNullChecks();
						// The first item whose transaction id equals TXID wins, and its index goes
						// to the item page as item_id.
						if (item.szTransactionID.equals(transactionId)) {
							itemPosition = i;
							itemText = item.szText;
							imageUrl = item.szImageURL;
							description = item.szDescription;
							actionDescription = item.szActionDescription;
							extUrl = item.szExtURL;
							venueId = item.szVenueSystemID;
							break;
						}
					}
				}
			}
			// On a match the type stays selected for the item page that opens.
			if (itemPosition < 0)
				commApp.m_SelectedItemType = savedItemType;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog(activity, progressDialog);
			CommApp.isProcessing = false;
			if (isActivityFinishing(activity))
				return;
			// When nothing was found, the server's text is shown if the command failed with one;
			// otherwise "No Data Available" is shown.
			if (itemPosition < 0) {
				String message = (results != null && !results[0].equals("0") && results[1].length() > 0)
						? results[1] : "No Data Available";
				CommApp.mesgDialog = new MessageDialog(activity, message);
				CommApp.mesgDialog.show();
				return;
			}
			CommApp commApp = (CommApp) getApplication();
			boolean isExternal;
			// Apps without action descriptions tell an external item by its description or its
			// item type. The others go by the action description alone.
			if (!Constant.isSupportActionDescription(commApp.getAppSystemId()))
				isExternal = description.equals("EXTERNALURLS") || itemType == CommApp.ITEM_EXTERNALURLS;
			else
				isExternal = actionDescription.equals("EXTERNALURLS");
			CommApp.selectedItemType = itemType;
			Intent intent = new Intent(activity, CommonWebViewActivity.class);
			intent.putExtra("item_type", itemType);
			intent.putExtra("item_id", "" + itemPosition);
			intent.putExtra("title-via-intent", itemText);
			intent.putExtra("typetitle-via-intent", "Back");
			intent.putExtra("ad_id", transactionId);
			intent.putExtra("ad_detail_id", detailId);
			intent.putExtra("Url", imageUrl);
			intent.putExtra("itemDesc", description);
			intent.putExtra("venueid", venueId);
			intent.putExtra("dafname", dafName);
			// An external item opens its szExtURL as the page's site.
			if (isExternal) {
				intent.putExtra("external_url", true);
				intent.putExtra("site_url", extUrl);
			}
			activity.startActivity(intent);
			if (isAnimate)
				activity.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
		}
	}

	//********************************************************************************************
	// Push, pop-up queue and system updates
	//********************************************************************************************

	/**
	 * A push alert (extras push-update-message, push-comp-url, push-mrpush-url,
	 * notification_push_ID, push-game) goes to the pop-up queue: a membership-renewal alert, a
	 * comp alert or a plain alert. A push game is queued as PUSHGAME.
	 */
	public void handlePushNotification(Intent intent) {
		if (intent == null)
			return;
		String message = CommApp.ReplaceNullsWithEmpty(intent.getStringExtra("push-update-message"));
		String compUrl = valueOrEmpty(intent.getStringExtra("push-comp-url"));
		String mrPushUrl = valueOrEmpty(intent.getStringExtra("push-mrpush-url"));
		String pushId = valueOrEmpty(intent.getStringExtra("notification_push_ID"));
		String game = valueOrEmpty(intent.getStringExtra("push-game"));

		// The game is queued before the message check, so a push with a game and no text still
		// queues the game.
		if (game.length() > 0 && CommApp.isValidBase64(game)) {
			saveGameSource("PUSH");
			insertPushGameInfo(game);
		}
		if (message.trim().length() == 0 || message.equals("null"))
			return;

		String popupSource;
		String pushUrl = "";
		if (mrPushUrl.length() > 0) {
			popupSource = "NOTIFICATIONPUSH_MR_" + pushId;
			pushUrl = mrPushUrl.startsWith("buttontap://MEMBERSHIPEXPIRY?") ? mrPushUrl : "buttontap://MEMBERSHIPEXPIRY?" + mrPushUrl;
		} else if (compUrl.length() > 0) {
			popupSource = "NOTIFICATIONPUSH_COMP_" + pushId;
			pushUrl = compUrl.startsWith("buttontap://CompRedirect?") ? compUrl : "buttontap://CompRedirect?" + compUrl;
		} else {
			// The push id ends every source name, e.g. "NOTIFICATIONPUSH_COMMALERT_42" for push
			// 42.
			popupSource = "NOTIFICATIONPUSH_COMMALERT_" + pushId;
		}
		UIMsgStack.InsertUIMsgStack(prepareUIMsgStackInsertDataForPush(popupSource, pushUrl, message));
	}

	/**
	 * A UIMsgStack row for a pushed pop-up: source, its URL or header, and the message.
	 */
	public ContentValues prepareUIMsgStackInsertDataForPush(String popupSource, String pushUrl, String message) {
		ContentValues values = new ContentValues();
		values.put("PopupSource", popupSource);
		values.put("AttendancePoints", "");
		// The push URL is stored in the AttendanceGameInfo column; no other column of the row
		// carries it.
		values.put("AttendanceGameInfo", CommApp.ReplaceNullsWithEmpty(pushUrl));
		values.put("NodeID", "");
		values.put("GamePoints", "");
		values.put("PerformActionMessage", CommApp.ReplaceNullsWithEmpty(message));
		values.put("ItemType", "");
		values.put("ItemTitle", "");
		// The row gets the timestamp of its insert.
		values.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
		values.put("AttendanceTicketsCount", "");
		values.put("PerformActionImageURL", "");
		return values;
	}

	/**
	 * A UIMsgStack row for a game pop-up: source (GAME_APPREG, ATTENDANCEHTMLGAME, ...) and the
	 * Base64 game data.
	 */
	public ContentValues prepareUiMsgStackContentValueForGameData(String popupSource, String gameInfo) {
		// The same columns as the push row, with the Base64 game data in AttendanceGameInfo and no
		// message.
		ContentValues values = new ContentValues();
		values.put("PopupSource", popupSource);
		values.put("AttendancePoints", "");
		values.put("AttendanceGameInfo", CommApp.ReplaceNullsWithEmpty(gameInfo));
		values.put("NodeID", "");
		values.put("GamePoints", "");
		values.put("PerformActionMessage", "");
		values.put("ItemType", "");
		values.put("ItemTitle", "");
		values.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
		values.put("AttendanceTicketsCount", "");
		values.put("PerformActionImageURL", "");
		return values;
	}

	/**
	 * Where the pending game came from ("ATTENDANCE", "PUSH").
	 */
	public void saveGameSource(String source) {
		((CommApp) getApplication()).saveToPref("GameSource", CommApp.ReplaceNullsWithEmpty(source));
	}

	/**
	 * The attendance game (command 19, result 2) is kept in SystemInfo until it is played and
	 * queued as ATTENDANCEGAME.
	 */
	public void insertAttendanceGameInfo(String attendanceGameInfo) {
		// With empty data or no database, neither SystemInfo nor the queue changes.
		if (attendanceGameInfo == null || attendanceGameInfo.length() == 0 || !isDbExists())
			return;
		DatabaseHelper helper = new DatabaseHelper(this);
		ContentValues values = new ContentValues();
		// The data stays in SystemInfo until displayGameInfo_GamePoints clears it for an "attgame"
		// pop-up.
		values.put(SystemInfo.attGameInfoCol, attendanceGameInfo);
		helper.update("SystemInfo", values);
		ContentValues row = prepareUiMsgStackContentValueForGameData("ATTENDANCEGAME", attendanceGameInfo);
		UIMsgStack.InsertUIMsgStack(row);
	}

	/**
	 * A pushed game (Base64) is queued as PUSHGAME.
	 */
	public void insertPushGameInfo(String gameInfo) {
		if (gameInfo == null || gameInfo.length() == 0)
			return;
		UIMsgStack.InsertUIMsgStack(prepareUiMsgStackContentValueForGameData("PUSHGAME", gameInfo));
	}

	/**
	 * An item update pushed for a type: the list in front of that type reloads; otherwise the
	 * type's items are fetched again (command 243, mode "1") so the next list shows them.
	 */
	public void updateListItems(BaseActivity activity, Context context, int itemType, String itemData) {
		if (itemType <= 0)
			return;
		CommonListActivity listActivity = CommonListActivity.getActivityContext;
		// The list reloads in place only when it is the given screen, is still alive, and shows
		// that type by item or by activity.
		if (listActivity != null && activity == listActivity && !listActivity.isFinishing()
				&& (listActivity.itemInt == itemType || CommApp.getItemTypeFromActivityInt(listActivity.activityInt) == itemType)) {
			listActivity.loadListData(false, false, 1);
			return;
		}
		new UpdateListItemsTask(itemType).execute();
	}

	class UpdateListItemsTask extends AsyncTask<Void, Void, Void> {
		int itemType;
		String[] results;

		UpdateListItemsTask(int itemType) {
			this.itemType = itemType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommApp commApp = (CommApp) getApplication();
			int savedItemType = commApp.m_SelectedItemType;
			commApp.m_SelectedItemType = itemType;
			commApp.m_SelectedItemString = commApp.GetItemText(itemType);
			commApp.m_Data = Integer.toString(itemType);
			// m_Data1 is "1" for this refresh, where the redirect look-up sends "0".
			commApp.m_Data1 = "1";
			results = commApp.Perform_Command(CommApp.TRANS_GET_MASTER_DATA_501, "");
			// The selected type is put back whatever the result, so the screen in front keeps its
			// own type.
			commApp.m_SelectedItemType = savedItemType;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			CommApp.isProcessing = false;
			// Whatever the command brought is applied on the screen now in front, which may not be
			// the one that started the task.
			if (getActivityContext != null)
				getActivityContext.handleSystemUpdates();
		}
	}

	/**
	 * Applies what the server asked for and SystemInfo or the prefs still hold: the app lock,
	 * a force re-registration, a new terminal setup (su802Flag), a profile refresh (su713Flag),
	 * the push re-registration (SuccessFlag803 "2"), new tab texts and the app update dialog.
	 */
	public void handleSystemUpdates() {
		if (isFinishing())
			return;
		CommApp commApp = (CommApp) getApplication();
		// A lock that is showing or just raised ends the run, so no other update is applied under
		// it.
		if (CommApp.isSelfKillDialogvisible() || commApp.CheckForSelfKill(this))
			return;
		// A forced re-registration goes before every other update, and before the database check
		// too.
		if (CommApp.getValueFromPref("ReRegisterFlag").equals("1")) {
			handleForceReRegisterUpdate(true);
			return;
		}
		if (!isDbExists())
			return;
		SystemInfo systemInfo = SystemInfo.getSystemInfo();
		// isRunning keeps a second 802 task from starting while one is in flight; the flag is
		// cleared by the task only on success.
		if (systemInfo.su802Flag.equals("1") && !TerminalSetupTask.isRunning) {
			new TerminalSetupTask(commApp).execute();
		}
		// The flag is cleared before the refresh, so the refresh happens once. A member page that
		// is not in front is not refreshed.
		if (systemInfo.su713Flag.equals("1")) {
			DatabaseHelper helper = new DatabaseHelper(this);
			ContentValues values = new ContentValues();
			values.put("su713Flag", "0");
			helper.update("SystemInfo", values);
			if (this == MembershipDetails.getActivityContext)
				MembershipDetails.getActivityContext.refreshProfileData();
		}
		// Only "2" restarts the push registration; "0" and "1" leave it alone.
		if (systemInfo.SuccessFlag803.equals("2") && !PushRegistrationTask.isRunning) {
			new PushRegistrationTask(commApp).execute();
		}
		// The message is queued and the flag cleared in the same pass, so each self-start message
		// is queued once.
		if (systemInfo.SelfStartFlag.equals("1")) {
			DatabaseHelper helper = new DatabaseHelper(this);
			ContentValues values = new ContentValues();
			values.put(SystemInfo.SelfStartFlagCol, "0");
			values.put(SystemInfo.SelfStartFlagMsgCol, "");
			helper.update("SystemInfo", values);
			UIMsgStack.InsertUIMsgStack(prepareUIMsgStackInsertDataForPush("SELFSTART", "", systemInfo.SelfStartFlagMsg));
		}
		// New master data: the tab texts are fetched again (mode "2"), and the footer labels and
		// the stored header title are set from them.
		if (CommApp.getValueFromPref("MasterUpdatedFlag").equals("1")) {
			commApp.getTabButtonText(this, "2", false);
			setFooterText();
			setHeaderText(this, headerText);
		}
		// Both "1" and "2" raise the update dialog; it is not raised again while it shows.
		if (systemInfo.AppUpdateFlag.equals("1") || systemInfo.AppUpdateFlag.equals("2")) {
			if (!CommApp.isAppUpdateDialogvisible())
				commApp.CheckAndShowForAppUpdateDialog(this, this);
		}
	}

	/**
	 * Moves the updates that arrived while a command was running (kept in the prefs by
	 * CommApp.saveUpdatesWhileProcessing) into SystemInfo. Runs off the UI thread too.
	 */
	public void saveSystemUpdatesToSysInfo() {
		if (!isDbExists())
			return;
		CommApp commApp = (CommApp) getApplication();
		DatabaseHelper helper = new DatabaseHelper(this);
		ContentValues values = new ContentValues();
		// Each pref is moved only when it holds its push code, e.g. "4|64" becomes su802Flag "1".
		// The pref is then emptied, so it is moved once.
		if (CommApp.getValueFromPref("su802Flag").equals("4|64")) {
			values.put("su802Flag", "1");
			commApp.saveToPref("su802Flag", "");
		}
		if (CommApp.getValueFromPref("su713Flag").equals("4|128")) {
			values.put("su713Flag", "1");
			commApp.saveToPref("su713Flag", "");
		}
		String pushUpdate = CommApp.getValueFromPref("PushUpdate");
		// PushUpdate values starting with "1" or "2", and "4|16", are copied as they are, together
		// with the system id they came with.
		if (pushUpdate.startsWith("1") || pushUpdate.startsWith("2") || pushUpdate.equals("4|16")) {
			values.put("PushUpdate", pushUpdate);
			values.put(SystemInfo.pushSystemIDCol, CommApp.getValueFromPref("PushSystemID"));
			commApp.saveToPref("PushUpdate", "");
		}
		// One update for all flags; nothing is written when none were pending.
		if (values.size() > 0)
			helper.update("SystemInfo", values);
	}

	/**
	 * The first name of a registered member, as shown in the greetings and pop-ups.
	 */
	public void resetMemberNameinSharedPref() {
		if (!CommApp.isUserRegistered())
			return;
		CommApp commApp = (CommApp) getApplication();
		MemberInfo memberInfo = commApp.getMemberInfo();
		if (memberInfo == null)
			return;
		memberInfo.ApplyMemberInfoNullCheck();
		// An empty first name leaves the stored name as it is.
		if (memberInfo.szFirstName.length() > 0)
			commApp.saveToPref("person_name", memberInfo.szFirstName);
	}

	/**
	 * The server asked this device to register again ("4|512" / ReRegisterFlag): the registration
	 * is dropped and the user is told, then taken home to register.
	 */
	public void handleForceReRegisterUpdate(boolean isToShowAlert) {
		final CommApp commApp = (CommApp) getApplication();
		// The request is cleared first, so handleSystemUpdates does not raise it again on the next
		// pass.
		commApp.saveToPref("ReRegisterFlag", "");
		// A pending "4|512" push update is the same request and is dropped too.
		if (CommApp.getValueFromPref("PushUpdate").equals("4|512"))
			commApp.saveToPref("PushUpdate", "");
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("is_registered", false);
		editor.putInt("isGuest", 0);
		// commit writes at once, so the next screen already sees the user as unregistered.
		editor.commit();
		commApp.saveToPref("person_name", "");
		commApp.saveToPref("PatronItemsJsonB64", "");
		CommApp.isPatronConnectSuccess = false;
		CommApp.isGameView = false;
		CommApp.isMRPage = false;
		// Without the alert, or on a finishing screen, the user goes home at once.
		if (!isToShowAlert || isFinishing()) {
			toGoHome();
			return;
		}
		CommApp.mesgDialog = new MessageDialog(this, "Your registration has been reset. Please register again to continue.");
		CommApp.mesgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The screen in front when the dialog is dismissed goes home, which may not be
				// this one.
				if (getActivityContext != null)
					getActivityContext.toGoHome();
			}
		});
		CommApp.mesgDialog.show();
	}

	/**
	 * "4|512" found while a page was loading: handled on the UI thread.
	 */
	public void callHandleForeReRegisterUpdate() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleForceReRegisterUpdate(true);
			}
		});
	}

	/**
	 * Command 802 (terminal setup) again, as the server asked; su802Flag is cleared after it.
	 */
	static class TerminalSetupTask extends AsyncTask<Void, Void, Void> {
		static boolean isRunning = false;
		CommApp commApp;
		String[] results;

		TerminalSetupTask(CommApp commApp) {
			this.commApp = commApp;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isRunning = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Command 802 runs in the background. Only result "0" loads the new terminal
			// parameters and clears su802Flag, so after a failure the flag stays for a later pass.
			results = commApp.Perform_Command(CommApp.TRANS_NEW_TERMINAL_SETUP_802, "");
			if (results[0].equals("0")) {
				// CommApp.CommTermParam is replaced from the result before the flag is cleared, so
				// the attendance check of the monitoring tick sees the new parameters.
				CommApp.CommTermParam = commApp.getTerminlaParam();
				CommApp.CommTermParam.ApplyTerminalParamNullCheck();
				DatabaseHelper helper = new DatabaseHelper(commApp);
				ContentValues values = new ContentValues();
				values.put("su802Flag", "0");
				helper.update("SystemInfo", values);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isRunning = false;
		}
	}

	//********************************************************************************************
	// Beacons
	//********************************************************************************************

	/**
	 * Whether a detected node may raise its pop-up now: not over the splash, the lock or update
	 * dialogs, the scanner, a game or the registration pages.
	 */
	public boolean isToHandleBeaconDetection_GUI(Nodes node) {
		// A node without an id never raises a pop-up.
		if (node == null || node.NodeID == null || node.NodeID.length() == 0)
			return false;
		if (CommApp.isSelfKillDialogvisible() || CommApp.isAppUpdateDialogvisible())
			return false;
		if (CommApp.getValueFromPref("splash").equals("1"))
			return false;
		if (CommApp.isInScanScreen || CommApp.isGameView)
			return false;
		// The registration pages are recognised by their static front instances.
		if (this == IAgreeActivity.getActivityContext || this == GuestRegistration.getActivityContext
				|| this == MemberRegistration.getActivityContext)
			return false;
		return true;
	}

	/**
	 * The beacon pop-up of a node (LOCATIONOFFER..., LOCATIONGAME, SWIPE): its image and text,
	 * and for a claimable offer or a game the node's button.
	 */
	public void handleBeaconImageDisplayProcess(final Nodes node, String popupSource) {
		if (node == null || isFinishing())
			return;
		String source = CommApp.ReplaceNullsWithEmpty(popupSource);
		String title = CommApp.ReplaceNullsWithEmpty(node.NodeName);
		// A node without a name is titled with the system name.
		if (title.length() == 0)
			title = getSystemName();
		String buttonText = "";
		boolean isGame = CommApp.ReplaceNullsWithEmpty(node.CompTypeDescription).toUpperCase().equals("GAME");
		// SWIPE pop-ups never get a button. Other pop-ups get one only when the node carries an
		// Android query string.
		if (!source.toUpperCase().equals("SWIPE") && CommApp.ReplaceNullsWithEmpty(node.AndroidQueryString).length() > 0) {
			buttonText = CommApp.ReplaceNullsWithEmpty(node.ComptypeButtonText);
			// Without a button text, a game says "Play" and anything else says "Claim".
			if (buttonText.length() == 0)
				buttonText = isGame ? "Play" : "Claim";
		}
		// The node's entry image wins over the comp type image.
		String imageUrl = CommApp.ReplaceNullsWithEmpty(node.NodeEntryImagePath);
		if (imageUrl.length() == 0)
			imageUrl = CommApp.ReplaceNullsWithEmpty(node.ComptypeImageURL);
		RxPopupDialog dialog = showQueuePopup(title, imageUrl, CommApp.ReplaceNullsWithEmpty(node.NodeDescription), "",
				buttonText, new Runnable() {
					@Override
					public void run() {
						handleButtonActions(node);
					}
				});
		if (dialog != null) {
			// The source is set on the dialog, and the dialog is kept in CommApp as beaconDialog.
			dialog.dialogPopupSource = source;
			CommApp.beaconDialog = dialog;
		}
	}

	/**
	 * The button of a beacon pop-up claims the node's comp (command 202); an unregistered user is
	 * asked to register first.
	 */
	public void handleButtonActions(Nodes node) {
		if (node == null)
			return;
		CommApp commApp = (CommApp) getApplication();
		if (!CommApp.isUserRegistered()) {
			// An unregistered user sees the server's 201 text instead of claiming.
			CommApp.mesgDialog = new MessageDialog(this, commApp.get201ErrorCodeMessage("201"));
			CommApp.mesgDialog.show();
			return;
		}
		int compType = CommApp.getItemTypeFromText(node.CompType);
		// isForeground is true here, so a progress dialog shows and a failure is told to the user.
		new PerformItemActionTask(compType, CommApp.ReplaceNullsWithEmpty(node.AndroidQueryString),
				CommApp.ReplaceNullsWithEmpty(node.CompTypeDescription), CommApp.ReplaceNullsWithEmpty(node.ComptypeImageURL),
				node, "0", true).execute();
	}

	/**
	 * Claims a location offer in the background when the node asks for it (command 202, the
	 * TRANS_PERFORM_ITEM_ACTION_202 constant); the success pop-up is queued with the node.
	 */
	public void call202CmdForBackgroundAutoClaim(final int compType, final String querySyntax, final String compTypeDescription,
			final String compTypeImageUrl, final Nodes node, final String additionInfo) {
		// Posted to the main looper because an AsyncTask must be executed on the UI thread, and
		// this method may be called from elsewhere.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new PerformItemActionTask(compType, CommApp.ReplaceNullsWithEmpty(querySyntax),
						CommApp.ReplaceNullsWithEmpty(compTypeDescription), CommApp.ReplaceNullsWithEmpty(compTypeImageUrl),
						node, additionInfo, false).execute();
			}
		});
	}

	class PerformItemActionTask extends AsyncTask<Void, Void, Void> {
		int compType;
		String querySyntax, compTypeDescription, compTypeImageUrl, additionInfo;
		Nodes node;
		boolean isForeground;
		RXProgressDialog progressDialog;
		String[] results;

		PerformItemActionTask(int compType, String querySyntax, String compTypeDescription, String compTypeImageUrl,
				Nodes node, String additionInfo, boolean isForeground) {
			this.compType = compType;
			this.querySyntax = querySyntax;
			this.compTypeDescription = compTypeDescription;
			this.compTypeImageUrl = compTypeImageUrl;
			this.node = node;
			this.additionInfo = additionInfo;
			this.isForeground = isForeground;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
			if (isForeground && !isFinishing()) {
				progressDialog = new RXProgressDialog(BaseActivity.this);
				progressDialog.setTitle("Loading");
				progressDialog.setMessage("Please wait");
				progressDialog.setCancelable(false);
				progressDialog.show();
				CommApp.isProgressDlgShowing = true;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommApp commApp = (CommApp) getApplication();
			String query = querySyntax;
			// Only the part after the first "?" is sent, e.g. "claim?TXID=9" sends "TXID=9"; a
			// query without "?" goes whole.
			if (query.contains("?"))
				query = query.substring(query.indexOf('?') + 1);
			commApp.m_SelectedItemType = compType;
			commApp.m_Data = Integer.toString(compType);
			commApp.m_Data1 = "0";
			// The query goes as Base64 in m_Data2, next to the type in m_Data and "0" in m_Data1.
			commApp.m_Data2 = Base64.encodeToString(query.getBytes(), Base64.DEFAULT);
			// The device information is passed as the second argument of the command.
			results = commApp.Perform_Command(CommApp.TRANS_PERFORM_ITEM_ACTION_202,
					commApp.getDeviceInformation(BaseActivity.this, BaseActivity.this));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			CommApp commApp = (CommApp) getApplication();
			if (progressDialog != null)
				dismissProgressDialog(BaseActivity.this, progressDialog);
			CommApp.isProcessing = false;
			CommApp.isProgressDlgShowing = false;
			// The pending auto-claim mark is cleared after every answer, success or not.
			commApp.saveToPref("202ForBkgAutoClaim", "");
			if (results[0].equals("0")) {
				// Result 2 is the success text. An empty one gets a default for promotions and
				// events; for other types it stays empty.
				String message = results[2];
				if (message.length() == 0) {
					if (compType == CommApp.ITEM_PROMOTION)
						message = "Promotion offered successfully.";
					else if (compType == CommApp.ITEM_EVENT)
						message = "Event registered successfully.";
				}
				ContentValues values = new ContentValues();
				values.put("PopupSource", "PERFORMACTION");
				values.put("AttendancePoints", "");
				values.put("AttendanceGameInfo", "");
				values.put("NodeID", node != null ? node.NodeID : "");
				// Result 3 holds the points of the claim, kept with the pop-up row.
				values.put("GamePoints", results[3]);
				values.put("PerformActionMessage", message);
				values.put("ItemType", Integer.toString(compType));
				values.put("ItemTitle", node != null ? CommApp.ReplaceNullsWithEmpty(node.NodeDescription) : compTypeDescription);
				values.put("RecordedDateTime", CommApp.GetCurrentDateTime_TimeStamp());
				values.put("AttendanceTicketsCount", "");
				values.put("PerformActionImageURL", compTypeImageUrl);
				values.put("AdditionInfo1", additionInfo);
				// Success is shown later through the queue, not here, so it waits behind any
				// pop-up that is already showing.
				UIMsgStack.InsertUIMsgStack(values);
			} else if (isForeground && getActivityContext != null && !getActivityContext.isFinishing()) {
				// A failure is shown only for a claim the user started, and only on a live screen
				// in front; a background claim fails without a message.
				CommApp.mesgDialog = new MessageDialog(getActivityContext, results[1]);
				CommApp.mesgDialog.show();
			}
			// Runs after both outcomes, with this screen.
			commApp.HandleAppSystemUpdates(BaseActivity.this, true);
		}
	}

	/**
	 * Beacons need Bluetooth, the location service and the location (and on Android 12 the
	 * Bluetooth) permissions; what is missing is asked for, and the beacon manager starts when
	 * everything is on.
	 */
	public void promptUserForBlueTooth() {
		final CommApp commApp = (CommApp) getApplication();
		// Reset to "0" at the start of every prompt, whatever follows.
		commApp.saveToPref("PromptForBT", "0");
		if (!commApp.isIBeacon_Enabled() || isFinishing())
			return;
		// When everything is on, the beacon manager starts without a question.
		if (commApp.isAllPermissionsOnForBeaconDetection()) {
			commApp.initBeaconManager();
			return;
		}
		ArrayList<String> missing = new ArrayList<String>();
		if (!commApp.isAppLocationEnabled()) {
			missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
			missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		// The Bluetooth runtime permissions exist only from Android 12 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !commApp.isBluetoothPermissionEnabled()) {
			missing.add(Manifest.permission.BLUETOOTH_CONNECT);
			missing.add(Manifest.permission.BLUETOOTH_SCAN);
		}
		if (missing.size() > 0) {
			CommApp.isInLocationPermissionDialog = true;
			isPermissionRequested = true;
			isPermissionRequestHandled = false;
			// The answer arrives in onRequestPermissionsResult under
			// BEACON_PERMISSION_REQUEST_CODE, which goes on from there.
			ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), BEACON_PERMISSION_REQUEST_CODE);
			return;
		}
		// The permissions are granted, so only the services are left to switch on.
		askToSwitchOnBeaconServices();
	}

	/**
	 * Permissions are there; Bluetooth or the location service is still off.
	 */
	private void askToSwitchOnBeaconServices() {
		CommApp commApp = (CommApp) getApplication();
		// Bluetooth is asked for first. The location service is asked for only once Bluetooth is
		// on.
		if (!commApp.isBluetoothEnabled()) {
			CommApp.isInBluetoothPermissionDialog = true;
			try {
				// The system's Bluetooth enable dialog. On a device without it, the start throws
				// and nothing is shown.
				startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			} catch (Exception e) {
				// no Bluetooth settings on this device
			}
		} else if (!commApp.isLocationServiceEnabled()) {
			CommApp.isInLocationPermissionDialog = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getSystemName());
			builder.setMessage("Please turn on Location Services to be notified of offers nearby.");
			builder.setCancelable(false);
			builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					CommApp.isInLocationPermissionDialog = false;
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					CommApp.isInLocationPermissionDialog = false;
				}
			});
			CommApp.commAlertNoAction = builder.create();
			CommApp.commAlertNoAction.show();
		} else {
			// Both are on, so the beacon manager starts.
			commApp.initBeaconManager();
		}
	}

	//********************************************************************************************
	// Pop-up queue dialogs (UIMsgStack.GetUIMsgStack)
	//********************************************************************************************

	/**
	 * Builds and shows a queue pop-up (layout popup_perform_action): title, image, message and an
	 * optional button. A tap anywhere or the close icon closes it and removes its queue row; the
	 * button closes it, removes the row and runs the action.
	 */
	private RxPopupDialog showQueuePopup(String title, String imageUrl, String message, String subTitle,
			String buttonText, final Runnable buttonAction) {
		// A finishing screen shows nothing and returns null, which the callers then keep as their
		// dialog.
		if (isFinishing())
			return null;
		final RxPopupDialog dialog = new RxPopupDialog(this, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.popup_perform_action);
		LinearLayout rootLayout = dialog.findViewById(R.id.rootPaPopup);
		TextView titleText = dialog.findViewById(R.id.tvCompTitle);
		ImageView image = dialog.findViewById(R.id.imgV_compImage);
		TextView messageText = dialog.findViewById(R.id.tvPaThankYouMsg);
		TextView subTitleText = dialog.findViewById(R.id.tvClaimedTktCount);
		ImageView handImage = dialog.findViewById(R.id.imgPopupPaHand);
		LinearLayout buttonLayout = dialog.findViewById(R.id.llGoMyWallet);
		TextView buttonTextView = dialog.findViewById(R.id.tvGoMyWallet);
		ImageView closeIcon = dialog.findViewById(R.id.imgPopupClose);
		TextView continueText = dialog.findViewById(R.id.tvAttClickContinue);

		String sysId = ((CommApp) getApplication()).getAppSystemId();
		handleNullViewAndSetText(titleText, title);
		handleNullViewAndSetText(messageText, message);
		handleNullViewAndSetText(subTitleText, subTitle);
		// The sub-title line shows only when there is text for it.
		handleNullViewAndSetVisibility(subTitleText, CommApp.ReplaceNullsWithEmpty(subTitle).length() > 0 ? View.VISIBLE : View.GONE);
		handleNullViewAndSetText(continueText, Constant.isAppSupportClickToContinueInPopup(sysId) ? "Click to continue" : "Touch to continue...");
		if (image != null) {
			// The default success image shows while loading, on failure, and when there is no URL.
			if (imageUrl != null && imageUrl.length() > 0)
				Glide.with(this).load(imageUrl).placeholder(R.drawable.pa_success_img).error(R.drawable.pa_success_img).into(image);
			else
				image.setImageResource(R.drawable.pa_success_img);
		}

		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The row removed is UIMsgStack.lastUIMsgStackID, the row last read from the
				// queue, so this pop-up must be the one GetUIMsgStack raised.
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
				CommApp.isPreviewHTMLShowing = false;
			}
		};
		// A tap anywhere on the pop-up closes it.
		if (rootLayout != null)
			rootLayout.setOnClickListener(closeListener);
		if (closeIcon != null) {
			closeIcon.setVisibility(Constant.isAppSupportCloseIconPopup(sysId) ? View.VISIBLE : View.GONE);
			closeIcon.setOnClickListener(closeListener);
		}
		// A button needs both an action and a text; otherwise its layout is hidden.
		boolean hasButton = buttonAction != null && buttonText != null && buttonText.length() > 0;
		handleNullViewAndSetVisibility(buttonLayout, hasButton ? View.VISIBLE : View.GONE);
		handleNullViewAndSetText(buttonTextView, hasButton ? buttonText : "");
		if (hasButton && buttonLayout != null) {
			buttonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
					CommApp.isPreviewHTMLShowing = false;
					buttonAction.run();
				}
			});
		}
		dialog.show();
		CommApp.mLastClickTime = 0;
		StartPopupHandAnimation(handImage);
		return dialog;
	}

	/**
	 * Attendance pop-up: the greeting, the points earned or the tickets received (ATTENDANCE...
	 * rows).
	 */
	public void displayAttendancePointsOrTickets(String popupSource, String attendanceDate, SystemInfo systemInfo,
			String attendancePoints, String ticketsCount, String message) {
		String source = CommApp.ReplaceNullsWithEmpty(popupSource).toUpperCase();
		String sysId = ((CommApp) getApplication()).getAppSystemId();
		String title;
		if (source.equals("ATTENDANCETICKET")) {
			// e.g. "1" gives "You have received 1 ticket", and "3" gives "You have received 3
			// tickets".
			int tickets = CommApp.parseStringToInteger(ticketsCount);
			title = "You have received " + tickets + (tickets == 1 ? " ticket" : " tickets");
		} else if (source.equals("ATTENDANCEPOINTS")) {
			// e.g. "12.0" gives "You have earned 12 points".
			title = "You have earned " + formatPoints(attendancePoints) + " points";
		} else {
			// For any other source, attendancePoints holds the greeting text, and "Greetings" is
			// used when it is empty.
			title = CommApp.ReplaceNullsWithEmpty(attendancePoints);
			if (title.length() == 0)
				title = "Greetings";
			String name = CommApp.getValueFromPref("person_name");
			// Some apps greet by first name instead, and some put the title in capitals; both are
			// chosen per system id.
			if (Constant.isAppSupportGreetingsPopupWithHiText(sysId) && name.length() > 0)
				title = "Hi " + name;
			if (Constant.isAppSupportGreetingsTextAsCaps(sysId))
				title = title.toUpperCase();
		}
		// The date goes under the title in the display format; a date that does not parse is shown
		// as it came.
		String dateText = formatDate(attendanceDate, "yyyy-MM-dd", displayDateFormat);
		BackgroundTask.attDialog = showQueuePopup(title, "", CommApp.ReplaceNullsWithEmpty(message), dateText, "", null);
	}

	/**
	 * Ticket pop-up of the old layout: the tickets count with the attendance game info as text.
	 */
	public void displayAttendancePointsOrTickets_OldUI(String attendanceDate, SystemInfo systemInfo, String attendanceGameInfo,
			String ticketCount, String attendanceTicketsCount, String popupType) {
		// The tickets count wins; ticketCount is used when that count gives 0.
		int tickets = CommApp.parseStringToInteger(attendanceTicketsCount);
		if (tickets == 0)
			tickets = CommApp.parseStringToInteger(ticketCount);
		String title = "You have received " + tickets + (tickets == 1 ? " ticket" : " tickets");
		String dateText = formatDate(attendanceDate, "yyyy-MM-dd", displayDateFormat);
		BackgroundTask.attDialog = showQueuePopup(title, "", CommApp.ReplaceNullsWithEmpty(attendanceGameInfo), dateText, "", null);
	}

	/**
	 * Game pop-up of the queue: the points won ("GAMEPOINTS") or the game of the attendance
	 * ("attgame") or of a push ("PUSHGAME") with a button to play it.
	 */
	public void displayGameInfo_GamePoints(String attendanceDate, SystemInfo systemInfo, final String gameInfo,
			String gamePoints, final String popupType) {
		String points = CommApp.ReplaceNullsWithEmpty(gamePoints);
		String info = CommApp.ReplaceNullsWithEmpty(gameInfo);
		// Points and no game: a plain "won" pop-up, e.g. "5" gives "You have won 5 points".
		if (info.length() == 0 && points.length() > 0) {
			BackgroundTask.gameDialog = showQueuePopup("You have won " + formatPoints(points) + " points", "", "", "", "", null);
			return;
		}
		// The attendance game is pending in SystemInfo until its pop-up is shown.
		if (popupType.equals("attgame") && isDbExists()) {
			DatabaseHelper helper = new DatabaseHelper(this);
			ContentValues values = new ContentValues();
			values.put(SystemInfo.attGameInfoCol, "");
			helper.update("SystemInfo", values);
		}
		// Base64 data holding a game gives a Play button for it.
		final GameData game = getFirstGame(info);
		if (game != null) {
			// A game from a push stays PUSHGAME; any other game becomes ATTENDANCEHTMLGAME.
			final String source = popupType.equals("PUSHGAME") ? "PUSHGAME" : "ATTENDANCEHTMLGAME";
			BackgroundTask.gameDialog = showQueuePopup(game.Name, game.PrevURL, game.Captions, "", "Play", new Runnable() {
				@Override
				public void run() {
					openGame(gameInfo, source, game);
				}
			});
			return;
		}
		// Plain game info: "title~url" or a text
		String title = info;
		String url = "";
		// e.g. "Spin~x" gives the title "Spin" and the URL "x"; text without "~" is the title
		// alone.
		if (info.contains("~")) {
			String[] parts = info.split("\\~");
			title = parts[0];
			if (parts.length > 1)
				url = parts[1];
		}
		final String gameUrl = url;
		final String gameTitle = title;
		// Without a URL, the pop-up shows no button.
		BackgroundTask.gameDialog = showQueuePopup(gameTitle, "", "", "", gameUrl.length() > 0 ? "Play" : "", new Runnable() {
			@Override
			public void run() {
				GameData urlGame = new GameData();
				urlGame.Name = gameTitle;
				urlGame.URL = gameUrl;
				openGame("", popupType, urlGame);
			}
		});
	}

	/**
	 * The game won at registration (GAME_APPREG).
	 */
	public void displayGamePopupForRegistration(String popupSource, String gameInfo) {
		final String source = CommApp.ReplaceNullsWithEmpty(popupSource);
		final String info = CommApp.ReplaceNullsWithEmpty(gameInfo);
		final GameData game = getFirstGame(info);
		// When the data holds no game, the row is dropped without a pop-up.
		if (game == null) {
			UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
			return;
		}
		CommApp.regGameDialog = showQueuePopup(game.Name, game.PrevURL, game.Captions, "", "Play", new Runnable() {
			@Override
			public void run() {
				CommApp.isRegGamePopupShowing = false;
				((CommApp) getApplication()).saveToPref("R_GAME", "1");
				openGame(info, source, game);
			}
		});
		// The flag records whether a pop-up was actually shown.
		CommApp.isRegGamePopupShowing = CommApp.regGameDialog != null;
	}

	/**
	 * The game won with the attendance (ATTENDANCEHTMLGAME).
	 */
	public void displayGamePopupForAttendance(String popupSource, String gameInfo) {
		final String source = CommApp.ReplaceNullsWithEmpty(popupSource);
		final String info = CommApp.ReplaceNullsWithEmpty(gameInfo);
		final GameData game = getFirstGame(info);
		if (game == null) {
			UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
			return;
		}
		CommApp.attGameDialog = showQueuePopup(game.Name, game.PrevURL, game.Captions, "", "Play", new Runnable() {
			@Override
			public void run() {
				CommApp.isAttGamePopupShowing = false;
				((CommApp) getApplication()).saveToPref("A_GAME", "1");
				openGame(info, source, game);
			}
		});
		CommApp.isAttGamePopupShowing = CommApp.attGameDialog != null;
	}

	/**
	 * The result of a played game (GAME_PERFORMACTION). The row holds
	 * "url|reg game|att game|offer game|payload"; the payload is a Base64 GameResData or a text.
	 */
	public void displayGameResponsePopup(String popupSource, String gameInfo) {
		String info = CommApp.ReplaceNullsWithEmpty(gameInfo);
		// The payload is the part after the last "|", e.g. "u|r|a|o|P" gives "P"; without "|", the
		// whole text is the payload.
		String payload = info.contains("|") ? info.substring(info.lastIndexOf('|') + 1) : info;
		String title = getSystemName();
		String message = payload;
		String imageUrl = "";
		// A Base64 payload is decoded and read as a GameResData when it parses. Otherwise the
		// decoded text is the message.
		if (payload.length() > 0 && CommApp.isValidBase64(payload)) {
			String decoded = CommApp.decodeFromBase64(payload);
			message = decoded;
			try {
				GameResData response = new Gson().fromJson(decoded, GameResData.class);
				if (response != null) {
					response.ApplyGameResDataNullCheck();
					// The game's name replaces the system name only when it has one.
					if (response.Name.length() > 0)
						title = response.Name;
					message = response.Captions;
					imageUrl = response.PrevURL;
				}
			} catch (Exception e) {
				// a plain text payload
			}
		}
		CommApp.gameResDialog = showQueuePopup(title, imageUrl, message, "", "", null);
	}

	/**
	 * Membership renewal push: "Renew Now" opens the renewal page.
	 */
	public void showAlertMR(String description, String pushUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getSystemName());
		builder.setMessage(description);
		builder.setCancelable(false);
		builder.setPositiveButton(CommApp.getRenewNowText(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
				// The renewal page opens on whichever screen is in front at the tap.
				if (getActivityContext != null)
					getActivityContext.loadRenewPage("");
			}
		});
		builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
			}
		});
		CommApp.commAlertDialog = builder.create();
		CommApp.commAlertDialog.show();
	}

	/**
	 * Comp push: "View" opens the comp's item page.
	 */
	public void showAlertComp(String description, final String pushUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getSystemName());
		builder.setMessage(description);
		builder.setCancelable(false);
		builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
				// The look-up runs from the screen in front at the tap, with the push URL.
				if (getActivityContext != null)
					getActivityContext.Perform_Comp_ContentRedirect(getActivityContext, pushUrl, true, "");
			}
		});
		builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
			}
		});
		CommApp.commAlertDialog = builder.create();
		CommApp.commAlertDialog.show();
	}

	/**
	 * Plain push alert.
	 */
	public void showAlertCommon(String description, String pushUrl) {
		CommApp.commonAlertDialog = new MessageDialog(this, description);
		CommApp.commonAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The row is removed on any dismissal, whatever closed the dialog.
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
				// Cleared, so CommApp does not keep a closed dialog.
				CommApp.commonAlertDialog = null;
			}
		});
		CommApp.commonAlertDialog.show();
	}

	/**
	 * "Profile updated" (PROFILEUPDATEPUSH).
	 */
	public void show723SuccessPopup(String message) {
		CommApp.mesgDialogForUP = new MessageDialogForUpdateprofile(this, message);
		CommApp.mesgDialogForUP.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
			}
		});
		CommApp.mesgDialogForUP.show();
	}

	/**
	 * The server's self-start message (SELFSTART). OK clears SelfStartFlag in SystemInfo.
	 */
	public void showSelfStartDialog(String message) {
		CommApp.mesgDialogSelfStart = new MessageDialogSelfStart(this, "", message, new DatabaseHelper(this));
		CommApp.mesgDialogSelfStart.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				UIMsgStack.DeleteUIMsgStack(UIMsgStack.lastUIMsgStackID);
			}
		});
		CommApp.mesgDialogSelfStart.show();
	}

	/**
	 * The member QR code (QR button). The member page shows it; from another screen the member
	 * page opens.
	 */
	public void displayQrCodeDialog(String qrCode) {
		if (this instanceof MembershipDetails) {
			MembershipDetails membershipDetails = (MembershipDetails) this;
			// A given code shows that code; an empty one shows the member's own QR dialog.
			if (qrCode != null && qrCode.length() > 0)
				membershipDetails.displayProfileQRDialog(qrCode, true);
			else
				membershipDetails.displayMemQrCodeDialog();
			return;
		}
		performMyProfileButtonClick();
	}

	/**
	 * After a registration (commands 723 "GR" and 851): the user is registered; the server's
	 * self-start message shows, then the venue and interest pages (802 tags) or the thank-you
	 * message followed by home.
	 */
	public void handleSelfStart(String selfStartMessage, boolean isFromRegistration, boolean isFromDeepLink,
			String thankYouText, String venuePrefSelected) {
		CommApp commApp = (CommApp) getApplication();
		if (isFromRegistration) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putBoolean("is_registered", true);
			// A member registration is stored as not a guest (0), and any other registration as a
			// guest (1).
			editor.putInt("isGuest", commApp.isRegisteredAsMember() ? 0 : 1);
			editor.commit();
			// The first name is read again for the greetings.
			resetMemberNameinSharedPref();
		}
		CommApp.isFromDeepLink = isFromDeepLink;
		String selfStart = CommApp.ReplaceNullsWithEmpty(selfStartMessage);
		// Shown on this screen before the next page opens; an empty message is skipped.
		if (selfStart.length() > 0 && !isFinishing()) {
			CommApp.mesgDialogSelfStart = new MessageDialogSelfStart(this, selfStart);
			CommApp.mesgDialogSelfStart.show();
		}
		String thankYou = CommApp.ReplaceNullsWithEmpty(thankYouText);
		String sysId = commApp.getAppSystemId();
		List<Tags> interests = getInterestTypeOnlyFromTagsJson802();
		SubSystemsAndTags venues = getSystemsListForVenueBubbles();
		// Venues count only when the 802 data has sub-systems.
		boolean hasVenues = venues.SubSystems != null && venues.SubSystems.size() > 0;
		// The venue page comes first where the app supports it and there are venues. Next is the
		// interest page when the 802 data has interest tags. Otherwise the thank-you message
		// shows.
		if (isFromRegistration && Constant.isAppSupportBubblesScreenForVenuesOnly(sysId) && hasVenues) {
			// The venue page saves the choice and closes, so it opens over home.
			toGoHome();
			Intent intent = new Intent(this, FavouriteVenueActivity.class);
			intent.putExtra("venuePrefSelected", CommApp.ReplaceNullsWithEmpty(venuePrefSelected));
			startActivity(intent);
			overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			return;
		}
		if (isFromRegistration && interests.size() > 0) {
			Intent intent = new Intent(this, FavouritePreferenceActivity.class);
			intent.putExtra("fromregisterpage", true);
			intent.putExtra("thankyoutext", thankYou);
			startActivity(intent);
			overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			return;
		}
		// An empty thank-you text gets the default.
		if (thankYou.length() == 0)
			thankYou = "Thank you for registering.";
		// A closing screen cannot show the message, so the user goes home without it.
		if (isFinishing()) {
			toGoHome();
			return;
		}
		CommApp.mesgDialog = new MessageDialog(this, thankYou);
		CommApp.mesgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (getActivityContext != null)
					getActivityContext.toGoHome();
			}
		});
		CommApp.mesgDialog.show();
	}

	/**
	 * The first game of a Base64 PatronAdditionData, or null.
	 */
	private GameData getFirstGame(String gameInfoB64) {
		if (gameInfoB64 == null || gameInfoB64.length() == 0 || !CommApp.isValidBase64(gameInfoB64))
			return null;
		PatronAdditionData data = decodeGameDataUponRegistrationJsonB64(gameInfoB64);
		// Only the first game of the list is used; a null first entry counts as no game.
		if (data == null || data.GameData == null || data.GameData.size() == 0 || data.GameData.get(0) == null)
			return null;
		GameData game = data.GameData.get(0);
		game.ApplyGameDataNullCheck();
		return game;
	}

	/**
	 * Opens a game full screen on an item page. The page keeps "game data~source" so that a game
	 * closed early is queued again.
	 */
	private void openGame(String gameInfoB64, String popupSource, GameData game) {
		// Set before the page opens. While it is set, beacons raise no pop-up and the QR button is
		// not offered.
		CommApp.isGameView = true;
		Intent intent = new Intent(this, CommonWebViewActivity.class);
		intent.putExtra("title-via-intent", game.Name);
		intent.putExtra("typetitle-via-intent", "Back");
		intent.putExtra("item_type", 0);
		intent.putExtra("ad_id", game.TxID);
		intent.putExtra("ad_detail_id", game.TxDID);
		intent.putExtra("Url", game.PrevURL);
		intent.putExtra("external_url", true);
		intent.putExtra("site_url", game.URL);
		intent.putExtra("webview_fullscreen", true);
		intent.putExtra("popupsource", popupSource);
		// The game data, a "~", then the source, e.g. "...~PUSHGAME".
		intent.putExtra("game_data", CommApp.ReplaceNullsWithEmpty(gameInfoB64) + "~" + popupSource);
		startActivity(intent);
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * "12.0" shows as "12".
	 */
	private String formatPoints(String points) {
		float value = CommApp.parseStringToFloat(points);
		// A fractional value keeps Float's form, e.g. "12.5" gives "12.5".
		if (value == (int) value)
			return Integer.toString((int) value);
		return Float.toString(value);
	}

	//********************************************************************************************
	// 802 look-ups (TerminalParam.szAdditionalDataJsonB64)
	//********************************************************************************************

	/**
	 * The additional data of the terminal setup (command 802), or null.
	 */
	private AdditionalData getAdditionalDataFrom802() {
		try {
			TerminalParam terminalParam = CommApp.CommTermParam;
			// Without loaded terminal parameters, they are read from CommApp.
			if (terminalParam == null)
				terminalParam = ((CommApp) getApplication()).getTerminlaParam();
			if (terminalParam == null || terminalParam.szAdditionalDataJsonB64 == null
					|| terminalParam.szAdditionalDataJsonB64.length() == 0)
				return null;
			String json = CommApp.decodeFromBase64(terminalParam.szAdditionalDataJsonB64);
			AdditionalDataRoot root = new Gson().fromJson(json, AdditionalDataRoot.class);
			return root != null ? root.AdditionalData : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * One value of the 802 system settings (SysSettingsJsonB64, a flat JSON object of strings);
	 * "" when it is not there.
	 */
	String getSysSettingFrom802(String key) {
		AdditionalData additionalData = getAdditionalDataFrom802();
		if (additionalData == null || additionalData.SysSettingsJsonB64 == null || additionalData.SysSettingsJsonB64.length() == 0)
			return "";
		try {
			// Parsed again on every call, e.g. {"CountryName":"X"} with the key "CountryName"
			// gives "X".
			JsonObject settings = JsonParser.parseString(CommApp.decodeFromBase64(additionalData.SysSettingsJsonB64)).getAsJsonObject();
			JsonElement value = settings.get(key);
			if (value == null || value.isJsonNull())
				return "";
			// A number or a boolean gives its text. An object or an array throws in Gson and gives
			// "".
			return value.getAsString();
		} catch (Exception e) {
			return "";
		}
	}

	public String getCountryNameFrom802() {
		return getSysSettingFrom802("CountryName");
	}

	public String getMobileNumberMinimumLengthFrom802() {
		return getSysSettingFrom802("MobileNumberMinimumLength");
	}

	public String getMobileNumberMaximumLength802() {
		return getSysSettingFrom802("MobileNumberMaximumLength");
	}

	/**
	 * The venue's system id (802 VenueSystemID); without it the current system id.
	 */
	public String getVenueSystemID() {
		String venueSystemId = getSysSettingFrom802("VenueSystemID");
		// An empty or missing setting falls back to the current system id.
		if (venueSystemId.length() == 0)
			venueSystemId = ((CommApp) getApplication()).getCurrAppSystemId();
		return venueSystemId;
	}

	/**
	 * All tags of the 802 data (TagsJsonB64).
	 */
	private List<Tags> getTagsFrom802() {
		AdditionalData additionalData = getAdditionalDataFrom802();
		if (additionalData == null || additionalData.TagsJsonB64 == null || additionalData.TagsJsonB64.length() == 0)
			return new ArrayList<Tags>();
		try {
			// The tags JSON is read as a SubSystemsAndTags, and only its Tags are used.
			SubSystemsAndTags data = new Gson().fromJson(CommApp.decodeFromBase64(additionalData.TagsJsonB64), SubSystemsAndTags.class);
			if (data != null && data.Tags != null)
				return data.Tags;
		} catch (Exception e) {
			// not a tags JSON
		}
		return new ArrayList<Tags>();
	}

	private List<Tags> getTagsOfTypeFrom802(String type) {
		List<Tags> tags = new ArrayList<Tags>();
		for (Tags tag : getTagsFrom802()) {
			// Type is compared ignoring case; a tag without a type never matches.
			if (tag != null && type.equalsIgnoreCase(CommApp.ReplaceNullsWithEmpty(tag.Type)))
				tags.add(tag);
		}
		return tags;
	}

	/**
	 * The interest tags (Type INTEREST) of the 802 data.
	 */
	public List<Tags> getInterestTypeOnlyFromTagsJson802() {
		return getTagsOfTypeFrom802("INTEREST");
	}

	/**
	 * The venue tags (Type SYSTEM) of the 802 data.
	 */
	public List<Tags> getSystemsTypeOnlyFromTagsJson802() {
		return getTagsOfTypeFrom802("SYSTEM");
	}

	/**
	 * The sub-systems (venues) of the 802 data (SubSystemsJsonB64).
	 */
	private List<SubSystems> getSubSystemsFrom802() {
		AdditionalData additionalData = getAdditionalDataFrom802();
		if (additionalData == null || additionalData.SubSystemsJsonB64 == null || additionalData.SubSystemsJsonB64.length() == 0)
			return new ArrayList<SubSystems>();
		try {
			SubSystemsAndTags data = new Gson().fromJson(CommApp.decodeFromBase64(additionalData.SubSystemsJsonB64), SubSystemsAndTags.class);
			if (data != null && data.SubSystems != null)
				return data.SubSystems;
		} catch (Exception e) {
			// not a sub-systems JSON
		}
		return new ArrayList<SubSystems>();
	}

	/**
	 * The venues for the venue bubbles: the venue tags and the sub-systems; the main system only
	 * where the app shows it among its venues.
	 */
	public SubSystemsAndTags getSystemsListForVenueBubbles() {
		SubSystemsAndTags venues = new SubSystemsAndTags();
		venues.Tags = getSystemsTypeOnlyFromTagsJson802();
		String sysId = ((CommApp) getApplication()).getAppSystemId();
		boolean withParent = Constant.isAppSupportVenueBubblesScreenWithParentSystem(sysId);
		venues.SubSystems = new ArrayList<SubSystems>();
		for (SubSystems subSystem : getSubSystemsFrom802()) {
			if (subSystem == null)
				continue;
			// Without parent support, the sub-system with the app's own id is left out.
			if (!withParent && sysId.equalsIgnoreCase(CommApp.ReplaceNullsWithEmpty(subSystem.SID)))
				continue;
			venues.SubSystems.add(subSystem);
		}
		return venues;
	}

	/**
	 * The sub-system whose id or name is the given one; an empty one when there is none.
	 */
	public SubSystems getSystemDetailsFilteredFrom802(String systemIdOrName) {
		String key = CommApp.ReplaceNullsWithEmpty(systemIdOrName);
		if (key.length() > 0) {
			for (SubSystems subSystem : getSubSystemsFrom802()) {
				// The first sub-system that matches by id or by name, ignoring case.
				if (subSystem != null && (key.equalsIgnoreCase(CommApp.ReplaceNullsWithEmpty(subSystem.SID))
						|| key.equalsIgnoreCase(CommApp.ReplaceNullsWithEmpty(subSystem.Name))))
					return subSystem;
			}
		}
		// An empty key or no match gives a new, empty SubSystems, never null.
		return new SubSystems();
	}

	//********************************************************************************************
	// Patron tags (command 727)
	//********************************************************************************************

	/**
	 * {"System":[{"TagID","Cap","ImgURL","SID"}...]}
	 */
	public String framePreferredVenuesJson(List<Systems> venues) {
		PatronTags patronTags = new PatronTags();
		patronTags.System = venues;
		// Gson leaves out null fields by default, so only System is written.
		return new Gson().toJson(patronTags);
	}

	/**
	 * {"Interest":[{"TagID","Cap"}...]}; the list holds interests or venue tags (both have TagID
	 * and Cap).
	 */
	public String framePreferredInterestJson(List<?> selectedTags) {
		List<Interest> interests = new ArrayList<Interest>();
		if (selectedTags != null) {
			for (Object tag : selectedTags) {
				Interest interest = new Interest();
				// An Interest is taken as it is, bubble selections are copied field by field, and
				// any other object is skipped.
				if (tag instanceof Interest) {
					interest = (Interest) tag;
				} else if (tag instanceof SelectedSystemsInBubble) {
					interest.TagID = ((SelectedSystemsInBubble) tag).TagID;
					interest.Cap = ((SelectedSystemsInBubble) tag).Cap;
				} else if (tag instanceof SelectedInterestInBubble) {
					interest.TagID = ((SelectedInterestInBubble) tag).TagID;
					interest.Cap = ((SelectedInterestInBubble) tag).Cap;
				} else {
					continue;
				}
				interests.add(interest);
			}
		}
		PatronTags patronTags = new PatronTags();
		patronTags.Interest = interests;
		return new Gson().toJson(patronTags);
	}

	/**
	 * The interests and venues together, as the patron tags sent with command 727.
	 */
	public String framePreferredPatronTagsJson(String interestJson, String venuesJson) {
		try {
			Gson gson = new Gson();
			PatronTags interests = gson.fromJson(interestJson, PatronTags.class);
			PatronTags venues = gson.fromJson(venuesJson, PatronTags.class);
			PatronTags patronTags = new PatronTags();
			// The interests come from the first JSON and the venues from the second. A JSON that
			// does not parse gives "".
			patronTags.Interest = interests != null ? interests.Interest : null;
			patronTags.System = venues != null ? venues.System : null;
			return gson.toJson(patronTags);
		} catch (Exception e) {
			return "";
		}
	}

	public PatronTags decodeMemberPatronTagsJsonBase64(String patronTagsJsonB64) {
		PatronTags patronTags = null;
		try {
			patronTags = new Gson().fromJson(CommApp.decodeFromBase64(patronTagsJsonB64), PatronTags.class);
		} catch (Exception e) {
			// not a patron tags JSON
		}
		// Never null, and both lists exist even when empty, so callers can loop at once.
		if (patronTags == null)
			patronTags = new PatronTags();
		if (patronTags.Interest == null)
			patronTags.Interest = new ArrayList<Interest>();
		if (patronTags.System == null)
			patronTags.System = new ArrayList<Systems>();
		return patronTags;
	}

	/**
	 * Sends the chosen patron tags (command 727, m_Data = Base64 of the patron tags JSON). A
	 * registration goes home when it is done.
	 */
	public class UpdatePatronTagsAsyncTask extends AsyncTask<Void, Void, Void> {
		String thankYouText;
		String prefSysIntJson;
		boolean isFromRegister;
		String[] results;

		public UpdatePatronTagsAsyncTask(String thankYouText, String prefSysIntJson, boolean isFromRegister) {
			this.thankYouText = CommApp.ReplaceNullsWithEmpty(thankYouText);
			this.prefSysIntJson = CommApp.ReplaceNullsWithEmpty(prefSysIntJson);
			this.isFromRegister = isFromRegister;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommApp commApp = (CommApp) getApplication();
			// Without the combined tags the choices the venue and interest pages stored are sent together
			String patronTagsB64 = prefSysIntJson.length() > 0 ? CommApp.convertToBase64(prefSysIntJson)
					: CommApp.convertToBase64(framePreferredPatronTagsJson(CommApp.getValueFromPref("interest_selected_json"),
							CommApp.getValueFromPref("venue_selected_json")));
			commApp.m_Data = patronTagsB64;
			commApp.m_Data1 = "";
			results = commApp.Perform_Command(CommApp.TRANS_UPDATE_PATRON_TAG_727, "");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			CommApp.isProcessing = false;
			// The result goes to the screen in front now, not to the screen that started the task.
			final BaseActivity activity = getActivityContext;
			if (activity == null)
				return;
			if (activity.isFinishing()) {
				// The page that started the task is closing: the screen that comes to the front shows the result.
				pendingResult = new Runnable() {
					@Override
					public void run() {
						// Runs this method again from onResume with the same results.
						onPostExecute(null);
					}
				};
				return;
			}
			String message = "";
			// Success shows the thank-you text, and failure shows the server's text.
			if (results[0].equals("0"))
				message = thankYouText;
			else
				message = results[1];
			// With no text, a registration goes straight home and any other call shows nothing.
			if (message.length() == 0) {
				if (isFromRegister)
					activity.toGoHome();
				return;
			}
			CommApp.mesgDialog = new MessageDialog(activity, message);
			if (isFromRegister) {
				CommApp.mesgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (getActivityContext != null)
							getActivityContext.toGoHome();
					}
				});
			}
			CommApp.mesgDialog.show();
		}
	}

	//********************************************************************************************
	// JSON data of the commands
	//********************************************************************************************

	/**
	 * PatronAdditionData of a Base64 JSON (result 3 of commands 19, 23, 38, 40): the JSON is the
	 * root object {"PatronAdditionData":{...}} or the data itself.
	 */
	public PatronAdditionData decodeGameDataUponRegistrationJsonB64(String jsonB64) {
		if (jsonB64 == null || jsonB64.length() == 0)
			return null;
		try {
			String json = CommApp.decodeFromBase64(jsonB64);
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			Gson gson = new Gson();
			// e.g. {"PatronAdditionData":{"GameData":[...]}} and {"GameData":[...]} give the same
			// result.
			if (object.has("PatronAdditionData") && object.get("PatronAdditionData").isJsonObject())
				return gson.fromJson(object.get("PatronAdditionData"), PatronAdditionData.class);
			return gson.fromJson(object, PatronAdditionData.class);
		} catch (Exception e) {
			// A payload that is not a JSON object, or not Base64 JSON at all, gives null.
			return null;
		}
	}

	/**
	 * NMCData of a Base64 JSON {"NMCData":{...}}.
	 */
	public NMCData decodeNMCJsonB64(String jsonB64) {
		if (jsonB64 == null || jsonB64.length() == 0)
			return null;
		try {
			NMCDataRoot root = new Gson().fromJson(CommApp.decodeFromBase64(jsonB64), NMCDataRoot.class);
			return root != null ? root.NMCData : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The caption of a wallet type from the wallet master data, by id; the given caption when the
	 * master has none.
	 */
	public String getNewListCaption(String walletTypeId, String caption, List<PatronWalletTypes> masterWalletTypes) {
		if (masterWalletTypes != null && walletTypeId != null) {
			for (PatronWalletTypes walletType : masterWalletTypes) {
				// The first wallet type with the id and a caption wins. An empty master caption
				// falls through to the given caption.
				if (walletType != null && walletTypeId.equalsIgnoreCase(CommApp.ReplaceNullsWithEmpty(walletType.ID))
						&& CommApp.ReplaceNullsWithEmpty(walletType.Cap).length() > 0)
					return walletType.Cap;
			}
		}
		return CommApp.ReplaceNullsWithEmpty(caption);
	}

	/**
	 * The image URL of a wallet type from the wallet master data, by id.
	 */
	public String getNewListURL(String walletTypeId, List<PatronWalletTypes> masterWalletTypes) {
		if (masterWalletTypes != null && walletTypeId != null) {
			for (PatronWalletTypes walletType : masterWalletTypes) {
				// The first id match returns its URL, even when that URL is empty.
				if (walletType != null && walletTypeId.equalsIgnoreCase(CommApp.ReplaceNullsWithEmpty(walletType.ID)))
					return CommApp.ReplaceNullsWithEmpty(walletType.URL);
			}
		}
		return "";
	}

	/**
	 * Re-formats a date; the input comes back unchanged when it does not match the pattern.
	 */
	public String formatDate(String date, String inputFormat, String outputFormat) {
		if (date == null || date.length() == 0)
			return "";
		try {
			// e.g. "yyyy-MM-dd" to "dd/MM/yyyy" reorders the parts. SimpleDateFormat is lenient,
			// so out-of-range values roll over instead of failing.
			Date parsed = new SimpleDateFormat(inputFormat).parse(date);
			return new SimpleDateFormat(outputFormat).format(parsed);
		} catch (Exception e) {
			return date;
		}
	}

	//********************************************************************************************
	// Points to card (GSL, command 407) and send app link (command 401)
	//********************************************************************************************

	/**
	 * Base64 of {"InputData":{"AccountID","Amount","MemberID","Purpose"}} for command 407.
	 */
	public String frame407InputDataJsonB64(String amount, String purpose) {
		MemberInfo memberInfo = ((CommApp) getApplication()).getMemberInfo();
		GslInputData inputData = new GslInputData();
		// Without member data, both ids are sent as "".
		if (memberInfo != null) {
			memberInfo.ApplyMemberInfoNullCheck();
			inputData.AccountID = memberInfo.szAccountID;
			inputData.MemberID = memberInfo.szMemberID;
		} else {
			inputData.AccountID = "";
			inputData.MemberID = "";
		}
		inputData.Amount = CommApp.ReplaceNullsWithEmpty(amount);
		inputData.Purpose = CommApp.ReplaceNullsWithEmpty(purpose);
		GslInputDataRoot root = new GslInputDataRoot();
		root.InputData = inputData;
		// The object is wrapped in an InputData root before it is turned into JSON and Base64.
		return CommApp.convertToBase64(new Gson().toJson(root));
	}

	/**
	 * The transfer's settings from DAF GSL (title from VALUE or Name; MESSAGE
	 * "type^min^max^header image^bonus balance text^max balance flag^card balance text") with
	 * the member's balance (command 38 "P2C", result 2) and card balance.
	 */
	public RxGslAttributes getGslAttributes(String pointsBalance, String cardBalance) {
		CommApp commApp = (CommApp) getApplication();
		// The device features are loaded before GSL is read from them.
		commApp.getDeviceAppFeatures(this, false);
		RxGslAttributes attributes = new RxGslAttributes();
		DAF gsl = CommApp.dvcAppFeatures != null ? CommApp.dvcAppFeatures.GSL : null;
		if (gsl != null) {
			attributes._Title = CommApp.ReplaceNullsWithEmpty(gsl.VALUE).length() > 0 ? gsl.VALUE : CommApp.ReplaceNullsWithEmpty(gsl.Name);
			// e.g. "A^10^500^h.png" gives type "A", min "10", max "500" and header "h.png". Parts
			// past the end are read through getValidatedData.
			String[] parts = CommApp.ReplaceNullsWithEmpty(gsl.MESSAGE).split("\\^");
			attributes._GslType = CommApp.getValidatedData(parts, 0);
			attributes._MinValue = CommApp.getValidatedData(parts, 1);
			attributes._MaxValue = CommApp.getValidatedData(parts, 2);
			String headerPath = CommApp.getValidatedData(parts, 3);
			// A relative header image path is put under the app's storage root; a full URL is kept
			// as it is.
			if (headerPath.length() > 0 && !headerPath.contains("://"))
				headerPath = commApp.getAppStorageRootPath() + headerPath;
			attributes._gslHeaderPath = headerPath;
			attributes._gslBonusPointBalanceText = CommApp.getValidatedData(parts, 4);
			attributes._maxBalanceTextSetFlag = CommApp.getValidatedData(parts, 5);
			attributes._ultimateCardBalanceText = CommApp.getValidatedData(parts, 6);
		}
		attributes._currDolAmount = CommApp.ReplaceNullsWithEmpty(pointsBalance);
		attributes._ultimateCardBalance = CommApp.ReplaceNullsWithEmpty(cardBalance);
		attributes.ApplyGslAttributesNullCheck();
		return attributes;
	}

	/**
	 * The transfer dialog (number pad).
	 */
	public void ShowGslView(RxGslAttributes attributes) {
		if (isFinishing())
			return;
		// The view is kept in the static field, so Trigger407Task can show its answer in it.
		gslView = new GSLView();
		gslView.showGSLView(attributes, this);
	}

	/**
	 * Command 407: "GSLAPI" transfers the amount and shows the result; "GSL" (URL-REDIRECT) opens
	 * the transfer page the command returns.
	 */
	public void trigger407Command(String inputDataB64, String purpose, RxGslAttributes attributes) {
		new Trigger407Task(CommApp.ReplaceNullsWithEmpty(inputDataB64), CommApp.ReplaceNullsWithEmpty(purpose), attributes).execute();
	}

	class Trigger407Task extends AsyncTask<Void, Void, Void> {
		String inputDataB64;
		String purpose;
		RxGslAttributes attributes;
		RXProgressDialog progressDialog;
		String[] results;

		Trigger407Task(String inputDataB64, String purpose, RxGslAttributes attributes) {
			this.inputDataB64 = inputDataB64;
			this.purpose = purpose;
			// A null attributes object becomes an empty one, so onPostExecute can read its fields.
			this.attributes = attributes != null ? attributes : new RxGslAttributes();
			this.attributes.ApplyGslAttributesNullCheck();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
			progressDialog = new RXProgressDialog(BaseActivity.this);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			if (!isFinishing()) {
				progressDialog.show();
				CommApp.isProgressDlgShowing = true;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommApp commApp = (CommApp) getApplication();
			commApp.m_Data = inputDataB64;
			commApp.m_Data1 = purpose;
			results = commApp.Perform_Command(CommApp.TRANS_CMD_407, "");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			CommApp commApp = (CommApp) getApplication();
			dismissProgressDialog(BaseActivity.this, progressDialog);
			CommApp.isProcessing = false;
			CommApp.isProgressDlgShowing = false;
			if (isFinishing())
				return;
			boolean isSuccess = results[0].equals("0");
			// Result 2 is the transfer's output, Base64 of {"OutputData":{...}}
			com.velverio.api.OutputData output = new com.velverio.api.OutputData();
			try {
				com.velverio.api.OutputDataRoot root = new Gson().fromJson(CommApp.decodeFromBase64(CommApp.getValidatedData(results, 2)), com.velverio.api.OutputDataRoot.class);
				if (root != null && root.OutputData != null)
					output = root.OutputData;
			} catch (Exception e) {
				// not an output: nothing transferred
			}
			output.ApplyOutputGslDataNullCheck();
			// For GSLAPI, the answer is shown in the transfer dialog when one exists, and in a
			// message dialog otherwise.
			if (purpose.equals("GSLAPI")) {
				String description = isSuccess ? CommApp.getValidatedData(results, 1) : results[1];
				// An empty success text is replaced by CommApp's _1205ErrorCode text.
				if (isSuccess && description.length() == 0)
					description = commApp._1205ErrorCode();
				if (gslView != null) {
					gslView.showGSLViewResponse(isSuccess, output.AmountTransferred, description,
							attributes._gslHeaderPath, BaseActivity.this);
				} else {
					CommApp.mesgDialog = new MessageDialog(BaseActivity.this, description);
					CommApp.mesgDialog.show();
				}
				// A member page in front reloads its data after a successful transfer.
				if (isSuccess && BaseActivity.this == MembershipDetails.getActivityContext)
					MembershipDetails.getActivityContext.refreshProfileData();
			} else if (isSuccess && output.URL.length() > 0) {
				// Other purposes open the returned URL on success. Without a URL, or on failure,
				// result 1 is shown instead.
				Intent intent = new Intent(BaseActivity.this, CommonWebViewActivity.class);
				intent.putExtra("title-via-intent", attributes._Title);
				intent.putExtra("typetitle-via-intent", "Back");
				intent.putExtra("item_type", 0);
				intent.putExtra("ad_id", "");
				intent.putExtra("external_url", true);
				intent.putExtra("site_url", output.URL);
				startActivity(intent);
				overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
			} else {
				// The server's text from result 1, shown for a failure or for a success without a
				// URL.
				CommApp.mesgDialog = new MessageDialog(BaseActivity.this, results[1]);
				CommApp.mesgDialog.show();
			}
			// Runs after every outcome on a live screen.
			commApp.HandleAppSystemUpdates(BaseActivity.this, true);
		}
	}

	/**
	 * The send-app-link view: the mobile number is asked for and handed to SALReceiver, which
	 * frames the request and calls trigger401Command.
	 */
	public void HandleSendAppLinkTrigger(final SALModule_InputData inputData) {
		if (inputData == null || isFinishing())
			return;
		// An open send-app-link view is closed before this one opens.
		SendAppLink.dismissSALView();
		final RXDialog dialog = new RXDialog(this, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.layout_send_app_link);
		dialog.setCancelable(false);
		TextView titleText = dialog.findViewById(R.id.tvSalTitle);
		final TextView statusText = dialog.findViewById(R.id.tvSalStatusMsg);
		final EditText mobileEdit = dialog.findViewById(R.id.edtSalMobileNum);
		Button sendButton = dialog.findViewById(R.id.btnSalSend);
		Button cancelButton = dialog.findViewById(R.id.btnSalCancel);
		handleNullViewAndSetText(titleText, inputData.SalTitleText);
		handleNullViewAndSetText(statusText, inputData.SalStausMsg);
		if (mobileEdit != null) {
			mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			mobileEdit.setText(CommApp.ReplaceNullsWithEmpty(inputData.SalInputMobileNum));
		}
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideProfileKeyboard();
					dialog.dismiss();
				}
			});
		}
		if (sendButton != null) {
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String mobile = mobileEdit != null ? mobileEdit.getText().toString().trim() : "";
					// An invalid number keeps the dialog open and shows the hint in the status
					// line.
					if (!CommApp.isValidMobNo(mobile)) {
						handleNullViewAndSetText(statusText, "Please enter a valid mobile phone number");
						return;
					}
					hideProfileKeyboard();
					dialog.dismiss();
					Intent salIntent = new Intent("android.intent.action.SAL_SendBt_Notification");
					salIntent.setClass(BaseActivity.this, SALReceiver.class);
					salIntent.putExtra("SALFirstName", CommApp.ReplaceNullsWithEmpty(inputData.SalFirstName));
					salIntent.putExtra("SALLastName", CommApp.ReplaceNullsWithEmpty(inputData.SalLastName));
					// The number is formatted by CommApp before it is sent.
					salIntent.putExtra("SALMobileNum", CommApp.getFormattedMobileNumber(mobile));
					salIntent.putExtra("SALPurpose", CommApp.ReplaceNullsWithEmpty(inputData.SalPurpose));
					salIntent.putExtra("SALTitleText", CommApp.ReplaceNullsWithEmpty(inputData.SalTitleText));
					salIntent.putExtra("SALTXID", CommApp.ReplaceNullsWithEmpty(inputData.SalInputTXID));
					salIntent.putExtra("SALItemType", inputData.SalItemType);
					sendBroadcast(salIntent);
				}
			});
		}
		// Kept in SendAppLink, so that dismissSALView can close it later.
		SendAppLink.dialog = dialog;
		dialog.show();
	}

	/**
	 * Command 401: sends the app link (m_Data = Base64 of the framed data, m_Data1 = purpose) and
	 * shows the result text.
	 */
	public void trigger401Command(String requestData, InputData inputData, String purpose) {
		new Trigger401Task(CommApp.ReplaceNullsWithEmpty(requestData), CommApp.ReplaceNullsWithEmpty(purpose)).execute();
	}

	class Trigger401Task extends AsyncTask<Void, Void, Void> {
		String requestData;
		String purpose;
		RXProgressDialog progressDialog;
		String[] results;

		Trigger401Task(String requestData, String purpose) {
			this.requestData = requestData;
			this.purpose = purpose;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
			progressDialog = new RXProgressDialog(BaseActivity.this);
			progressDialog.setTitle("Sending");
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
			if (!isFinishing()) {
				progressDialog.show();
				CommApp.isProgressDlgShowing = true;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommApp commApp = (CommApp) getApplication();
			// The request is turned into Base64 here, so callers pass plain text.
			commApp.m_Data = CommApp.convertToBase64(requestData);
			commApp.m_Data1 = purpose;
			results = commApp.Perform_Command(CommApp.TRANS_SEND_NOTIFICATION_401, "");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog(BaseActivity.this, progressDialog);
			CommApp.isProcessing = false;
			CommApp.isProgressDlgShowing = false;
			// Shown on the screen in front, or on this one when none is set.
			BaseActivity activity = getActivityContext != null ? getActivityContext : BaseActivity.this;
			if (activity.isFinishing())
				return;
			String message = results[1];
			// A success without text gets the default message.
			if (results[0].equals("0") && message.length() == 0)
				message = "The app link has been sent.";
			CommApp.mesgDialog = new MessageDialog(activity, message);
			CommApp.mesgDialog.show();
		}
	}

	//********************************************************************************************
	// Mobile service token, registration pages, QR logos, member photo
	//********************************************************************************************

	/**
	 * Requests the mobile service token (802 OAuthTokenEndpoint, client credentials) off the UI
	 * thread and answers on it.
	 */
	public void sendPostApiToGetMobileAppServiceToken(final TokenCallback callback) {
		// The 802 data is read on the UI thread, before the task starts.
		final AdditionalData additionalData = getAdditionalDataFrom802();
		new AsyncTask<Void, Void, Void>() {
			JsonObject response;
			Throwable error;

			@Override
			protected Void doInBackground(Void... params) {
				try {
					if (additionalData == null || CommApp.ReplaceNullsWithEmpty(additionalData.OAuthTokenEndpoint).length() == 0)
						throw new IllegalStateException("No mobile service token endpoint");
					// An x-www-form-urlencoded body with every value URL-encoded, e.g. a space in
					// the scope becomes "+".
					String body = "grant_type=" + URLEncoder.encode(CommApp.ReplaceNullsWithEmpty(additionalData.GrantType), "UTF-8")
							+ "&client_id=" + URLEncoder.encode(CommApp.ReplaceNullsWithEmpty(additionalData.AppClientID), "UTF-8")
							+ "&client_secret=" + URLEncoder.encode(CommApp.ReplaceNullsWithEmpty(additionalData.ClientSecret), "UTF-8")
							+ "&scope=" + URLEncoder.encode(CommApp.ReplaceNullsWithEmpty(additionalData.AuthScope), "UTF-8");
					URLConnection connection = new URL(additionalData.OAuthTokenEndpoint).openConnection();
					// Only an HTTP connection gets the POST; any other kind of URL is just read.
					if (connection instanceof HttpURLConnection) {
						HttpURLConnection httpConnection = (HttpURLConnection) connection;
						httpConnection.setRequestMethod("POST");
						httpConnection.setDoOutput(true);
						httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = httpConnection.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
						// A status of 400 or more fails the request before the body is read.
						if (httpConnection.getResponseCode() >= 400)
							throw new IllegalStateException("Token request failed: " + httpConnection.getResponseCode());
					}
					String text = readText(connection.getInputStream());
					// A body that is not a JSON object throws, and the callback then gets
					// onFailure.
					response = JsonParser.parseString(text).getAsJsonObject();
				} catch (Throwable t) {
					// Throwable is caught, so errors as well as exceptions reach the callback
					// instead of ending the thread.
					error = t;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (callback == null)
					return;
				// Success and failure both answer on the UI thread. With no callback, the answer
				// is dropped.
				if (response != null)
					callback.onSuccess(response);
				else
					callback.onFailure(error);
			}
		}.execute();
	}

	private static String readText(InputStream input) throws java.io.IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
		StringBuilder text = new StringBuilder();
		String line;
		// Every line comes back followed by "\n", whatever line ends the source used.
		while ((line = reader.readLine()) != null)
			text.append(line).append('\n');
		reader.close();
		return text.toString();
	}

	/**
	 * The registration pages of DAF Registration, MESSAGE split on '^': [0] type, then the
	 * relative URLs of TermsAndConditions.html, Main.css, ValidateMember.js,
	 * MemberConfirmation.html, MemberConnect.html and ValidateMember.html. null without them.
	 */
	public String[] getRegistrationInfo() {
		((CommApp) getApplication()).getDeviceAppFeatures(this, false);
		DAF registration = CommApp.dvcAppFeatures != null ? CommApp.dvcAppFeatures.Registration : null;
		// A MESSAGE that starts with "Missing System Parameter" counts as no setting.
		if (registration == null || CommApp.ReplaceNullsWithEmpty(registration.MESSAGE).length() == 0
				|| registration.MESSAGE.startsWith("Missing System Parameter"))
			return null;
		String[] parts = registration.MESSAGE.split("\\^");
		// The result always has seven entries; parts that MESSAGE lacks are read through
		// getValidatedData.
		String[] info = new String[7];
		for (int i = 0; i < info.length; i++)
			info[i] = CommApp.getValidatedData(parts, i);
		return info;
	}

	/**
	 * The system name: the stored "sysName", the terminal's name, or the app's.
	 */
	public String getSystemName() {
		String systemName = CommApp.getValueFromPref("sysName");
		// The stored name comes first, then the terminal's name, then the app's resource.
		if (systemName.length() == 0 && CommApp.CommTermParam != null)
			systemName = CommApp.ReplaceNullsWithEmpty(CommApp.CommTermParam.szSystemName);
		if (systemName.length() == 0)
			systemName = getResources().getString(R.string.system_name);
		return systemName;
	}

	/**
	 * Puts the My Offers QR logo into the logo view: the scanner's (qrLogoView) or the offer
	 * pop-up's (imgvQrLogoPA). Without a logo its frame is hidden.
	 */
	public void setMyOfferQRLogoFromBase64(boolean isForScanScreen) {
		ImageView logoView = isForScanScreen ? qrLogoView : imgvQrLogoPA;
		FrameLayout logoFrame = isForScanScreen ? qrLogoFrame : flQrLogoPA;
		Bitmap logo = null;
		String logoB64 = CommApp.getValueFromPref(MYOFFER_QR_LOGO_PREF);
		if (logoB64.length() > 0) {
			try {
				// A bad Base64 string throws, and bytes that are not an image give a null bitmap;
				// both hide the frame.
				byte[] bytes = Base64.decode(logoB64, Base64.DEFAULT);
				logo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
				logo = null;
			}
		}
		if (logo != null && logoView != null) {
			logoView.setImageBitmap(logo);
			handleNullViewAndSetVisibility(logoView, View.VISIBLE);
			handleNullViewAndSetVisibility(logoFrame, View.VISIBLE);
		} else {
			handleNullViewAndSetVisibility(logoFrame, View.GONE);
		}
	}

	/**
	 * The member photo after a member connect or a profile update:
	 * files/&lt;sysId&gt;_MEMBER/Member.png. Runs off the UI thread.
	 */
	public void downloadMemberPhoto(String photoPath) {
		String path = CommApp.ReplaceNullsWithEmpty(photoPath).trim();
		if (path.length() == 0)
			return;
		CommApp commApp = (CommApp) getApplication();
		// A relative path is taken under the app's storage root.
		if (!path.contains("://"))
			path = commApp.getAppStorageRootPath() + path;
		// e.g. system id "S1" gives files/S1_MEMBER/Member.png.
		File memberDir = new File(getFilesDir(), commApp.getAppSystemId() + "_MEMBER");
		if (!memberDir.exists())
			memberDir.mkdirs();
		File memberPhoto = new File(memberDir, "Member.png");
		// The photo the member has here already: copying a file onto itself would empty it.
		if (path.equals("file://" + memberPhoto.getAbsolutePath()))
			return;
		copyUrlToFile(path, memberPhoto);
	}

	/**
	 * The whole resource at the URL, written byte for byte.
	 */
	private static boolean copyUrlToFile(String url, File file) {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new URL(url).openStream();
			output = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream, and each chunk is written as it comes.
			while ((count = input.read(buffer)) > 0)
				output.write(buffer, 0, count);
			return true;
		} catch (Exception e) {
			// Any failure gives false; a partly written file is left as it is.
			return false;
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (Exception e) {
				// already closed
			}
		}
	}

	/**
	 * Deep-linked member with an auth code: the home screen shows the auth code page.
	 */
	public void displayAuthCodeHTMLPopup(String uniqueIdMember, String isMember, String authCode) {
		CommApp.isToShowAuthCodeHtmlInHome = true;
		toGoHome();
	}

	/**
	 * The page shown in a web view that could not load its content.
	 */
	public String getErrorPageHtml(String message, boolean isWithTitle) {
		// The message is HTML-escaped before it goes into the page, e.g. "<b>" shows as text, and
		// line breaks become <br/>.
		String text = TextUtils.htmlEncode(CommApp.ReplaceNullsWithEmpty(message)).replace("\n", "<br/>");
		StringBuilder html = new StringBuilder();
		html.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head>");
		html.append("<body style=\"background-color:transparent;text-align:center;padding:24px;font-family:sans-serif;\">");
		if (isWithTitle)
			html.append("<h3>Webpage not available</h3>");
		html.append("<p>").append(text).append("</p></body></html>");
		return html.toString();
	}

	//********************************************************************************************
	// Permissions
	//********************************************************************************************

	/**
	 * The listener told which permission was granted (InvokeRequiredMethod) after the next
	 * RequestForPermissions.
	 */
	public void setOnCallbackListener(ComInterfaces.ActivityActionLister listener) {
		onCallbackListener = listener;
	}

	/**
	 * Asks for the permissions that are not granted yet and explains why when the user refused
	 * before. Each granted permission is reported to the callback listener, at once when it is
	 * already granted.
	 */
	public void RequestForPermissions(final String[] permissions, String rationale) {
		if (permissions == null || permissions.length == 0)
			return;
		final ArrayList<String> missing = new ArrayList<String>();
		boolean isToExplain = false;
		for (String permission : permissions) {
			// Permissions that are already granted are reported at once, before any request goes
			// out.
			if (isPermissionGranted(permission)) {
				if (onCallbackListener != null)
					onCallbackListener.InvokeRequiredMethod(permission);
			} else {
				missing.add(permission);
				// The rationale is offered when the user has refused any of the missing
				// permissions before.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
					isToExplain = true;
			}
		}
		// Everything is granted, so the request counts as handled without asking.
		if (missing.size() == 0) {
			isPermissionRequestHandled = true;
			return;
		}
		isPermissionRequested = true;
		isPermissionRequestHandled = false;
		if (isToExplain && rationale != null && rationale.length() > 0 && !isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getSystemName());
			builder.setMessage(rationale);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// OK sends the request. Cancel asks nothing and marks the request as handled.
					ActivityCompat.requestPermissions(BaseActivity.this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					isPermissionRequestHandled = true;
				}
			});
			builder.show();
			return;
		}
		ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
	}

	/**
	 * From Android 13 the photo picker needs no storage permission.
	 */
	private boolean isPermissionGranted(String permission) {
		// READ_EXTERNAL_STORAGE counts as granted from Android 13 on; every other permission is
		// checked.
		if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return true;
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any answer marks the request handled, including an answer for another request code.
		isPermissionRequestHandled = true;
		if (requestCode == BEACON_PERMISSION_REQUEST_CODE) {
			CommApp.isInLocationPermissionDialog = false;
			CommApp commApp = (CommApp) getApplication();
			// Everything on: the beacon manager starts. Location granted but something else off:
			// the services are asked for next.
			if (commApp.isAllPermissionsOnForBeaconDetection())
				commApp.initBeaconManager();
			else if (commApp.isAppLocationEnabled())
				askToSwitchOnBeaconServices();
			return;
		}
		if (requestCode != PERMISSION_REQUEST_CODE)
			return;
		boolean isAnyDenied = false;
		// Bounded by both arrays, which can be empty when the request was interrupted.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				if (onCallbackListener != null)
					onCallbackListener.InvokeRequiredMethod(permissions[i]);
			} else {
				isAnyDenied = true;
			}
		}
		// One message for any refusal; the grants in the same answer were already reported.
		if (isAnyDenied && !isFinishing()) {
			CommApp.mesgDialog = new MessageDialog(this, "The permission is needed for this action. It can be allowed in the app settings.");
			CommApp.mesgDialog.show();
		}
	}

	//********************************************************************************************
	// Members the screens override
	//********************************************************************************************

	/**
	 * Downloads the URL into the file. Runs off the UI thread.
	 */
	boolean downloadFile(String fileUrl, File localFile) {
		return copyUrlToFile(fileUrl, localFile);
	}

	boolean downloadUrlToFile(String fileUrl, File localFile) {
		return copyUrlToFile(fileUrl, localFile);
	}

	void showAlertMessage(String message) {
		if (isFinishing())
			return;
		CommApp.mesgDialog = new MessageDialog(this, message);
		CommApp.mesgDialog.show();
	}

	/**
	 * Hands the member id to the auth code page (AuthCode_Member).
	 */
	void sendAuthCodeToPage(WebView webView, String authCodeUniqueId) {
		if (webView != null)
			webView.evaluateJavascript("javascript:AuthCode_Member('" + authCodeUniqueId + "')", null);
	}

	/**
	 * DAF AuthCode MESSAGE split on '^': {flag, page URL, css URL, ""}; null (with a message)
	 * when the URLs are missing.
	 */
	String[] getAuthCodeParts() {
		((CommApp) getApplication()).getDeviceAppFeatures(this, false);
		// Four entries, and the last one stays "".
		String[] parts = new String[] { "", "", "", "" };
		DAF authCode = CommApp.dvcAppFeatures != null ? CommApp.dvcAppFeatures.AuthCode : null;
		// Without the feature, the empty parts come back, not null.
		if (authCode == null)
			return parts;
		String[] values = CommApp.ReplaceNullsWithEmpty(authCode.MESSAGE).split("\\^");
		parts[0] = CommApp.getValidatedData(values, 0);
		parts[1] = CommApp.getValidatedData(values, 1);
		parts[2] = CommApp.getValidatedData(values, 2);
		// A missing page or css URL shows an error that closes the screen, on the UI thread, and
		// the method returns null.
		if (parts[1].length() == 0 || parts[2].length() == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDialog("Invalid '" + CommApp.ReplaceNullsWithEmpty(CommApp.dvcAppFeatures.AuthCode.Name) + "' data.", true);
				}
			});
			return null;
		}
		return parts;
	}

	/**
	 * True when the device draws soft navigation keys.
	 */
	public boolean hasSoftKeys() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			// A difference between the real size and the usable size is taken as the bar the soft
			// keys sit in, e.g. a real height of 2400 and a usable height of 2274 give true.
			return (realMetrics.widthPixels - displayMetrics.widthPixels) > 0
					|| (realMetrics.heightPixels - displayMetrics.heightPixels) > 0;
		}
		// Before Android 6, no menu key and no back key means soft keys.
		return !ViewConfiguration.get(this).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}

	public boolean hasSoftNavigationBar(Resources resources) {
		// The platform's config_showNavigationBar resource; a missing resource gives false.
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && resources.getBoolean(id);
	}

	/**
	 * The target of a page that only redirects (window.location = "...").
	 */
	public String UrlFromHtml(String html) {
		if (html != null && html.contains("window.location")) {
			try {
				// e.g. window.location = "page.html" gives page.html. A single-quoted target, or
				// any other layout, throws inside and gives "".
				return html.split("window.location")[1].split("\\=", 2)[1].split("\\\"", 3)[1];
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * The auth code page of a deep-linked member; outside the terms page it shows on home.
	 */
	public void loadAuthCodeHTML(String authCodeUniqueId, String uid, String deeplinkPageType) {
		displayAuthCodeHTMLPopup(authCodeUniqueId, "1", "1");
	}

	/**
	 * An error that ends the page: the message, then the screen closes.
	 */
	public void showDialog(String message, boolean isShow) {
		// A false isShow, or a finishing screen, shows nothing and leaves the screen open.
		if (!isShow || isFinishing())
			return;
		CommApp.cancelDialog = new MessageDialog(this, message);
		CommApp.cancelDialog.setCanceledOnTouchOutside(false);
		// Closing the dialog, in any way, closes the screen with the slide-out transition.
		CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
		});
		CommApp.cancelDialog.show();
	}

	public Bitmap rotate(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Bitmap.createBitmap gives a rotated copy, and filtering smooths the turned pixels. For a
		// rotation that changes nothing, it may return the input bitmap itself.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
