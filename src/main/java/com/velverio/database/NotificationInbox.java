/*
 * Keeps notification inbox messages in a NotificationInbox table of twelve text and datetime
 * columns, through static methods. Each method builds a new DatabaseHelper on
 * BaseActivity.getActivityContext, opens the writable database, runs one statement and closes it.
 * The table has to be created through the create methods before
 * InsertNotificationInboxTableRecords, which stops on its first item when the table is absent.
 * GetNotificationInbox rebuilds the shared Constant.inboxDataList from every row and returns that
 * list; the update and delete methods change rows in place.
 */
package com.velverio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.activities.BaseActivity;
import com.product.util.Constant;
import com.velverio.api.InboxData;
import com.velverio.patron.CommApp;

import java.util.ArrayList;

/**
 * The public fields carry the same names as the table columns; reads fill InboxData objects rather
 * than this class.
 */
public class NotificationInbox {
	
	public String ID;                 	 
    public String MsgDT;      	
    public String PublishDt;  	 
    public String ExpiryDt;   	 
    public String Title;       	
    public String Description;           
    public String SrcChannel;       	
    public String TgtChannel;       	
    public String RdTimeStamp;      	
    public String RdChannel ;      	
    public String Status;            
    public String Type ;             	
  	
    /**
     * Creates the table only when sqlite_master lacks it, with all twelve columns untyped beyond
     * varchar and datetime and no key.
     */
    public static void Create_NotificationInbox_Table() {
	
		if ( !  BaseActivity.isDbExists() ) {
			return;
		}
		
		DatabaseHelper dbhelper = null;
		dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		
		boolean bExists =  dbhelper.isTableExists("NotificationInbox", true);
		
		if( !bExists  ) {
			String sCreateNotificationInboxQuery = ""; 
			SQLiteDatabase db;
			db = dbhelper.getWritableDatabase();
			
			sCreateNotificationInboxQuery =  "CREATE TABLE IF NOT EXISTS NotificationInbox ( ID varchar, " +	"\tMsgDT datetime, " + 
				 	" PublishDt datetime, " +
					" ExpiryDt  datetime, " + 
					" Title varchar, " + 
					" Description varchar, " + 					
				    " SrcChannel varchar, " +				    
				    " TgtChannel varchar, " + 
				    " RdTimeStamp datetime, " + 
				    " RdChannel  varchar, " + 
				    " Status  varchar, " + 
				    " Type  varchar" +
				    ");";
						
			db.execSQL(sCreateNotificationInboxQuery);
			db.close();
		}
	}
    
    /**
     * Checks for the table and then calls Create_NotificationInbox_Table, which checks once more
     * before creating it.
     */
    public static void Create_NotificationInbox_Table_IfDoesNotExists( ) {
    	
    	if ( !  BaseActivity.isDbExists() ) {
			return;
		}
    	
		DatabaseHelper dbhelper = null;
		dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		
		boolean bExists =  dbhelper.isTableExists("NotificationInbox", true);
		if ( ! bExists ) {		
			Create_NotificationInbox_Table();
		}
	}
    
    /**
     * date() reduces ExpiryDt and CurDt to their YYYY-MM-DD part before the textual comparison,
     * so CurDt must be in a form date() parses. A row whose ExpiryDt date() cannot parse, including the ""
     * stored for a missing value, gives NULL and is kept.
     */
    public static void DeleteExpiredRecordsFromNotificationInbox( ) {
		
		if ( !  BaseActivity.isDbExists() ) {
    		return;
    	}
	
		DatabaseHelper dbhelper = null;
		dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		
		String CurDt = CommApp.GetCurrentDateTime_TimeStamp();
		String sDeleteExpiredCommunicationsQuery = "delete from NotificationInbox where date(ExpiryDt) < date('" + CurDt + "')";
		
		SQLiteDatabase db;
		db = dbhelper.getWritableDatabase();
		
		// The comparison is strict, so a message whose expiry date is today is kept until the date
		// moves on.
		db.execSQL( sDeleteExpiredCommunicationsQuery ); 
		db.close();
	}

    /**
     * Deletes every row whose ID equals sID; with no key on ID, duplicate IDs all go together.
     */
    public static void DeleteNotificationInboxRecord( String sID ) {
	    	
	    if ( !  BaseActivity.isDbExists() ) {
			return;
		}
    	
		DatabaseHelper dbhelper = null;
		dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		String TABLE_USERS = "NotificationInbox";
		String[] COLUMNS;
		SQLiteDatabase db = null;
		
		String ID   =  sID;  

		// Holds the value bound to "ID=?", not column names.
		COLUMNS = new String[] { ID };

		db = dbhelper.getWritableDatabase();
		db.delete(TABLE_USERS, // table
				"ID" + "=?", // selections
				COLUMNS); // selection args
		db.close();
	}

    /**
     * Empties the table and keeps its schema.
     */
    public static void DeleteNotificationInboxTableRecords() {
    	
    	if ( !  BaseActivity.isDbExists() ) {
			return;
		}
    	
		DatabaseHelper dbhelper = null;
		dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.delete("NotificationInbox", null, null);
		
		db.close();
	
	
	}

    /**
     * Returns rows deleted, or -1 when there is no database; a null whereClause deletes every row.
     */
    public static int DeleteNotificationInbox_whereClause(String whereClause, String[] asWhereArgs) {

		if (! BaseActivity.isDbExists() ) {
			return -1;
		}

		DatabaseHelper dbhelper = null;
		dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		int Deleted = db.delete("NotificationInbox", whereClause , asWhereArgs);

		db.close();

		return  Deleted;
	}

    /**
     * Clearing before reassigning empties the list that any earlier caller still holds, so old
     * references see no entries.
     */
    public static ArrayList<InboxData> GetNotificationInbox( ){
		
	    InboxData Inbox = null;
	    Constant.inboxDataList.clear();
        Constant.inboxDataList = new  ArrayList<InboxData> ();
		DatabaseHelper	dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);
		dbhelper.getRecordsCount("NotificationInbox");
		
		CommApp commApp = ((CommApp)BaseActivity.getActivityContext.getApplicationContext());
		SQLiteDatabase db = null;
		
		db = dbhelper.getWritableDatabase();
		
		 // The column order here fixes the getString indexes 0 to 11 used below.
		 String selectQuery = " SELECT ID, MsgDT, PublishDt, ExpiryDt, Title, Description, SrcChannel,  TgtChannel, RdTimeStamp, RdChannel, Status, Type  FROM  NotificationInbox" ;

		 Cursor c = db.rawQuery(selectQuery, null);

		if (c != null && c.getCount() > 0) {
				// No ORDER BY, so entries come in the order SQLite returns the rows.
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					Inbox =  new InboxData(); 
					Inbox.ID         =   c.getString(0); 
					Inbox.MsgDT      =   c.getString(1); 
					Inbox.PublishDt  =   c.getString(2); 
					Inbox.ExpiryDt   =   c.getString(3); 
					Inbox.Title      =   c.getString(4); 
					Inbox.Description = 	 c.getString(5); 
					Inbox.SrcChannel =   c.getString(6); 
					Inbox.TgtChannel =   c.getString(7); 
					Inbox.RdTimeStamp = 	 c.getString(8); 
					Inbox.RdChannel  =   c.getString(9); 
					Inbox.Status     =   c.getString(10); 
					Inbox.Type       =   c.getString(11); 
					Constant.inboxDataList.add(Inbox);
			}
		}
		
			
		if (c != null)
			c.close();
		
		db.close();
			
		return Constant.inboxDataList ;		
	}

	/**
	 * Each item becomes one row, with nulls stored as "". There is no key on ID, so inserting an
	 * existing ID again adds a second row.
	 */
	public static void InsertNotificationInboxTableRecords(ArrayList<InboxData> ibDataList) {

		for (int j =0;j<ibDataList.size(); j++) {

			InboxData  data = ibDataList.get(j);
			
			// Items with a null or empty ID are skipped and are not stored.
			if ( CommApp.ReplaceNullsWithEmpty(data.ID).length() <= 0 ) 
				continue;
				
			DatabaseHelper dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);

				String ID			= 	CommApp.ReplaceNullsWithEmpty(data.ID);
				String MsgDT		= 	CommApp.ReplaceNullsWithEmpty(data.MsgDT);  
				String PublishDt 	=   CommApp.ReplaceNullsWithEmpty(data.PublishDt);
				String ExpiryDt  	=   CommApp.ReplaceNullsWithEmpty(data.ExpiryDt);
				String Title     	=   CommApp.ReplaceNullsWithEmpty(data.Title);
				String Description 	=   CommApp.ReplaceNullsWithEmpty(data.Description);
				String SrcChannel  	=   CommApp.ReplaceNullsWithEmpty(data.SrcChannel);
				String TgtChannel  	=   CommApp.ReplaceNullsWithEmpty(data.TgtChannel);
				String RdTimeStamp 	=   CommApp.ReplaceNullsWithEmpty(data.RdTimeStamp);
				String RdChannel    =   CommApp.ReplaceNullsWithEmpty(data.RdChannel);
				String Status       =   CommApp.ReplaceNullsWithEmpty(data.Status);
				String Type         =   CommApp.ReplaceNullsWithEmpty(data.Type);
												
				ContentValues values 	= new ContentValues();
				
	            values.put("ID", ID); 
	            values.put("MsgDT", MsgDT); 
	            values.put("PublishDt", PublishDt); 
	            values.put("ExpiryDt", ExpiryDt); 
	            values.put("Title", Title); 
	            values.put("Description", Description); 
	            values.put("SrcChannel", SrcChannel); 
	            values.put("TgtChannel", TgtChannel); 
	            values.put("RdTimeStamp", RdTimeStamp); 
	            values.put("RdChannel", RdChannel); 
	            values.put("Status", Status); 
	            values.put("Type", Type); 
				
				// A missing table ends the whole loop, so none of the remaining items are
				// inserted.
				boolean bExists =  dbhelper.isTableExists("NotificationInbox", true);
				
				if( ! bExists )
					return;
				
			// The row id or -1 from executeInsertQuery is not checked.
			dbhelper.executeInsertQuery("NotificationInbox", values);	
		}
	}

	/**
	 * Returns rows changed, or -1 when there is no database; an exception gives 0, the same as a
	 * condition that matched nothing.
	 */
	public static int UpdateNotificationInbox(ContentValues cvNotificationInbox, String sCondition, String[] asArgs) {

		if ( !   BaseActivity.isDbExists() ) {
    		return - 1;
    	}

		try {
			DatabaseHelper dbhelper = new DatabaseHelper(BaseActivity.getActivityContext);		
			SQLiteDatabase	db = dbhelper.getWritableDatabase();
			int UpdateResult = db.update("NotificationInbox", cvNotificationInbox,	sCondition, asArgs);
			db.close();
			return UpdateResult;
		} catch (Exception e) {
			return 0;
		}
	}

    	
}
