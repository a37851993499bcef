/*
 * Reads and writes the first row of a SystemInfo table through DatabaseHelper. getSystemInfo loads
 * thirteen columns into a SystemInfo object, while the two DeviceAppFeatures methods write and
 * read only the DAFRecords column. Each method builds a new DatabaseHelper from
 * BaseActivity.getActivityContext. The two readers close the database they opened before returning
 * normally.
 */
package com.velverio.patron;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.activities.BaseActivity;
import com.velverio.database.DatabaseHelper;

public class SystemInfo {
	
	/**
	 * Only SuccessFlag803 defaults to "0" rather than empty, so an empty table still yields that
	 * value for it.
	 */
	public String SuccessFlag803 = "0";
	public String DeviceToken = "";
	public String AppUpdateFlag = "";
	public String AppUpdateMessage = "";
	public String SelfStartFlag = "";
	public String SelfStartFlagMsg = "";
	public String su802Flag = "";
	public String su713Flag = "";
	public String PushUpdate = "";
	public String AttendanceGameInfo = "";
	
	public String DAFRecords = "";
    public String SelfKillFlag = "";
    public String PushItemType = "";
    public String PushItemData = "";
	

	/**
	 * Column names for the SystemInfo table. The select in getSystemInfo spells its columns out
	 * literally, so renaming one of these constants does not change that query.
	 */
	public static final String AppUpdateFlagCol = "AppUpdateFlag";
	public static final String AppUpdateMessageCol = "AppUpdateMessage";
	public static final String DeviceTokenCol = "DeviceToken";
	public static final String SelfStartFlagCol = "SelfStartFlag";
	public static final String SelfStartFlagMsgCol = "SelfStartFlagMsg";	
	public static final String SuccessFlag803Col = "SuccessFlag803";
	public static final String dafRecordsCol = "DAFRecords";
	public static final String SelfKillFlagCol = "SelfKillFlag";	
	public static final String su802FlagCol = "su802Flag";
	public static final String su713FlagCol = "su713Flag";
	public static final String pushUpdateCol = "PushUpdate";
	public static final String attGameInfoCol = "AttendanceGameInfo";

    public static final String pushSystemIDCol = "PushSystemID";
    public static final String pushItemType = "PushItemType";
    public static final String pushItemData = "PushItemData";
	
	/**
	 * Maps columns to fields by position, so the select list order and the getString indexes 0 to
	 * 12 must change together. On an empty table, or on any exception, it returns the object
	 * holding its defaults plus any fields set before the failure.
	 */
	public static SystemInfo getSystemInfo() {		
	       
		
		SystemInfo siObj = new SystemInfo();
		
		SQLiteDatabase db = null;
		Cursor dbCur = null;		
		try
		{
			DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
			db = dbHelper.getWritableDatabase();

			dbCur = db.rawQuery("select SuccessFlag803, "+
					                        "\tDeviceToken, "+
					                        " AppUpdateFlag, "+
					                        " AppUpdateMessage, "+
					                        " SelfStartFlag, "+
					                        " SelfStartFlagMsg, "+
					                        " su802Flag, "+
					                        " su713Flag, "+
					                        " PushUpdate, "+
					                        " AttendanceGameInfo, "+
					                        " DAFRecords, "+
                                            " PushItemType, "+
                                            " PushItemData "+
					                        " from SystemInfo", null);

                    if(dbCur !=null && dbCur.getCount()>0)
                    {
                          dbCur.moveToFirst();
                          // Prefixing "" turns a NULL column into the text "null", so a NULL
                          // DeviceToken is stored as "null", not as null or empty.
                          siObj.SuccessFlag803 = "" + dbCur.getString(0);
                          siObj.DeviceToken = "" + dbCur.getString(1);
                          siObj.AppUpdateFlag = "" + dbCur.getString(2);
                          siObj.AppUpdateMessage = "" + dbCur.getString(3);

                          siObj.SelfStartFlag = "" + dbCur.getString(4);
                          siObj.SelfStartFlagMsg = "" + dbCur.getString(5);
                          siObj.su802Flag = "" + dbCur.getString(6);
                          siObj.su713Flag = "" + dbCur.getString(7);
                          siObj.PushUpdate = "" + dbCur.getString(8);
                          siObj.AttendanceGameInfo = "" + dbCur.getString(9);
                          siObj.DAFRecords = "" + dbCur.getString(10);
                          siObj.PushItemType = "" + dbCur.getString(11);
					      siObj.PushItemData = "" + dbCur.getString(12);
					}
			
			if (dbCur != null) {
				dbCur.close();
			}		
		}
		catch(Exception ex){ }
		finally {	
			// The database is closed in finally, so this runs after both the normal path and a
			// caught exception.
			if (db != null)	db.close();			
		}
		
		return siObj;
	}
	
	 /**
	  * Writes dbParam into the DAFRecords column through DatabaseHelper.update. If
	  * BaseActivity.isDbExists() is false, it returns without writing.
	  */
	 public static void updateDeviceAppFeaturesRecords(String dbParam) {

	        if (BaseActivity.isDbExists() == false)
	            return;
	        DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
	        ContentValues values = new ContentValues();
	        values.put(dafRecordsCol, dbParam);
	        dbHelper.update("SystemInfo", values);
	    }

	    /**
	     * Returns the DAFRecords text of the first row, or an empty string when the table has no
	     * rows. Unlike getSystemInfo, it has no catch, so a database error reaches the caller. A
	     * NULL column comes back as null because getString is not prefixed with "".
	     */
	    public static String getDeviceAppFeaturesRecords() {
	        SQLiteDatabase db = null;
	        Cursor dbCur = null;
	        String szDaf = "";

	        DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
	        db = dbHelper.getWritableDatabase();

	        dbCur = db.rawQuery(" SELECT DAFRecords FROM  SystemInfo", null);
	        if (dbCur != null && dbCur.getCount() > 0) {
	            dbCur.moveToFirst();
	            szDaf = dbCur.getString(0);
	        }
	        if (dbCur != null) dbCur.close();
	        db.close();
	        return szDaf;
	    }

}
