package com.velverio.api;

import com.velverio.patron.CommApp;

public class PatronQRAttributes {

	/**
	 * This method is used to null values are found,then it should be replaced with empty value.
	 */
	public void ApplyGslAttributesNullCheck() {

		guestQRVlaue = CommApp
				.ReplaceNullsWithEmpty(guestQRVlaue);
		memberQRValue = CommApp.ReplaceNullsWithEmpty(memberQRValue);

	}

	public String guestQRVlaue;
	public String memberQRValue;

}
