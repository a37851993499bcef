/*
 * Holds eleven string values and a method that passes each field through
 * CommApp.ReplaceNullsWithEmpty, so callers can normalize the whole object in one call before
 * reading it.
 */
package com.velverio.api;

import com.velverio.patron.CommApp;

/**
 * This class holds the OutputData properties.
 */
@SuppressWarnings("unused")
public class OutputData {

	/**
	 * Each of the eleven fields below is reassigned with the helper's result; a field not listed
	 * here would keep any null it was given.
	 */
	public void ApplyOutputGslDataNullCheck() {

		Purpose = CommApp
				.ReplaceNullsWithEmpty(Purpose);
		URL = CommApp.ReplaceNullsWithEmpty(URL);
		BalancePoints = CommApp
				.ReplaceNullsWithEmpty(BalancePoints);
		BalanceAmount = CommApp.ReplaceNullsWithEmpty(BalanceAmount);
		PointsTransferred = CommApp
				.ReplaceNullsWithEmpty(PointsTransferred);
		AmountTransferred = CommApp.ReplaceNullsWithEmpty(AmountTransferred);
		ReceiptNumber = CommApp
				.ReplaceNullsWithEmpty(ReceiptNumber);
		EC = CommApp.ReplaceNullsWithEmpty(EC);
		ED = CommApp.ReplaceNullsWithEmpty(ED);
		TD = CommApp.ReplaceNullsWithEmpty(TD);
		RD = CommApp.ReplaceNullsWithEmpty(RD);
	}
    public String Purpose = "";
    public String URL = "";
    public String BalancePoints = "";
    public String BalanceAmount = "";
    public String PointsTransferred = "";
    public String AmountTransferred ="";
    public String ReceiptNumber = "";
    public String EC = "";
    public String ED = "";
    public String TD = "";
    public String RD = "";

}
