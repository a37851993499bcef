/*
 * Collects a member's account, contact, tier, points, card and consent data as public fields,
 * nearly all Strings plus two int flags. The Strings start as null. ApplyMemberInfoNullCheck
 * rewrites each one through CommApp.ReplaceNullsWithEmpty, so after that call the fields hold
 * whatever that method returned for them.
 */
package com.velverio.patron;

public class MemberInfo {
	
	/**
	 * IsMember is an int and defaults to 0; the null-check method does not touch it.
	 */
	public int IsMember;
	public String szEmail;
	public String szExpiryDate;
	public String szStatus;
	public String szTierLevel;
	public String szAccountID;
	public String szMemberID;
	public String szTitle;
	public String szFirstName;
	public String szLastName;
	public String szDOB;
	public String szHomePhone;
	public String szOfficePhone;
	public String szMobilePhone;
	public String szSuburb;
	public String szState;	
	
	/**
	 * Tier progress values, including PointsRequired and MaxPoints, are held as Strings. Any
	 * arithmetic on them needs parsing first, and an empty or non-numeric value makes
	 * Integer.parseInt throw.
	 */
	public String PointsRequired;
	public String Message;
	public String CurrentTierLevel;
	public String NextTierLevel;
	public String QualifyingDate;	
	
	public String szPoints;
	public String szPhotoFileName;
	public String szMemberPhotoPath;
	public String szQRCodePath;
	public String MaxPoints;
	public String szCardID;
	public String szPIN;
	public String szPostalCode;
	
	public String szB64MemberSubClubsJson;
	public String szDueToRenew;
	public String szPhysicalCardID;
	public String szPatronWalletTypesB64;
	
	/**
	 * The consent fields from szSMSOptInOutStatus to szGamingMailOptInOutStatus are plain Strings.
	 * They hold whatever text is assigned, and nothing here limits them to a fixed set of states.
	 */
	public String szAccountUID;
	public String szSMSOptInOutStatus;
	public String szEmailOptInOutStatus;
	public String szLanguages;
	public String szMarketingOptInOutStatus;
	public String szMailOptInOutStatus;
	public String szGamingSMSOptInOutStatus;
	public String szGamingEmailOptInOutStatus;
	public String szPatronTagsB64;
	public String szGamingOptInOutStatus;
	public String szGamingMailOptInOutStatus;
	public String szMembershipHomeSiteIDName;	
	public String szMembershipHomeSiteID;
	/**
	 * Like IsMember, AddOnMembershipFlag is an int that defaults to 0 and is skipped by the null
	 * check.
	 */
	public int AddOnMembershipFlag;
	
	
	/**
	 * Covers every String field in the class, though not in declaration order; szPostalCode, for
	 * example, is handled right after szDOB. The assignments do not depend on each other, so their
	 * order is free, but a new String field needs a matching line here.
	 */
	public void ApplyMemberInfoNullCheck()
	{		
		this.szAccountID = CommApp.ReplaceNullsWithEmpty(this.szAccountID);										
		this.szMemberID = CommApp.ReplaceNullsWithEmpty(this.szMemberID);
		this.szTitle = CommApp.ReplaceNullsWithEmpty(this.szTitle);
		this.szFirstName = CommApp.ReplaceNullsWithEmpty(this.szFirstName);
		this.szLastName = CommApp.ReplaceNullsWithEmpty(this.szLastName);
		this.szDOB = CommApp.ReplaceNullsWithEmpty(this.szDOB);		
		this.szPostalCode = CommApp.ReplaceNullsWithEmpty(this.szPostalCode);
		this.szHomePhone = CommApp.ReplaceNullsWithEmpty(this.szHomePhone);
		this.szOfficePhone = CommApp.ReplaceNullsWithEmpty(this.szOfficePhone);
		this.szMobilePhone = CommApp.ReplaceNullsWithEmpty(this.szMobilePhone);
		this.szExpiryDate= CommApp.ReplaceNullsWithEmpty(this.szExpiryDate);
		this.szStatus = CommApp.ReplaceNullsWithEmpty(this.szStatus);
		this.szEmail = CommApp.ReplaceNullsWithEmpty(this.szEmail);
		this.szTierLevel = CommApp.ReplaceNullsWithEmpty(this.szTierLevel);
		this.szPhotoFileName = CommApp.ReplaceNullsWithEmpty(this.szPhotoFileName);
		this.szPIN = CommApp.ReplaceNullsWithEmpty(this.szPIN);
		this.szPoints = CommApp.ReplaceNullsWithEmpty(this.szPoints);
		this.szSuburb = CommApp.ReplaceNullsWithEmpty(this.szSuburb);
		this.szState = CommApp.ReplaceNullsWithEmpty(this.szState);		
		
		// The tier progress fields lack the sz prefix but go through the same call as the rest.
		this.Message = CommApp.ReplaceNullsWithEmpty(this.Message);
		this.PointsRequired = CommApp.ReplaceNullsWithEmpty(this.PointsRequired);
		this.NextTierLevel = CommApp.ReplaceNullsWithEmpty(this.NextTierLevel);
		this.QualifyingDate = CommApp.ReplaceNullsWithEmpty(this.QualifyingDate);
		this.CurrentTierLevel = CommApp.ReplaceNullsWithEmpty(this.CurrentTierLevel);
		this.MaxPoints = CommApp.ReplaceNullsWithEmpty(this.MaxPoints);
		this.szCardID = CommApp.ReplaceNullsWithEmpty(this.szCardID);
		
		this.szMemberPhotoPath = CommApp.ReplaceNullsWithEmpty(this.szMemberPhotoPath);
		this.szQRCodePath = CommApp.ReplaceNullsWithEmpty(this.szQRCodePath);
		this.szB64MemberSubClubsJson = CommApp.ReplaceNullsWithEmpty(this.szB64MemberSubClubsJson);
		this.szDueToRenew = CommApp.ReplaceNullsWithEmpty(this.szDueToRenew);
		this.szPhysicalCardID = CommApp.ReplaceNullsWithEmpty(this.szPhysicalCardID);
		this.szPatronWalletTypesB64 = CommApp.ReplaceNullsWithEmpty(this.szPatronWalletTypesB64);
		
		this.szAccountUID = CommApp.ReplaceNullsWithEmpty(this.szAccountUID);
		this.szSMSOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szSMSOptInOutStatus);
		this.szEmailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szEmailOptInOutStatus);
		this.szLanguages = CommApp.ReplaceNullsWithEmpty(this.szLanguages);
		this.szMarketingOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szMarketingOptInOutStatus);
		this.szMailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szMailOptInOutStatus);
		this.szGamingSMSOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szGamingSMSOptInOutStatus);
		this.szGamingEmailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szGamingEmailOptInOutStatus);
		this.szPatronTagsB64 = CommApp.ReplaceNullsWithEmpty(this.szPatronTagsB64);
		this.szGamingOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szGamingOptInOutStatus);
		this.szGamingMailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(this.szGamingMailOptInOutStatus);
		this.szMembershipHomeSiteIDName = CommApp.ReplaceNullsWithEmpty(this.szMembershipHomeSiteIDName);
		this.szMembershipHomeSiteID = CommApp.ReplaceNullsWithEmpty(this.szMembershipHomeSiteID);
	}	
	
}
