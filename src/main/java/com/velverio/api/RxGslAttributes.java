/*
 * Holds ten string attributes plus a method that runs each one through
 * CommApp.ReplaceNullsWithEmpty and writes the result back to the same field.
 */
package com.velverio.api;

import com.velverio.patron.CommApp;

public class RxGslAttributes {

	/**
	 * This method is used to null values are found,then it should be replaced with empty value.
	 */
	public void ApplyGslAttributesNullCheck() {

		// Order does not matter here, since each assignment touches only its own field; all ten
		// fields declared below are covered.
		_Title = CommApp.ReplaceNullsWithEmpty(_Title);
		_MinValue = CommApp.ReplaceNullsWithEmpty(_MinValue);
		_MaxValue = CommApp.ReplaceNullsWithEmpty(_MaxValue);
		_GslType = CommApp.ReplaceNullsWithEmpty(_GslType);
        _currDolAmount = CommApp.ReplaceNullsWithEmpty(_currDolAmount);
        _gslHeaderPath = CommApp.ReplaceNullsWithEmpty(_gslHeaderPath);

        _gslBonusPointBalanceText = CommApp.ReplaceNullsWithEmpty(_gslBonusPointBalanceText);
        _maxBalanceTextSetFlag = CommApp.ReplaceNullsWithEmpty(_maxBalanceTextSetFlag);
        _ultimateCardBalanceText = CommApp.ReplaceNullsWithEmpty(_ultimateCardBalanceText);
        _ultimateCardBalance = CommApp.ReplaceNullsWithEmpty(_ultimateCardBalance);


	}

    public String _gslHeaderPath = "";
	public String _Title = "";
	public String _MinValue = "";
	public String _MaxValue = "";
	public String _GslType = "";
	public String _currDolAmount = "";

    public String _gslBonusPointBalanceText = "";
    /**
     * This flag is stored as a string like every other field here, so it also goes through the
     * null pass above.
     */
    public String _maxBalanceTextSetFlag = "";
    public String _ultimateCardBalanceText = "";
    public String _ultimateCardBalance = "";
}
