/*
 * Plain data holder for one scrolled entry. Every field has an initial value, either an empty
 * string or zero, so none starts null.
 */
package com.velverio.patron;

public class ScrollGVData {

	public String TransactionID = "";
	public String Title = "";
	public String Description = "";
	public String ItemTypeText = "";
	public String ImageURL = "";
	public String szExtURL = "";
	public int Index = 0;
	public int ItemType = 0;
	public String ActionDescription = "";
}
