/*
 * Keeps a local SQLite log of device events in a SystemEvents table whose columns are all text.
 * The static methods create that table, insert one event row built from the caller's status, error
 * code and description plus device, location, version and account details, and delete rows
 * matching an event timestamp. The instance method loads one row back into the public fields by
 * column position, so the CREATE statement, the insert and the index reads must stay in step. Each
 * database method returns early when the database does not exist.
 */
package com.product.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.activities.BaseActivity;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;

public class SystemEvents {

	/**
	 * These fields hold one row as read by getSystemEventsLog. ID and SystemEventID have no
	 * matching column and are not set here.
	 */
	public String ID;
	public String TDDate;
	public String SystemEvent;
	public String EventStatus;
	public String EventDateTime;
	public String EventDesc;
	public String ErrorCode;
	public String DeviceType;
	public String DeviceID;
	public String CommandCode;
	public String UpdateType;
	public String UpdateCode;
	public int OperatorAccountID;

	public int ItemTransactionID;
	public int ItemTransactionDetailID;
	public int MessagingServiceID;

	public int SessionID;
	public String NotificationType;
	public String Lat;
	public String Lon;
	public String AppVersion;
	public int AccountID;
	public float EventID;
	public int SystemEventID;

	
	public SystemEvents() {
		
	}
	
	/**
	 * Creates 22 text columns in the order that getSystemEventsLog reads by index. Adding or
	 * reordering a column means changing the insert in systemEventsLogDetails and those index
	 * reads together.
	 */
	public static void Create_SystemEvents_Table() {
		if(!BaseActivity.isDbExists())
			return;
		
		DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
		if(dbHelper.isTableExists("SystemEvents", true)) 
		    return;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS SystemEvents(TDDate varchar, SystemEvent varchar, EventStatus varchar, EventDateTime varchar, EventDesc varchar, ErrorCode varchar, DeviceType varchar, DeviceID varchar, CommandCode varchar, UpdateType varchar, UpdateCode varchar,"
				+ " OperatorAccountID  varchar, ItemTransactionID varchar, ItemTransactionDetailID varchar, MessagingServiceID varchar, SessionID varchar, NotificationType varchar, Lat varchar, Lon varchar, AppVersion  varchar, AccountID varchar, EventID varchar );";
				
		db.execSQL(CREATE_TABLE);
		db.close();
	}
	
	/**
	 * Checks for the table before calling Create_SystemEvents_Table, which repeats the same check,
	 * so either call yields at most one table.
	 */
	public static void Create_SystemEvents_Table_IfDoesNotExists() {
		if(!BaseActivity.isDbExists())
			return;

		DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
		if(!dbHelper.isTableExists("SystemEvents", true)) {
			Create_SystemEvents_Table();
		}
	}
	
	/**
	 * Deletes every row whose EventDateTime equals the given timestamp, the value
	 * systemEventsLogDetails stores. Returns true only when at least one row was removed. A
	 * missing database, no match or an exception gives false, and two events logged with the same
	 * timestamp are removed together.
	 */
	public static boolean deleteSystemEventLogInsertedInMSTable(final String szEventDateTime) {
		try {
			if(!BaseActivity.isDbExists())
				return false;

			SQLiteOpenHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
			String tableName = "SystemEvents";
			String szWhereClause = "EventDateTime=?";
			String[] arr_szWhereClauseItems = new String[] {szEventDateTime};

			SQLiteDatabase db = dbHelper.getWritableDatabase();

			CommApp.RxCommLog(tableName, "Deleted in Local "+szEventDateTime+" "+CommApp.GetCurrentDateTime_TimeStamp());

			int iDeleteCount = db.delete(tableName, szWhereClause, arr_szWhereClauseItems);
			CommApp.RxCommLog(tableName,"Deleted Count in Local1 "+iDeleteCount);

			db.close();

			if(iDeleteCount > 0) {
				CommApp.RxCommLog(tableName,"Deleted Count in Local2 "+iDeleteCount);
				return true;
			}
			return false;

		} catch(Exception ex) {
			ex.getMessage().toString();
		}
		return false;
	}
	
	/**
	 * Inserts one row with status NEW. szEventStatus goes into CommandCode, not EventStatus.
	 * Returns false only for a missing database or a null context, and true even when the table is
	 * absent or an exception is swallowed.
	 */
	public static boolean systemEventsLogDetails(String szEventStatus, String szErrorCode, String szEventDesc, Context mContext) {

		try {
			if(!BaseActivity.isDbExists())
				return false;

			if(mContext == null)
				return false;

			CommApp mCommApp = (CommApp) mContext.getApplicationContext();

			DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);

			GPSTracker gps = new GPSTracker(mContext);
			// Without a location fix both values stay 0.0, so the row stores "0.0" rather than
			// leaving them empty.
			double lat = 0.0, lon = 0.0;

			if(gps.canGetLocation()) {
				lat = gps.getLatitude();
				lon = gps.getLongitude();
			}
			
			ContentValues sysEventValues = new ContentValues();
			sysEventValues.put("TDDate", "");
			sysEventValues.put("SystemEvent", "ONLINEATTENDANCE");
			sysEventValues.put("EventStatus", "NEW");
			sysEventValues.put("EventDateTime", CommApp.GetCurrentDateTime_TimeStamp());
			sysEventValues.put("EventDesc", szEventDesc);
			sysEventValues.put("ErrorCode", szErrorCode);

			sysEventValues.put("DeviceType", "RXMEMBER");
			sysEventValues.put("DeviceID", mCommApp.getSerialNoFromPreferenceOrOS());
			sysEventValues.put("CommandCode", szEventStatus);
			sysEventValues.put("UpdateType", "");
			sysEventValues.put("UpdateCode", "");
			sysEventValues.put("OperatorAccountID", "0");
			sysEventValues.put("ItemTransactionID", "");

			sysEventValues.put("ItemTransactionDetailID", "");
			sysEventValues.put("MessagingServiceID", "0");
			sysEventValues.put("SessionID", "0");

			sysEventValues.put("NotificationType", "");
			sysEventValues.put("Lat", ""+lat);
			sysEventValues.put("Lon", ""+lon);
			
			String szAppVersion = "";
			PackageInfo pInfo = CommApp.getAppPackageInfo(mContext);
			if(pInfo != null) {
				// Joins the version code and name with a dot, e.g. code 12 and name "1.4" give
				// "12.1.4".
				szAppVersion = (int)(pInfo.versionCode) + "." + pInfo.versionName;
			}
			sysEventValues.put("AppVersion", szAppVersion);
			
			// A registered user with no member info or an empty account ID gets no AccountID
			// value, which leaves the column null. An unregistered user gets "0".
			if(CommApp.isUserRegistered()) {
				MemberInfo mInfo = mCommApp.getMemberInfo();
				if(mInfo != null) {
					mInfo.ApplyMemberInfoNullCheck();
					if(CommApp.ReplaceNullsWithEmpty(mInfo.szAccountID).length() > 0) {
						sysEventValues.put("AccountID", mInfo.szAccountID);
					}
				}
			} else
				sysEventValues.put("AccountID", "0");
			
			sysEventValues.put("EventID", "0");

			// The insert is skipped silently when the table is missing, because this method does
			// not create it.
			if(dbHelper.isTableExists("SystemEvents", false)) {
				CommApp.RxCommLog("SystemEvents", "Inserted in Local ID"+CommApp.GetCurrentDateTime_TimeStamp());
				SQLiteDatabase sysEventsDb = dbHelper.getWritableDatabase();
				sysEventsDb.insert("SystemEvents", null, sysEventValues);
				sysEventsDb.close();
			}
			
		} catch (Exception ex) {
		}
		
		return true;

	}
	
	/**
	 * Because of limit 1, the loop body runs at most once and copies that row into this instance's
	 * fields. If the table is empty, the fields keep their previous values.
	 */
	public void getSystemEventsLog() {

		try {
			if(!BaseActivity.isDbExists())
				return;

			DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
			String Query = "select * from SystemEvents limit 1 ";

			SQLiteDatabase db = dbHelper.getWritableDatabase();

			Cursor cursor = db.rawQuery(Query, null);
			if (cursor == null)
				return;

			boolean dataSyncStatus = cursor.moveToFirst();

			int count = cursor.getCount();
			CommApp.RxCommLog("SystemEvents", "Local Fetch Count " + count);
			// moveToFirst returns false on an empty result, so reads happen only when a row is
			// present.
			if (count > 0 && dataSyncStatus) {
				do {
					  TDDate = CommApp.ReplaceNullsWithEmpty(cursor.getString(0));
			          SystemEvent = CommApp.ReplaceNullsWithEmpty(cursor.getString(1));
				      EventStatus = CommApp.ReplaceNullsWithEmpty(cursor.getString(2));
					  EventDateTime = CommApp.ReplaceNullsWithEmpty(cursor.getString(3));
					  EventDesc = CommApp.ReplaceNullsWithEmpty(cursor.getString(4));
					  ErrorCode = CommApp.ReplaceNullsWithEmpty(cursor.getString(5));
					  DeviceType = CommApp.ReplaceNullsWithEmpty(cursor.getString(6));
					  DeviceID = CommApp.ReplaceNullsWithEmpty(cursor.getString(7));
					  CommandCode = CommApp.ReplaceNullsWithEmpty(cursor.getString(8));
					  UpdateType = CommApp.ReplaceNullsWithEmpty(cursor.getString(9));
					  UpdateCode = CommApp.ReplaceNullsWithEmpty(cursor.getString(10));
					  OperatorAccountID = CommApp.parseStringToInteger(cursor.getString(11));
					  ItemTransactionID = CommApp.parseStringToInteger(cursor.getString(12));
					  
					  ItemTransactionDetailID = CommApp.parseStringToInteger(cursor.getString(13));
					  MessagingServiceID = CommApp.parseStringToInteger(cursor.getString(14));
					  SessionID = CommApp.parseStringToInteger(cursor.getString(15));
					  NotificationType = CommApp.ReplaceNullsWithEmpty(cursor.getString(16));
					  Lat = CommApp.ReplaceNullsWithEmpty(cursor.getString(17));
					  Lon = CommApp.ReplaceNullsWithEmpty(cursor.getString(18));
					  AppVersion = CommApp.ReplaceNullsWithEmpty(cursor.getString(19));
					  AccountID = CommApp.parseStringToInteger(cursor.getString(20));
					  EventID = CommApp.parseStringToFloat(cursor.getString(21));
					  
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch (Exception ex) {
			ex.getMessage().toString();
		}
	}
	
}
