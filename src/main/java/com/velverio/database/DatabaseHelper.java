/*
 * Gives the rest of the app access to the SQLite database "Sirius", whose tables are not made in
 * onCreate but by create methods that check sqlite_master first through isTableExists. Most
 * methods first ask BaseActivity.isDbExists() and return a sentinel when it says no: false, -1, an
 * empty list, or nothing. Each operation opens the writable database, runs one statement and, in
 * most methods, closes it before returning, so no connection is held between calls. logDetails
 * builds one AccessLog row from device, version, account and location data. For search items it
 * first runs a command on the shared CommApp state to decide whether to log at all.
 */
package com.velverio.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import com.common.activities.BaseActivity;
import com.product.util.Constant;
import com.product.util.GPSTracker;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.MemberInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Database file name given to SQLiteOpenHelper; every helper built with any context opens this
	 * same file.
	 */
	public static final String DB_NAME = "Sirius";
	public static DatabaseHelper instance = null;
	Context context;

	private static final String SYSTEM_INFO = "SystemInfo";
	private static final String DeviceToken = "DeviceToken";
	private static final String SuccessFlag803 = "SuccessFlag803";

	/**
	 * createSystemInfoTable does not run this constant; it builds its own statement with these two
	 * columns plus the update and flag columns.
	 */
	public static final String SYSTEM_INFO_TABLE = "CREATE TABLE " + SYSTEM_INFO
			+ " (" + SuccessFlag803 + " varchar NULL," + DeviceToken + ""
			+ " varchar" + " NOT NULL" + ");";

	/**
	 * Nine columns in this order; getAllLog reads them by position, so reordering them changes
	 * what each map key gets. TranasactionDateTime falls back to the current timestamp when an
	 * insert leaves it out.
	 */
	public static final String QUERY_TABLE = "CREATE TABLE IF NOT EXISTS \"AccessLog\" (DeviceType varchar(32) NOT NULL,DeviceID varchar(32) NULL,AccountID varchar(32) NULL,"
			+ "TranasactionDateTime datetime NULL  DEFAULT CURRENT_TIMESTAMP,AdvertisismentID varchar(32) NULL,ViewSource varchar(32) NULL,GeoLatitude varchar(24) NULL,"
			+ "GeoLongitude varchar(24) NULL,   AppVersion varchar );";

	CommApp		commApp;
	GPSTracker 	gpsTracker;

	/**
	 * Column names for the SystemInfo update flags, public so callers can name them in
	 * ContentValues.
	 */
	public static final String AppUpdateFlag = "AppUpdateFlag",
			AppUpdateMessage = "AppUpdateMessage";

	public DatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade, so raising this number runs no schema change. With
		// no screen alive (a push started the process) the database is the application's.
		super(context != null ? context : CommApp.getAppContext(), DB_NAME, null, 1);
		// Kept as passed, even when null, and the constructor then fell back to the application
		// context; logDetails returns false when this is null.
		this.context = context;
	}

	/**
	 * Returns true when the query yields at least one row, so any SELECT can be used as an
	 * existence probe.
	 */
	private boolean field_exists(String sql_qry) {

		if ( !BaseActivity.isDbExists()) {
			return false;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(sql_qry, null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * Counts by stepping the cursor row by row. It returns -1 when there is no database and 0 when
	 * the table is missing. WhereClause is appended as is: "Status = '1'" gives "select * from T
	 * WHERE Status = '1'".
	 */
	public int GetRecordsCount(String TblName, String WhereClause) {

		if (! BaseActivity.isDbExists()) {
			return -1;
		}

		int count = 0;

        // isTableExists opens and closes the database itself, so a fresh handle is taken below.
        boolean bExists = isTableExists(TblName, false);

		if (bExists) {
			SQLiteDatabase db = this.getWritableDatabase();

			String selectQuery = "select * from " + TblName;

			if (  WhereClause != null && WhereClause.length() > 0)
				selectQuery = selectQuery + " WHERE " + WhereClause;

			Cursor c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0) {
				if (c != null && c.moveToFirst()) {
					do {
						// record exists
						count++;

					} while (c.moveToNext());
				}
			}
			if (c != null)
				c.close();

			db.close();
		}
		return count;
	}

	/**
	 * Adds the column as nullable varchar only when checkColumnExists says it is absent, so
	 * repeated calls leave the table unchanged.
	 */
	public void addColumn(String sColumneName, String sTableName) {

		if (! BaseActivity.isDbExists()) {
			return;
		}

		String myPath = sColumneName;
		String Column = myPath;
		String alter = "ALTER TABLE " + sTableName + " ADD COLUMN " + Column
				+ " varchar NULL";

		if (checkColumnExists(Column, sTableName)) {
			// column already present, nothing to add
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(alter);
			db.close();
		}

	}

	/**
	 * Matches with LIKE on the table's CREATE text, so any name that contains ColumnName counts.
	 * For example, "Flag" on SystemInfo matches because "AppUpdateFlag" contains it. SQLite's LIKE
	 * ignores ASCII case.
	 */
	public boolean checkColumnExists(String ColumnName, String TableName) {

		if (! BaseActivity.isDbExists()) {
			return false;
		}

		if (field_exists("select * from sqlite_master where name = '"
				+ TableName + "' and sql like '%" + ColumnName + "%' ")) {
			return true;
		}

		return false;
	}

	/**
	 * Left empty: a new database has no tables until the create methods here and in
	 * NotificationInbox run.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}


	/**
	 * Creates AccessLog from QUERY_TABLE only when sqlite_master has no such table; the statement
	 * itself also says IF NOT EXISTS.
	 */
	public void createAccessLogTable( ) {

        boolean isExists = isTableExists("AccessLog", true);

        if(!isExists)
        {
            SQLiteDatabase sqlitedb;
            sqlitedb = this.getWritableDatabase();
            sqlitedb.execSQL(QUERY_TABLE);
            sqlitedb.close();
        }
    }

	/**
	 * Builds SystemInfo with SuccessFlag803, a required DeviceToken, and the update and flag
	 * columns listed below.
	 */
	public void createSystemInfoTable() {

		if( ! isTableExists( SYSTEM_INFO, true) )
		{
			SQLiteDatabase sqlLitedbQ;
			sqlLitedbQ = this.getWritableDatabase();

	        // Each fragment ends in ", " except the last, so the finished list slots in before the
	        // closing parenthesis.
	        String sFlags =  AppUpdateFlag + " varchar NULL, " + AppUpdateMessage + " varchar NULL, ";
	        sFlags = sFlags + "SelfStartFlag varcahr, SelfStartFlagMsg varchar, ";
	        sFlags = sFlags + "su802Flag varchar, " ;
	        sFlags = sFlags + "su713Flag varchar, ";
			sFlags = sFlags + "PushUpdate varchar";	
			
	        String sCreateSystemInfoTableQuery = "CREATE TABLE IF NOT EXISTS " + SYSTEM_INFO + 
	        		" (" +
	        		 SuccessFlag803 + " varchar NULL, " +
	        		DeviceToken + " varchar NOT NULL, " +
					sFlags + 
	           		" )" ;

			sqlLitedbQ.execSQL(sCreateSystemInfoTableQuery );
			sqlLitedbQ.close();	
		}
	}

	/**
	 * Returns true only when at least one row was removed, so an empty table and a thrown
	 * exception both give false.
	 */
	public boolean deleteAll(String sTable_name) {

		if (! BaseActivity.isDbExists()) {
			return false;
		}

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			int affectedRows = db.delete(sTable_name, null, null);
			db.close();
			if(affectedRows > 0) {
				return true;
			}
		}
		catch( Exception e ) {
			if( db != null ) {
				db.close();
			}
			return false;
		}
		return false;
	}

	/**
	 * Deletes every AccessLog row whose TranasactionDateTime text equals the argument exactly, so
	 * rows sharing a timestamp go together.
	 */
	public boolean deleteSentItem( String tranasactionDateTime ) {

		if (! BaseActivity.isDbExists()) {
			CommApp.RxCommLog("DELETE SENT ITEM  DB NOT EXISTS", "DELETE SENT ITEM  DB NOT EXISTS");
			return false;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		if(db != null) {
			int affectedRows = db.delete("AccessLog","TranasactionDateTime" + "=?",new String[] { tranasactionDateTime });
			db.close();
			if(affectedRows > 0) {
				return true;
			}
		}
		else {
			CommApp.RxCommLog("DELETE SENT ITEM  DB NULL", "DELETE SENT ITEM  DB NULL");
		}
		return false;
	}

	/**
	 * Removes the table and its rows; the create methods above will rebuild it on their next call.
	 */
	public void dropTable_IfExists(String sTableName) {

		if (! BaseActivity.isDbExists()) {
			return;
		}

		String q = "DROP TABLE IF EXISTS " + sTableName;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(q);
		db.close();
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails; it
	 * also returns -1 when there is no database.
	 */
	public long executeInsertQuery(String tablename, ContentValues values) {

		if (! BaseActivity.isDbExists()) {
			return -1;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		long l = db.insert(tablename, null, values);
		db.close();
		return l;

	}

	/**
	 * Returns the number of rows changed, or -1 when there is no database; whereargs bind to the ?
	 * marks in whereclause.
	 */
	public int executeUpdateQuery(String tablename, ContentValues values,
			String whereclause, String[] whereargs) {

		if (! BaseActivity.isDbExists()) {
			return -1;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		int l = db.update(tablename, values, whereclause, whereargs);
		db.close();
		return l;

	}

	/**
	 * Reads AccessLog rows into maps keyed by column name, taking columns 0 to 9 by position.
	 */
	public ArrayList<HashMap<String, String>> getAllLog() {
		try {

			if (! BaseActivity.isDbExists()) {
				return new  ArrayList<HashMap<String, String>>();
			}

			ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			if( db == null )  {
				return new ArrayList<HashMap<String, String>>();
			}
			
			// The limit means the returned list has at most one entry.
			String selectQuery = "select * from AccessLog limit 1 ";
			
			Cursor c = db.rawQuery(selectQuery, null);
			
			if(c == null )
				return new ArrayList<HashMap<String, String>>();
			
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						String DeviceType = c.getString(0);
						String DeviceID = c.getString(1);
						String AccountID = c.getString(2);
						String TranasactionDateTime = c.getString(3);
						String AdvertisismentID = c.getString(4);
						String ViewSource = c.getString(5);
						String GeoLatitude = c.getString(6);
						String GeoLongitude = c.getString(7);
						String AppVersion = c.getString(8);
						String NodeID = c.getString(9);

						map.put("DeviceType", DeviceType);
						map.put("DeviceID", DeviceID);
						map.put("AccountID", AccountID);
						map.put("TranasactionDateTime",TranasactionDateTime);
						map.put("AdvertisismentID", AdvertisismentID);
						map.put("ViewSource", ViewSource);
						map.put("GeoLatitude", GeoLatitude);
						map.put("GeoLongitude", GeoLongitude);
						map.put("AppVersion", AppVersion);
						map.put("NodeID", NodeID);

						wordList.add(map);

					} while (c.moveToNext());
				}
			}

				c.close();
			
				db.close();

			return wordList;
		} catch (Exception e) {
			// Any exception, including a column index the cursor lacks, ends in an empty list
			// rather than a throw.
			return new  ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * Takes the count straight from the cursor. It returns -1 when there is no database and 0 for
	 * an empty table.
	 */
	public int getRecordsCount(String tablename) {

		if (! BaseActivity.isDbExists()) {
			return -1;
		}

		int rows = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		String selectQuery = "select * from " + tablename;
		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			if (c.getCount() > 0)

				rows = c.getCount();

		}
		db.close();
		return rows;
	}

	/**
	 * Takes ANDROID_ID and keeps at most the first 12 characters, upper-cased: a 16-character hex
	 * id gives its first 12 in capitals. A null id gives "".
	 */
	public String getSerialNo(Context context) {

		String SerialNo = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if( SerialNo == null )
			SerialNo = "";
		
		if (SerialNo.length() > 12)
			SerialNo = SerialNo.substring(0, 12);
		return SerialNo.toUpperCase();

	}

	/**
	 * Like executeInsertQuery, but the row id is dropped.
	 */
	public void insert(String tablename, ContentValues values) {

		if (! BaseActivity.isDbExists()) {
			return;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(tablename, null, values);
		db.close();

	}

	/**
	 * Left empty, so a raised version number changes no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Passes no where clause, so every row in the table gets these values; returns the count
	 * changed or -1.
	 */
	public int update(String tablename, ContentValues values) {

		if (! BaseActivity.isDbExists()) {
			return -1;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		int a = db.update(tablename, values, null, null);
		db.close();
		return a;
	}

	/**
	 * Inserts into SystemInfo, whose DeviceToken is NOT NULL, so cv has to carry a DeviceToken for
	 * the row to be stored.
	 */
	public void insertEmptyRecord(ContentValues cv) {

		if (! BaseActivity.isDbExists()) {
			return;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(SYSTEM_INFO, null, cv);
		db.close();

	}

	/**
	 * Sets SuccessFlag803 on rows whose DeviceToken equals Token. String.valueOf turns a null
	 * Token into the text "null". Returns the number of rows changed.
	 */
	public int updateSystemInfo(String SuccessFlag, String Token) {

		if (! BaseActivity.isDbExists()) {
			return -1;
		}

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(SuccessFlag803, SuccessFlag);
		int UpdateResult = db.update(SYSTEM_INFO, cv, // table
				DeviceToken + " = ?", // selection
				new String[] { String.valueOf(Token) }); // selection args	
	
		return  UpdateResult;
	}

	/**
	 * Looks up tbl_name in sqlite_master and closes the database on both the found and the
	 * not-found path.
	 */
	public boolean isTableExists(String tableName, boolean openDb) {

		if (! BaseActivity.isDbExists()) {
			return false;
		}

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = '"
						+ tableName + "'", null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				db.close();
				return true;
			}
			cursor.close();
		}
		db.close();
		return false;
	}

	/**
	 * Returns false when there is no database, context or CommApp. Otherwise it returns true,
	 * whether a row was written or not.
	 */
	public boolean logDetails( String ViewSource, String AdvertisismentID, String NodeID, boolean bSearchItem ) {

		try {

			if (! BaseActivity.isDbExists()) {
				return false;
			}

			String DeviceType = "RXMEMBER", DeviceID = "", TranasactionDateTime = "", AppVersion = "";

			if (context == null)
				return false;

			commApp = (CommApp) context.getApplicationContext();

			// When no location is available both coordinates stay 0.0 and are stored as "0.0".
			gpsTracker = new GPSTracker(context);
			double latitude = 0.0, longitude = 0.0;
			if (gpsTracker.canGetLocation()) {
				latitude = gpsTracker.getLatitude();
				longitude = gpsTracker.getLongitude();
			}

			Date c = Calendar.getInstance().getTime();
			// Date and time are joined by a comma, which is replaced by a space further down to
			// give the "yyyy-MM-dd HH:mm:ss" text SQLite date functions read.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
			String formattedDate = df.format(c);
			ContentValues values = new ContentValues();
			Item currentItem = null;

			if (commApp == null)
				return false;

			// Current item type (global) changed hence need to persists item type for reset later  
			int orginialItemType = commApp.m_SelectedItemType;
			
			// 1 means write a row, 0 means skip. Non-search calls always log.
			int iLogFlag = 1;
			if (bSearchItem) {       // Search item begins
				// a searched item is logged only if its matching menu item has the access log flag set
				iLogFlag = 0;
				// These shared CommApp fields are set just before Perform_Command;
				// m_SelectedItemType is put back on both normal return paths below.
				commApp.m_SelectedItemType = 97;
				commApp.m_SelectedItemString = commApp
						.GetItemText(commApp.m_SelectedItemType);
				commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
				commApp.m_Data1 = "2";

				String sItemResString[] = commApp.Perform_Command(
						243, "");

				Item retrievedItemsList[] = null;
				int searchItemIndex = -1;

				// A first result of "0" is the case in which the items are then fetched from
				// getItem for matching.
				if (sItemResString[0].equals("0")) {
					
					if (commApp != null)
						retrievedItemsList = commApp.getItem();

					if (retrievedItemsList != null
							&& retrievedItemsList.length > 0) {
						for (int i = 0; i < retrievedItemsList.length; i++) {
							Item result = retrievedItemsList[i];
							if (result != null) {

								// CHECK FOR NULL ITEMS..RESULTSET
								result.ApplyItemNullChecks();
								String szItemDesription = "";
								// The text compared with ViewSource is the description or the
								// action description, depending on the app system id; the
								// comparison ignores case and the first match wins.
								if (! Constant.isSupportActionDescription(commApp.getAppSystemId() ))  {
									szItemDesription = CommApp
										.ReplaceNullsWithEmpty(result.szDescription);
								} 
								else {
									szItemDesription = CommApp.ReplaceNullsWithEmpty( result.szActionDescription);
								}

								if (szItemDesription
										.equalsIgnoreCase(ViewSource)) {
									searchItemIndex = i;
									break;
								}
							}
						}
					}
				}

				// With no match iLogFlag stays 0, so a search item that matches nothing is not
				// logged.
				if (searchItemIndex > -1) {
					currentItem = retrievedItemsList[searchItemIndex];
					if (currentItem.szAccesslogFlag.equals("1"))
						iLogFlag = 1;
					else
						iLogFlag = 0;
				}
			}


			// Skipping still returns true, so callers cannot tell a skipped entry from a written
			// one.
			if( iLogFlag == 0 ) {
				commApp.m_SelectedItemType = orginialItemType;  // Resume the original state of the app
				return true;
			}

			commApp.m_SelectedItemType = orginialItemType;  // Resume the original state of the app

			if (iLogFlag == 1) {
				DeviceType = "RXMEMBER";
				// AppVersion joins versionCode and versionName with a dot: code 42 and name "3.1"
				// give "42.3.1".
				DeviceID = commApp.getSerialNoFromPreferenceOrOS();

	            String sVersionCode = "", sVersionName = "";

	            PackageInfo pInfo = CommApp.getAppPackageInfo(context);

	            if ( pInfo != null)  {
	            	sVersionCode = "" + pInfo.versionCode;
					sVersionName = pInfo.versionName;
					AppVersion =  sVersionCode + "." + sVersionName;
            	}


				// Registered users with a non-empty account id store it; registered users with an
				// empty id leave AccountID NULL; unregistered users store "0".
				if (CommApp.isUserRegistered()) {
					MemberInfo sysMember = commApp.getMemberInfo();
					if (sysMember != null) {
						sysMember.ApplyMemberInfoNullCheck();
						if (CommApp.ReplaceNullsWithEmpty(
								sysMember.szAccountID).length() > 0)
							values.put("AccountID", sysMember.szAccountID);
					}
				} else {
					values.put("AccountID", "0");
				}
				TranasactionDateTime = CommApp.ReplaceNullsWithEmpty(
						formattedDate).replace(",", " ");
				values.put("DeviceType", DeviceType);
				values.put("DeviceID", DeviceID);
				values.put("TranasactionDateTime", TranasactionDateTime);
				values.put("AdvertisismentID", AdvertisismentID);
				values.put("NodeID", NodeID);
				// When quickViewLink is set the source gets "_QV" appended: "Offers" becomes
				// "Offers_QV".
				ViewSource = CommApp.quickViewLink ? ViewSource + "_QV" : ViewSource;
				values.put("ViewSource", ViewSource);
				values.put("GeoLatitude", "" + latitude);
				values.put("GeoLongitude", "" + longitude);
				values.put("AppVersion", AppVersion);

				// The row is written only if AccessLog exists. "DeviceType" is named as the column
				// to hold NULL should values ever be empty.
				boolean bExists = isTableExists("AccessLog", false);

				if (bExists) {
					SQLiteDatabase db = this.getWritableDatabase();
					db.insert("AccessLog", "DeviceType", values);
					db.close();
				}
			}
		} catch (Exception e) {
		}
		// Reached after any exception as well, since the catch above swallows it.
		return true;
	}

}
