/*
 * Holds update instructions as int flags plus three message or ID Strings.
 */
package com.velverio.patron;

public class SystemUpdates {

	public int uiSetDeviceUnlockFlag;
	
	public int uiAppUpdateFlag;	
	public String szAppUpdateMessage;
	
	public int uiUpdateDataSourceFlag;
	public int uiSelfStartFlag;
	public String szUcSystemID;
	
	public int uiSet802Flag;	
	public int uiSet713Flag;
	
	
	public int uiSetSelfKillFlag;

	
	
	public int uiMasterUpdatedFlag;	
	public int uiReset803SuccessFlag;
	public int uiReRegisterFlag;
	public int uiCacheClearFlag;	
	public String szMessage;
	
	/**
	 * Passes only the three String fields through CommApp.ReplaceNullsWithEmpty; the int flags
	 * default to 0 and are left unchanged.
	 */
	public void ApplySystemUpdatesNullCheck()
	{		
		this.szMessage = CommApp.ReplaceNullsWithEmpty(this.szMessage);										
		this.szAppUpdateMessage = CommApp.ReplaceNullsWithEmpty(this.szAppUpdateMessage);
		this.szUcSystemID = CommApp.ReplaceNullsWithEmpty(this.szUcSystemID);										
	}	
	
}
