/*
 * Stores pending popups as rows of a SQLite table named UIMsgStack and shows them one at a time.
 * Callers queue a popup with InsertUIMsgStack, which first removes any earlier row with the same
 * non-empty PopupSource. A periodic caller then invokes GetUIMsgStack, which purges rows not dated
 * today, reads the newest row and routes it by PopupSource to a display method on the current
 * BaseActivity. The static lastUIMsgStackID is the state shared across polls, so a row is not
 * shown twice. Each helper opens its own DatabaseHelper, runs one statement and closes the
 * database, and most return early when BaseActivity.isDbExists() is false.
 */
package com.velverio.database;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.common.ms.Nodes;
import com.google.gson.Gson;
import com.product.util.Constant;
import com.velverio.dialogs.CustomDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.SystemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UIMsgStack {	 
	
 	/**
 	 * ID of the row GetUIMsgStack last acted on. If the newest row still has this ID on the next
 	 * poll, GetUIMsgStack returns before dismissing popups or showing anything. It is static, so
 	 * it is shared by every caller and survives only as long as the process.
 	 */
 	public static String lastUIMsgStackID="";
 	public static String prevLastUIMsgStackID = "";
	public static boolean resetLastUIMsgStackID = false; 
	public static String lastUIMsgStackPopupSource = "";
	/**
	 * Each instance field mirrors one column of the table and is filled with cursor.getString, so
	 * numeric and date columns such as NodeID and RecordedDateTime are held as text. Gson
	 * serialises these instance fields in ToJson and skips the static ones.
	 */
	public String UIMsgStackID;//primary key
 	public String PopupSource; 
 	public String AttendancePoints;
 	public String AttendanceGameInfo;
 	public String NodeID;
	public String GamePoints;
 	public String PerformActionMessage;
 	public String ItemType;
 	public String ItemTitle;
 	public String RecordedDateTime;
 	public String AttendanceTicketsCount;
 	public String PerformActionImageURL;  
 	public String MyOffersTicketsCount;

	//General purpose field
	public String AdditionInfo1;

 //    Create_UIMsgStack_Table
 	public static void Create_UIMsgStack_Table() {
	 
 		// With no database there is nothing to create, so the method returns without touching
 		// SQLite.
 		if(!BaseActivity.isDbExists()) return;		
   		DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
   		// Returning here when the table exists means existing rows are never touched, so the
   		// create statement below only runs on a fresh database.
   		if(db.isTableExists("UIMsgStack",true)) return;
     	SQLiteDatabase sqldb =db.getWritableDatabase(); 
    	// The column order here matches the SELECT in GetUIMsgStack, which reads the columns by
    	// index 0 to 13. A new column must be added to both places, and to the index mapping, to
    	// be read back.
    	String KCreatetable = "CREATE TABLE IF NOT EXISTS UIMsgStack ";
    	KCreatetable+="( UIMsgStackID integer PRIMARY KEY autoincrement, ";
    	KCreatetable+="\tPopupSource varchar, ";
    	KCreatetable+=" AttendancePoints varchar, ";
    	KCreatetable+=" AttendanceGameInfo  varchar, ";
    	KCreatetable+=" NodeID bigint, ";
	    KCreatetable+=" GamePoints varchar, ";
    	KCreatetable+=" PerformActionMessage varchar, ";
    	KCreatetable+=" ItemType varchar, ";
    	KCreatetable+=" ItemTitle  varchar, ";
	    KCreatetable+=" RecordedDateTime  datetime, ";
    	KCreatetable+=" AttendanceTicketsCount  varchar, ";
    	KCreatetable+=" PerformActionImageURL  varchar, ";
    	KCreatetable+=" MyOffersTicketsCount  varchar, ";
		KCreatetable+=" AdditionInfo1 varchar );";
    	sqldb.execSQL(KCreatetable);
		sqldb.close();
  
 	    } 
 	
 //    Create_UIMsgStack_Table_IfDoesNotExists
 	public static void Create_UIMsgStack_Table_IfDoesNotExists() {
	 	// This re-checks the same conditions that Create_UIMsgStack_Table checks and then
	 	// delegates to it, so calling either method on an existing table does nothing.
	 	if(!BaseActivity.isDbExists()) return;		
   		DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);	 
		if(db.isTableExists("UIMsgStack",true)) return; 
		UIMsgStack.Create_UIMsgStack_Table();
  
 	    }
 	 

 	 
 	 /**
 	  * Runs at the start of every GetUIMsgStack poll, so only popups recorded on the current day
 	  * can ever be shown.
 	  */
 	 public static void CleanUIMsgStack(){
 		 if(!BaseActivity.isDbExists()) return;	
 		DatabaseHelper _dbhelper_last = new DatabaseHelper(BaseActivity.getActivityContext);
	   
		// The comparison is a plain string match between SQLite's date(), which yields YYYY-MM-DD,
		// and CommApp.GetCurrentDate(), so both must use that form. A row with a NULL
		// RecordedDateTime gives date(NULL) = NULL, the condition is not true, and that row is
		// kept.
		String whereClause = "delete from UIMsgStack where date(RecordedDateTime) != '" + CommApp.GetCurrentDate() + "'";
		SQLiteDatabase sqlDb = _dbhelper_last.getWritableDatabase();
		sqlDb.execSQL(whereClause);
		sqlDb.close();
	    
 	 }
 	 
//    InsertUIMsgStack
 	public static void InsertUIMsgStack(ContentValues cvItem) {			
 		
 		// Without a database the item is dropped silently rather than queued.
 		if(!BaseActivity.isDbExists()) return;
 		
    	final DatabaseHelper _db = new DatabaseHelper(BaseActivity.getActivityContext);	
    	//Remove the existing popup if "PopupSource" value already exists.
    	
    	if(cvItem.containsKey("PopupSource")){
    		
    		// With a non-empty source, older rows with that source are deleted first, so only the
    		// newest one of each source waits in the table. If any were deleted, open dialogs are
    		// dismissed, because one of them may be showing the replaced row.
    		String sourceName = cvItem.getAsString("PopupSource");
    		if(sourceName != null && sourceName.length() > 0){
        		int result = DeleteUIMsgStack_whereClause("PopupSource = ?", new String[] { sourceName  });
            	if(result > 0){
            		CommApp.DismissDialogPopups("");
            	}			
    		}else{
    			// A PopupSource key whose value is null or empty makes the whole insert a no-op.
    			// When the key is absent altogether, the row is inserted with no source, and
    			// GetUIMsgStack later skips it.
    			return;
    		}
    		
    		
    	}
    	 
		// Stores an empty string instead of NULL for this column when the caller gave no value.
		if(cvItem.containsKey("MyOffersTicketsCount")==false) {
			cvItem.put("MyOffersTicketsCount", "");
	    }


    	// The insert itself goes through DatabaseHelper.executeInsertQuery. This handle is only
    	// opened so it can be closed afterwards. RecordedDateTime is not filled in here, so
    	// CleanUIMsgStack's daily purge depends on the caller supplying it.
    	SQLiteDatabase sqdb= _db.getWritableDatabase();
    	long resultCode =_db.executeInsertQuery("UIMsgStack", cvItem); 
    	CommApp.RxCommLog("Success", "InsertUIMsgStack - ROW -" + resultCode);             
    	
    	sqdb.close();
    	
 
    
 	    } 
 	
//    UpdateUIMsgStack
 	public static int updateUIMsgStack(ContentValues data, String whereClause, String[] whereArgs) {
 		
 		// The result is -1 when there is no database, 0 when the update throws, and otherwise the
 		// number of rows changed. A 0 therefore means either that nothing matched or that the
 		// update failed.
 		if(!BaseActivity.isDbExists()) return -1;
		try{
		SQLiteDatabase database = (new DatabaseHelper(BaseActivity.getActivityContext)).getWritableDatabase();
	    	int result= database.update("UIMsgStack", data, whereClause, whereArgs);    	    		
			database.close();
			return result;
		}catch(Exception ee){
			return 0;
		}
		  	 
	 }
 	
 	/**
 	 * Produces the JSON used by saveStackToPref. Any Gson failure is swallowed, and the empty
 	 * string is returned instead.
 	 */
 	public String ToJson() {
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(this, UIMsgStack.class);
		} catch (Exception ee) {
		}
		return json;
	}
	
	/**
	 * Returns null when parsing throws, so callers must null-check the result.
	 */
	public static UIMsgStack FromJson( String json) {
		UIMsgStack obj = null;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(json, UIMsgStack.class);
		} catch (Exception ee) {
		}
		return obj;
	}

//    DeleteUIMsgStack
 	public static void DeleteUIMsgStack(String UIMsgStackID) {
 		 // Removes one row by its primary key. GetUIMsgStack uses it to discard a row whose node
 		 // can no longer be found.
 		 if(!BaseActivity.isDbExists()) return;
		 DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);	
		 SQLiteDatabase sqdb = db.getWritableDatabase();

		 String[] WhereClauseValue = new String[] { UIMsgStackID };		 
		 String WhereClauseName = "UIMsgStackID=?"; 
	 
		 sqdb.delete("UIMsgStack", WhereClauseName, WhereClauseValue);
		 sqdb.close();

 	}

	 /**
	  * Returns the number of rows removed, or -1 without a database. InsertUIMsgStack treats only
	  * a positive count as a replaced popup.
	  */
	 public static int DeleteUIMsgStack_whereClause(String WhereClauseName, String[] WhereClauseValue) {

		 if(!BaseActivity.isDbExists()) return -1;

		 DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
		 SQLiteDatabase sqdb = db.getWritableDatabase();
		 int resultCode =sqdb.delete("UIMsgStack", WhereClauseName, WhereClauseValue);
		 sqdb.close();
		 return resultCode;

	 }
	
 	
//    DeleteUIMsgStackTableRecords	
 	public static void DeleteUIMsgStackTableRecords() {
 		
 		// Empties the whole table, unlike CleanUIMsgStack, which keeps the rows dated today.
 		if(!BaseActivity.isDbExists())return;
 		DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);	
 		SQLiteDatabase sqdb= db.getWritableDatabase();              
     	sqdb.execSQL("delete from UIMsgStack"); 
     	sqdb.close();  
  
     }
 	
//    GetUIMsgStack
    public static boolean GetUIMsgStack() {


		// Every exit returns true. This first one leaves BaseActivity.monitoringTimerProcessFlag
		// unchanged, while the later exits reset it to false.
		if(CommApp.isAppUpdateDialogvisible() || CommApp.isSelfKillDialogvisible()){
			CommApp.RxCommLog("Success", "GetUIMsgStack - 1");
			return true;
		}
		// The splash value is read as "" when it is unset. A value of "1", like an operation in
		// progress or a visible progress dialog, postpones popups until a later poll.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String splash = "";
		if(prefs != null && prefs.getString("splash", "") != null){
			splash = prefs.getString("splash", "");
		}
		if(CommApp.isProcessing || CommApp.isProgressDlgShowing || splash.equals("1")){
			BaseActivity.monitoringTimerProcessFlag = false; return true;
		}

    	if(!BaseActivity.isDbExists()){
			BaseActivity.monitoringTimerProcessFlag = false;
    		return true ;			    		
    	}	

    	
    	// Old rows are removed before the newest row is read, so a popup left over from a previous
    	// day is never picked.
    	CleanUIMsgStack();
		CommApp commApp = (CommApp) BaseActivity.getActivityContext.getApplicationContext();
		commApp.removeOutDatedUiMsgStackEntryFromPref();

		//Update "Greetings" instead of points

		ContentValues cv=new ContentValues();
		// This rewrites every ATTENDANCEPOINTS row whose AttendancePoints is empty into an
		// ATTENDANCEGREETINGS row that says "Greetings", with a continue prompt chosen per app
		// system ID. For example, a row (ATTENDANCEPOINTS, "") becomes (ATTENDANCEGREETINGS,
		// "Greetings").
		cv.put("PopupSource", "ATTENDANCEGREETINGS");
		cv.put("AttendancePoints", "Greetings");
		boolean supportClickToContinue = Constant.isAppSupportClickToContinueInPopup(commApp.getAppSystemId());
		String clickToContinueMsg = "";
		if(supportClickToContinue) clickToContinueMsg = "Click to continue";
		else clickToContinueMsg = "Touch to continue...";
		cv.put("PerformActionMessage", clickToContinueMsg);

		updateUIMsgStack(cv, "PopupSource = ? and AttendancePoints = ? ", new String[] { "ATTENDANCEPOINTS", "" });

    	UIMsgStack objUIMsgStack=null;
    	BaseActivity baseActivity = BaseActivity.getActivityContext;
		DatabaseHelper _dbhelper = new DatabaseHelper(baseActivity);
		// Only the row with the highest ID, the most recently inserted, is read. Older rows wait
		// until newer ones are removed or replaced.
		String CommQuery = " SELECT UIMsgStackID, PopupSource, AttendancePoints, AttendanceGameInfo, NodeID, GamePoints, PerformActionMessage, " +
				" ItemType, ItemTitle, RecordedDateTime, AttendanceTicketsCount, PerformActionImageURL, MyOffersTicketsCount, " +
				" AdditionInfo1  FROM  UIMsgStack order by UIMsgStackID desc limit 1" ;
 		SQLiteDatabase sqdb = _dbhelper.getWritableDatabase();
   		Cursor cursor = sqdb.rawQuery(CommQuery , null); 
   		if (cursor!=null && cursor.getCount() > 0) {
   			
   			cursor.moveToFirst();
             // Because of limit 1, this loop runs at most once, so objUIMsgStack ends up as the
             // newest row or stays null when the table is empty.
             do  {
            	
            	 	objUIMsgStack = new UIMsgStack();
            	 
         			objUIMsgStack.UIMsgStackID=cursor.getString(0) ;  
         			objUIMsgStack.PopupSource=cursor.getString(1) ;
         			objUIMsgStack.AttendancePoints=cursor.getString(2) ;
         			objUIMsgStack.AttendanceGameInfo=cursor.getString(3) ;
         			objUIMsgStack.NodeID=cursor.getString(4) ;
					objUIMsgStack.GamePoints=cursor.getString(5) ;
         			objUIMsgStack.PerformActionMessage=cursor.getString(6) ;
         			objUIMsgStack.ItemType=cursor.getString(7) ;
         			objUIMsgStack.ItemTitle=cursor.getString(8) ;
         			objUIMsgStack.RecordedDateTime=cursor.getString(9) ;
         			objUIMsgStack.AttendanceTicketsCount=cursor.getString(10) ;
         			objUIMsgStack.PerformActionImageURL=cursor.getString(11) ;
         			objUIMsgStack.MyOffersTicketsCount=cursor.getString(12) ;
         			objUIMsgStack.AdditionInfo1=cursor.getString(13) ;
             		                               
                 
              
               }while(cursor.moveToNext());
           
            }
   			if(cursor!=null){
   				cursor.close();}
   			sqdb.close();
            
   
   			if(objUIMsgStack!=null){
				   String databaseId = objUIMsgStack.UIMsgStackID;
				   // The same ID as the last poll means this row was already handled, so existing
				   // popups stay on screen.
				   if (databaseId != null && databaseId.equals(lastUIMsgStackID)) {
					   BaseActivity.monitoringTimerProcessFlag = false;
					   return true;
				   }
				   // Popups are dismissed before the toGoHome check. So when toGoHome is set, the
				   // screen is cleared but lastUIMsgStackID stays unchanged, and the same row is
				   // tried again on a later poll.
				   CommApp.dismissAllPopups();
				   if (CommApp.toGoHome) {
					   BaseActivity.monitoringTimerProcessFlag = false;
					   return true;
				   }

     	   			// The ID is recorded before any display attempt. A row with an empty or
     	   			// unknown source, or a branch that shows nothing, is therefore not retried,
     	   			// because the row itself stays in the table.
     	   			lastUIMsgStackID= objUIMsgStack.UIMsgStackID;

	     			if (objUIMsgStack.PopupSource == null || objUIMsgStack.PopupSource.length() <= 0) {
						BaseActivity.monitoringTimerProcessFlag = false;
						return true;
					}

					// saveStackToPref runs before the dispatch below. The branch checks that
					// follow compare the upper-cased source, so "swipe" and "SWIPE" take the same
					// path.
					String PopupSource = objUIMsgStack.PopupSource;
					//Prepare Stack for keeping value in pref.
					saveStackToPref(PopupSource, objUIMsgStack);

					//***********************************************************//
					//Handle Attendance Greeting
					//***********************************************************//
					if(PopupSource.toUpperCase().equals("ATTENDANCEGREETINGS")) {

						// The date passed to the display method is today's date on the device
						// clock in yyyy-MM-dd form, not the row's RecordedDateTime.
						final Date currentTime =Calendar.getInstance().getTime();
						final String stringDate=new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
						SystemInfo sysinfo = SystemInfo.getSystemInfo();
						String AttendancePoints = objUIMsgStack.AttendancePoints;
						String AttendanceTicketsCount = "";

						if(sysinfo != null)
							BaseActivity.getActivityContext.displayAttendancePointsOrTickets(PopupSource, stringDate, sysinfo, AttendancePoints, AttendanceTicketsCount, objUIMsgStack.PerformActionMessage);

					}//***********************************************************//
					//Handle Attendance Points
					//***********************************************************//
					else if(PopupSource.toUpperCase().equals("ATTENDANCEPOINTS")) {
	     				// Same call as the greetings branch. The ticket count is always passed as
	     				// an empty string here.
	     				final Date currentTime =Calendar.getInstance().getTime(); 
	     				final String stringDate=new SimpleDateFormat("yyyy-MM-dd").format(currentTime);	      				

	     				SystemInfo sysinfo =SystemInfo.getSystemInfo();	   
	     				String AttendancePoints = objUIMsgStack.AttendancePoints;
	     				String AttendanceTicketsCount=""; 
	     				
	     				if(sysinfo!=null)  						
	     					BaseActivity.getActivityContext.displayAttendancePointsOrTickets(PopupSource, stringDate, sysinfo,  AttendancePoints, AttendanceTicketsCount, objUIMsgStack.PerformActionMessage);  	 		 

					}//***********************************************************//
					//Handle Attendance Ticket
					//***********************************************************//
					else if(PopupSource.toUpperCase().equals("ATTENDANCETICKET")) {

					
						// Apps that do not support the new popup GUI get the old dialog, with the
						// row's ticket count and the "attticket" tag. The others get the common
						// attendance display with null points.
						final Date currentTime =Calendar.getInstance().getTime(); 
						final String stringDate=new SimpleDateFormat("yyyy-MM-dd").format(currentTime);	      				
	      				
	      				SystemInfo sysinfo =SystemInfo.getSystemInfo();	   
	      				String AttendanceGameInfo =objUIMsgStack.AttendanceGameInfo; 
	      				String TicketCount="";     
	      				if(!Constant.isSupportNewPopupGUI(commApp.getAppSystemId())){
	      					if(sysinfo!=null)
	     					    BaseActivity.getActivityContext.displayAttendancePointsOrTickets_OldUI(  stringDate,sysinfo, AttendanceGameInfo, TicketCount, objUIMsgStack.AttendanceTicketsCount, "attticket");
	      				}else{
	      					if(sysinfo!=null)
		     					BaseActivity.getActivityContext.displayAttendancePointsOrTickets(PopupSource, stringDate, sysinfo, null, objUIMsgStack.AttendanceTicketsCount, objUIMsgStack.PerformActionMessage);
	      				}
	 	 
	      				
					}//***********************************************************//
					//Handle Attendance Game
					//***********************************************************//	
					else if(PopupSource.toUpperCase().equals("ATTENDANCEGAME")) {
					
						// The row's AttendanceGameInfo is passed with empty points under the
						// "attgame" tag. The PUSHGAME branch below differs only in its tag.
						final Date currentTime =Calendar.getInstance().getTime(); 
						final String stringDate=new SimpleDateFormat("yyyy-MM-dd").format(currentTime);	      				

 						SystemInfo sysinfo =SystemInfo.getSystemInfo();		
	 
 						
	 						String AttendanceGameInfo =objUIMsgStack.AttendanceGameInfo; 		 						
 						
	 						String GamePoints=""; 
 	     				
	 						if(sysinfo!=null) {
								BaseActivity.getActivityContext.displayGameInfo_GamePoints(stringDate, sysinfo, AttendanceGameInfo, GamePoints, "attgame");
							}

					}
					 //***********************************************************//
					// Handle Push Game
					else if(PopupSource.toUpperCase().equals("PUSHGAME")) {

						// Same as ATTENDANCEGAME, but tagged "PUSHGAME".
						final Date currentTime =Calendar.getInstance().getTime();
						final String stringDate=new SimpleDateFormat("yyyy-MM-dd").format(currentTime);

						SystemInfo sysinfo =SystemInfo.getSystemInfo();
						String AttendanceGameInfo =objUIMsgStack.AttendanceGameInfo;
						String GamePoints="";

						if(sysinfo!=null) {
							BaseActivity.getActivityContext.displayGameInfo_GamePoints(stringDate, sysinfo, AttendanceGameInfo, GamePoints, "PUSHGAME");
						}
					}
					//***********************************************************//
					//Handle Game
					//***********************************************************//
					else if(PopupSource.toUpperCase().equals("GAME")) {
					
							// The row's GamePoints value goes in the fourth argument, where the
							// other game branches pass empty points, and the third argument is
							// empty.
							final Date currentTime =Calendar.getInstance().getTime(); 
							final String stringDate=new SimpleDateFormat("yyyy-MM-dd").format(currentTime);	      				
							
							SystemInfo sysinfo =SystemInfo.getSystemInfo();					 
							String AttendanceGameInfo =objUIMsgStack.GamePoints;

							String GamePoints="";
		     				
							if(sysinfo!=null) {
								BaseActivity.getActivityContext.displayGameInfo_GamePoints(stringDate, sysinfo, GamePoints, AttendanceGameInfo, "GAMEPOINTS");
							}

					}
					//***********************************************************//
					// Handle Perform Action
					//***********************************************************//
					else  if(PopupSource.toUpperCase().equals("PERFORMACTION")) {

						// String concatenation turns a null column into the text "null". For
						// example, a null ItemTitle becomes "null", and a null ItemType is parsed
						// from "null".
						String ItemTitle = "" + objUIMsgStack.ItemTitle;
						int ItemType  = CommApp.parseStringToInteger( "" + objUIMsgStack.ItemType);
						String PerformActionMessage  = "" +  objUIMsgStack.PerformActionMessage;
						int NodeID = -1;
						String GamePoints = objUIMsgStack.GamePoints;
						String PerformActionImageURL = objUIMsgStack.PerformActionImageURL;
						String ComptypeImageURL = "";

						// When a NodeID is stored, the node must still exist with the same ID. Its
						// parsed ID and ComptypeImageURL then replace the row's values. Otherwise
						// the row is deleted and nothing is shown. With no NodeID, NodeID stays -1
						// and the stored image URL is used.
						if(objUIMsgStack.NodeID != null && objUIMsgStack.NodeID.length() > 0) {
							Nodes objNodeID = Nodes.getNode(null, null, null, objUIMsgStack.NodeID);
							if(objNodeID != null && objNodeID.NodeID != null && objNodeID.NodeID.length() > 0
									&& objNodeID.NodeID.equals(objUIMsgStack.NodeID)) {
								NodeID  = CommApp.parseStringToInteger(objNodeID.NodeID);
								ComptypeImageURL = objNodeID.ComptypeImageURL;
								PerformActionImageURL = ComptypeImageURL;
							}else{
								DeleteUIMsgStack(objUIMsgStack.UIMsgStackID);
								BaseActivity.monitoringTimerProcessFlag = false; return true;
							}
						}
						
						// The notification is cancelled only when the row is flagged with
						// AdditionInfo1 "1" and the node is the one in CommApp.BNID. For example,
						// node 12 with BNID 12 cancels notification 12.
						if(NodeID > -1 && objUIMsgStack.AdditionInfo1 != null && objUIMsgStack.AdditionInfo1.equals("1")) {	 
								
							if(NodeID > -1 && NodeID == CommApp.BNID) {		
									//Remove the notification from notification center.
									NotificationManager notificationManager = (NotificationManager) CommApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
									if(notificationManager != null) {
										notificationManager.cancel(CommApp.BNID);
									}
							}
								  
						}

						// The dialog is constructed with the resolved title, image, type, message,
						// source and game points, and this method does nothing further with it.
						new CustomDialog(BaseActivity.getActivityContext,  BaseActivity.getActivityContext, ItemTitle, PerformActionImageURL, ItemType, PerformActionMessage, "", PopupSource, "", "", false, "", GamePoints);

	 

					}
					else if(PopupSource.toUpperCase().startsWith("LOCATIONOFFER")) {
	     				
	     				// A row with a null NodeID shows nothing, but its ID was already recorded
	     				// above, so it is skipped on later polls.
	     				if(objUIMsgStack.NodeID!=null)
	     				{	 
	     					Nodes objNode =Nodes.getNode(null, null, null, objUIMsgStack.NodeID);
		     				 if(objNode!=null && objNode.NodeID!=null && objNode.NodeID.length() > 0 && objNode.NodeID.equals(objUIMsgStack.NodeID))
		     				 {		 
		     					// With ShowClaimButton "0", a registered user and a non-empty
		     					// AndroidQueryString, the node goes to handleButtonActions. Every
		     					// other case cancels the matching notification and shows the node
		     					// image.
		     					if( CommApp.ReplaceNullsWithEmpty(objNode.ShowClaimButton).equals("0")){
		     						boolean isAuthenticated = false;
		     						boolean claimButtonDisplayed = false;
		     						if(CommApp.isUserRegistered()){
		     							isAuthenticated = true;
		     						}

		     						if(CommApp.ReplaceNullsWithEmpty(objNode.AndroidQueryString).length() > 0){
		     							claimButtonDisplayed = true;
		     						}

		     						// Both conditions must hold. A registered user whose node has
		     						// no query string still falls through to the image display.
		     						if(isAuthenticated && claimButtonDisplayed){ // Just show node to show "Claim Button"

		     							BaseActivity.getActivityContext.handleButtonActions( objNode);
		     						}else {


										if(CommApp.parseStringToInteger(objNode.NodeID) == CommApp.BNID) {
											//Remove the notification from notification center.
											NotificationManager notificationManager = (NotificationManager) commApp.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
											if(notificationManager != null) {
												notificationManager.cancel(CommApp.BNID);
											}
										}
		     							BaseActivity.getActivityContext.handleBeaconImageDisplayProcess(objNode, PopupSource);

		     						}
		     					}else{


									// Any ShowClaimButton value other than "0", including null,
									// which is treated as empty, takes this image path.
									if(CommApp.parseStringToInteger(objNode.NodeID) == CommApp.BNID) {
										//Remove the notification from notification center.
										NotificationManager notificationManager = (NotificationManager) commApp.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
										if(notificationManager != null) {
											notificationManager.cancel(CommApp.BNID);
										}
									}
									BaseActivity.getActivityContext.handleBeaconImageDisplayProcess(objNode, PopupSource);

		     					}
							}
		     				 else{
		     					// The stored node no longer matches, so the row is removed. It
		     					// cannot block later rows because it would otherwise stay the
		     					// newest entry.
		     					DeleteUIMsgStack(objUIMsgStack.UIMsgStackID);
		     					BaseActivity.monitoringTimerProcessFlag = false; return true;
		     				}
	     				}


	     				
	     			}


					//***********************************************************//
					//Handle Location Game
					//***********************************************************//
					else if(PopupSource.toUpperCase().equals("LOCATIONGAME")) {
	     				
	     				// Same node check as the offer branch, but always shown through the image
	     				// display, after cancelling the notification when the node is
	     				// CommApp.BNID.
	     				if(objUIMsgStack.NodeID!=null)
	     				{	 
	     					Nodes objNode =Nodes.getNode(null, null, null, objUIMsgStack.NodeID);
		     				 if(objNode!=null && objNode.NodeID!=null && objNode.NodeID.length() > 0 && objNode.NodeID.equals(objUIMsgStack.NodeID))
		     				 {		 
							 	 if(CommApp.parseStringToInteger(objNode.NodeID) == CommApp.BNID) {
												//Remove the notification from notification center.
												NotificationManager notificationManager = (NotificationManager) commApp.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
												if(notificationManager != null) {
													notificationManager.cancel(CommApp.BNID);
												}
											 }

	     					 
		     					

								BaseActivity.getActivityContext.handleBeaconImageDisplayProcess(objNode, PopupSource);
		     					
	 
		     				 }
		     				 else{
		     					DeleteUIMsgStack(objUIMsgStack.UIMsgStackID);
		     					BaseActivity.monitoringTimerProcessFlag = false; return true;
		     				}
	     				}

	     				
	     			}
					//***********************************************************//
					//Handle Swipe Gesture
					//***********************************************************//
					else if(PopupSource.toUpperCase().equals("SWIPE")) {
 	     				
	     				// Same handling as LOCATIONGAME. deleteUIMgStack_SWIPE removes these rows
	     				// separately.
	     				if(objUIMsgStack.NodeID!=null)
	     				{	 
	     					Nodes objNode =Nodes.getNode(null, null, null, objUIMsgStack.NodeID);
		     				 if(objNode!=null && objNode.NodeID!=null && objNode.NodeID.length() > 0 && objNode.NodeID.equals(objUIMsgStack.NodeID))
		     				 {	  
			     					
										if(CommApp.parseStringToInteger(objNode.NodeID) == CommApp.BNID) {
												//Remove the notification from notification center.
												NotificationManager notificationManager = (NotificationManager) commApp.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
												if(notificationManager != null) {
													notificationManager.cancel(CommApp.BNID);
												}
											 }
			     					 
										BaseActivity.getActivityContext.handleBeaconImageDisplayProcess(objNode, PopupSource);
			     				 

		     				 }
		     				 else{
		     					DeleteUIMsgStack(objUIMsgStack.UIMsgStackID);
		     					BaseActivity.monitoringTimerProcessFlag = false; return true;
		     				}
	     				}

	     				
	     			}
					else  if(PopupSource.toUpperCase().startsWith("NOTIFICATIONPUSH_")) {

						String gameInfo= CommApp.ReplaceNullsWithEmpty(objUIMsgStack.AttendanceGameInfo);
						String description = CommApp.ReplaceNullsWithEmpty(objUIMsgStack.PerformActionMessage);
						if(PopupSource.toUpperCase().startsWith("NOTIFICATIONPUSH_MR_")) {

							if(gameInfo.startsWith("buttontap://MEMBERSHIPEXPIRY?")) {
								BaseActivity.getActivityContext.showAlertMR(description, gameInfo);
							}
						}else if(PopupSource.toUpperCase().startsWith("NOTIFICATIONPUSH_COMP_")){

							if(gameInfo.startsWith("buttontap://CompRedirect?")) {
								BaseActivity.getActivityContext.showAlertComp(description, gameInfo);
							}
						}else if(PopupSource.toUpperCase().startsWith("NOTIFICATIONPUSH_COMMALERT_")) {

							// Common alerts are shown without any check on gameInfo.
							BaseActivity.getActivityContext.showAlertCommon(description, gameInfo);

						}
					}
					else  if(PopupSource.toUpperCase().equals("GAME_APPREG")) {
						BaseActivity.getActivityContext.displayGamePopupForRegistration(objUIMsgStack.PopupSource, objUIMsgStack.AttendanceGameInfo);
					}
					else  if(PopupSource.toUpperCase().equals("ATTENDANCEHTMLGAME")) {
						BaseActivity.getActivityContext.displayGamePopupForAttendance(objUIMsgStack.PopupSource, objUIMsgStack.AttendanceGameInfo);
					}
					else  if(PopupSource.toUpperCase().equals("GAME_PERFORMACTION")) {
						BaseActivity.getActivityContext.displayGameResponsePopup(objUIMsgStack.PopupSource, objUIMsgStack.AttendanceGameInfo);
					}
					else  if(PopupSource.toUpperCase().equals("DEEPLINK")) {
						// A deep link is handed to HomeActivity's context instead of the current
						// BaseActivity.
						HomeActivity.getActivityContext.parseAndHandleDeepLinkData(objUIMsgStack.AttendanceGameInfo);
					}

					else  if(PopupSource.toUpperCase().equals("PROFILEUPDATEPUSH")) {
						String description = CommApp.ReplaceNullsWithEmpty(objUIMsgStack.PerformActionMessage);
						BaseActivity.getActivityContext.show723SuccessPopup(description);
					}
					else  if(PopupSource.toUpperCase().equals("SELFSTART")) {
						String description = CommApp.ReplaceNullsWithEmpty(objUIMsgStack.PerformActionMessage);
						BaseActivity.getActivityContext.showSelfStartDialog(description);
					}

 			}
   		 
   		// Reached after any branch, including an unknown source that matched no branch.
   		BaseActivity.monitoringTimerProcessFlag = false; return true;
 	}
  
//  SelectUIMsgStackForNotificationPush
  	public static int SelectUIMsgStackForNotificationPush() {
		// Returns 0 when there is no database or when no row matches.
		if(!BaseActivity.isDbExists()) return 0;
		BaseActivity baseActivity = BaseActivity.getActivityContext;
		DatabaseHelper _dbhelper = new DatabaseHelper(baseActivity);
		
		int resultCount = 0;
		// In SQLite LIKE, '_' matches any single character and ASCII letters match in either case.
		// So any source containing NOTIFICATIONPUSH followed by at least one more character is
		// counted.
		String CommQuery = " SELECT  PopupSource  FROM  UIMsgStack where PopupSource like '%NOTIFICATIONPUSH_%'" ;
  		SQLiteDatabase sqdb = _dbhelper.getWritableDatabase();
    		Cursor cursor = sqdb.rawQuery(CommQuery , null); 
    		if (cursor!=null && cursor.getCount() > 0) {
    			resultCount = cursor.getCount();
        
             }
    			if(cursor!=null){
    				cursor.close();}
    			sqdb.close();
             
   
    		return resultCount;
   }

	//Count of UIMsgStack entries whose PopupSource starts with LOCATIONOFFER_0
	public static int GetAutoClaimOffersCount(){
		// Only the size of this list is used. The rows are collected one by one and counted at the
		// end.
		List<UIMsgStack> list = new ArrayList<UIMsgStack>();
		SQLiteDatabase sqlitedatabase = (new DatabaseHelper(BaseActivity.getActivityContext)).getWritableDatabase();
		// Here too '_' is a one-character wildcard and the match ignores ASCII case, so
		// "locationoffer_0x" is counted as well.
		String s1 = " SELECT  UIMsgStackID  FROM UIMsgStack" + " Where PopupSource like 'LOCATIONOFFER_0%' " ;

		Cursor cursor = sqlitedatabase.rawQuery(s1, null);

		if(cursor.getCount() > 0 && cursor.moveToFirst()){
			do {
				UIMsgStack uiMsgStack = new UIMsgStack();
				uiMsgStack.UIMsgStackID = cursor.getString(0);
				list.add(uiMsgStack);
			}while(cursor.moveToNext());
		}

		cursor.close();
		sqlitedatabase.close();
		return list.size();
	}

	static void saveStackToPref( String sourceName, UIMsgStack objStack){

		// Only non-empty sources and non-null rows are stored, and only for users who are not
		// registered.
		if(sourceName == null || sourceName.length() == 0) return;
		if(objStack == null) return;

		if(CommApp.isUserRegistered()) return;
		// Only LOCATIONOFFER*, LOCATIONGAME and SWIPE rows are stored. The key is "PS_" plus the
		// upper-cased source, for example "PS_LOCATIONGAME", so a later row with the same source
		// overwrites the earlier value.
		if(sourceName.toUpperCase().startsWith("LOCATIONOFFER") || sourceName.toUpperCase().equals("LOCATIONGAME") || sourceName.toUpperCase().equals("SWIPE")){
			String objJsonData = objStack.ToJson();

			CommApp commApp = (CommApp) BaseActivity.getActivityContext.getApplicationContext();

			commApp.saveToPref("PS_" + sourceName.toUpperCase(), objJsonData);
		}
	}


	/**
	 * Removes rows whose source is exactly "SWIPE". SQLite's "=" is case-sensitive by default, so
	 * "swipe" rows are kept. Any exception from the delete is ignored.
	 */
	public static void deleteUIMgStack_SWIPE(){
		if(!BaseActivity.isDbExists()) return;
		try {
			DeleteUIMsgStack_whereClause("PopupSource = ?", new String[] {"SWIPE" });
		}catch (Exception exx){}
	}



}
