/*
 * Turns share-link broadcasts into a payload for the 401 command, sent through the current
 * BaseActivity. For the SAL_SendBt_Notification action it reads the sender fields from the intent
 * and splits the item type's update record into a type and a code. Member data is added when a
 * user is registered. A SHARELINKS purpose builds JSON through frame401JsonShareLinks, and any
 * other purpose builds a pipe-joined string. The remaining actions only log or do nothing.
 */
package com.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.velverio.api.InputData;
import com.velverio.api.MemberData;
import com.velverio.api.SALData;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;

public class SALReceiver extends BroadcastReceiver {

	 public CommApp AppObj;

	@Override
	public void onReceive(Context context, Intent intent) {

		AppObj = (CommApp) context.getApplicationContext();
		String SALFirstName = "";				
		String SALLastName = "";				
		String SALMobileNum = "";				
		String SALPurpose = "";				
		String SALTitleText = "";
		String SALTXID = "";
		int SALItemType = 0;
		String finalData = "";


		InputData SALInputData = new InputData();

		SALData splshr = new SALData();
		MemberData member = new MemberData();


		if (intent.getAction().equals("android.intent.action.SAL_SendBt_Notification")) {

			SALFirstName = intent.getStringExtra("SALFirstName");				
			SALLastName = intent.getStringExtra("SALLastName");				
			SALMobileNum = intent.getStringExtra("SALMobileNum");		
			SALPurpose = intent.getStringExtra("SALPurpose");				
			SALTitleText = intent.getStringExtra("SALTitleText");
			SALTXID = intent.getStringExtra("SALTXID");
			SALItemType = intent.getIntExtra("SALItemType", 0);

			MemberInfo MemberObj =  AppObj.getMemberInfo();

			// The update record is split on |. For example, 4|16 gives UpdateType 4 and UpdateCode
			// 16, while a record with no pipe leaves UpdateCode at 0.
			final String strUpdateAndCode = AppObj.getUpdateRecordByItemType(SALItemType);
			final String[] spltString = strUpdateAndCode.split("\\|");
			String UpdateType = "0", UpdateCode = "0";

			String MemberID = "", szLastName = "", szTitle = "", szAccountID = "",  szFirstName = "" ;

			if (spltString != null) {
				for (int i = 0; i < spltString.length; i++) {
					if (i == 0) {
						UpdateType = spltString[i];
					} else if (i == 1) {
						UpdateCode = spltString[i];
					}
				}
			}

			// Member fields stay empty strings unless the user is registered and member info
			// exists; ApplyMemberInfoNullCheck runs before the fields are copied.
			if( CommApp.isUserRegistered() && MemberObj != null ) {

				MemberObj.ApplyMemberInfoNullCheck();
	
				szAccountID = MemberObj.szAccountID;
				szTitle = MemberObj.szTitle;
				MemberID = MemberObj.szMemberID;
				szFirstName = MemberObj.szFirstName;
				szLastName = MemberObj.szLastName;
	
			}



			SALInputData.storageRoot = AppObj.getAppStorageRootPath();
			
			if (SALPurpose.equals("SHARELINKS")) {

				// Item text is set only for a positive item type.
				if(CommApp.parseStringToInteger(""+ SALItemType) > 0){
					SALInputData.itemType = AppObj.GetItemText(SALItemType);
				}

				String SALAdvertisementID = SALTXID;							
				// A transaction ID that parses to 0 is sent as an empty advertisement ID.
				int adID = CommApp.parseStringToInteger(SALAdvertisementID);
				if (adID == 0) {
					SALAdvertisementID = "";
				}

				SALInputData.updateCode = "" + UpdateCode;
				SALInputData.lastName = SALLastName;
				SALInputData.firstName = SALFirstName;
				SALInputData.mobilePhone = SALMobileNum;
				SALInputData.advertisementID = SALAdvertisementID;
				SALInputData.updateType = "" + UpdateType;
				SALInputData.headerText = SALTitleText;

				member.memberID = MemberID;
				member.mobilePhone = SALMobileNum;

				member.lastName = szLastName;
				member.firstName = szFirstName;
				member.accountID = szAccountID;
	
				splshr.MemberData = member;
				splshr.InputData = SALInputData;

				finalData = frame401JsonShareLinks(splshr);

			} else {

				SALInputData.lastName = SALLastName;

				SALInputData.firstName = SALFirstName;

				SALInputData.mobilePhone = SALMobileNum;

				SALInputData.headerText = SALTitleText;


				// Other purposes send the title, first name, last name, mobile number and account
				// ID joined by |, with empty member parts when no member was loaded.
				finalData = szTitle + "|" + SALFirstName + "|" + SALLastName + "|" + SALMobileNum + "|" + szAccountID;
				
			}
		
			
			// Both purposes end here: the BaseActivity context receives the payload, the input
			// data and the purpose.
			BaseActivity.getActivityContext.trigger401Command(finalData, SALInputData, SALPurpose);				
					
		
		}
		else if (intent.getAction().equals("android.intent.action.SAL_Send_Save_Bt_Notification")) {
			
		}
		else if (intent.getAction().equals("android.intent.action.Close_Bt_SAL_Notification")) {
			Log.e("1", "I shouldn't be here Close_Bt_SAL_Notification");
		}
		else if (intent.getAction().equals("android.intent.action.Close_Bt_RES_Notification")) {
			Log.e("2", "I shouldn't be here Close_Bt_RES_Notification");
		}
	
		
	}

	/**
	 * Serializes the data with Gson as SALData and returns the empty string if serialization
	 * throws.
	 */
	public String frame401JsonShareLinks(SALData splshr) {
		String strJSONShareLinks = "";

		Gson gson = null;
		try {

			gson = new Gson();
			strJSONShareLinks = gson.toJson(splshr, SALData.class);
			
		} catch (Exception localException) {
		
		}
		return strJSONShareLinks;
	}
}
