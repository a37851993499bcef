/*
 * Describes one item as text fields, covering identifiers, dates, image and link URLs, category
 * data, display flags and sort order. All are Strings that start as null until ApplyItemNullChecks
 * runs.
 */
package com.velverio.patron;

public class Item{
    public String   szTransactionID;
    public String   szTemplateID;
    public String   szText;
    public String   szDescription;
    public String   szStartDate;
    public String   szEndDate;
    public String   szImageURL;
    public String   szExtURL;
    public String   szIsQuickView;
    public String   szQuickViewURL;
    public String   szAccesslogFlag;
    public String   szItemType;
    public String   szCategory;
    public String   szCategoryImagePath;
    public String   szActionDescription;
    public String   szVenueSystemID;
    public String   szIsShowInApp;
    public String   szIsFavourite;
    public String   szCompTags;
    /**
     * Sort order is kept as text, so comparing two items on this field as Strings puts "10" before
     * "9".
     */
    public String   szSortOrder;
    public String   szIsEnableActionHeader;
    public String   szAdditionalInfo;
    public String   szItemActionType;

    /**
     * Reassigns every one of the twenty-three String fields to the value
     * CommApp.ReplaceNullsWithEmpty returns for it. Each line is independent, so their order does
     * not matter, but a String field added to the class needs its own line here or it is left as
     * it was.
     */
    public void ApplyItemNullChecks()
    {
        this.szTransactionID = CommApp.ReplaceNullsWithEmpty(this.szTransactionID);
        this.szTemplateID = CommApp.ReplaceNullsWithEmpty(this.szTemplateID);
        this.szText = CommApp.ReplaceNullsWithEmpty(this.szText);
        this.szDescription = CommApp.ReplaceNullsWithEmpty(this.szDescription);
        this.szStartDate = CommApp.ReplaceNullsWithEmpty(this.szStartDate);
        this.szEndDate = CommApp.ReplaceNullsWithEmpty(this.szEndDate);
        this.szImageURL = CommApp.ReplaceNullsWithEmpty(this.szImageURL);
        this.szExtURL = CommApp.ReplaceNullsWithEmpty(this.szExtURL);
        this.szIsQuickView = CommApp.ReplaceNullsWithEmpty(this.szIsQuickView);
        this.szQuickViewURL = CommApp.ReplaceNullsWithEmpty(this.szQuickViewURL);
        this.szAccesslogFlag = CommApp.ReplaceNullsWithEmpty(this.szAccesslogFlag);
        this.szItemType = CommApp.ReplaceNullsWithEmpty(this.szItemType);
        this.szCategory = CommApp.ReplaceNullsWithEmpty(this.szCategory);
        this.szCategoryImagePath = CommApp.ReplaceNullsWithEmpty(this.szCategoryImagePath);
        this.szActionDescription = CommApp.ReplaceNullsWithEmpty(this.szActionDescription);
        this.szVenueSystemID = CommApp.ReplaceNullsWithEmpty(this.szVenueSystemID);
        this.szIsShowInApp = CommApp.ReplaceNullsWithEmpty(this.szIsShowInApp);
        this.szIsFavourite = CommApp.ReplaceNullsWithEmpty(this.szIsFavourite);
        this.szCompTags = CommApp.ReplaceNullsWithEmpty(this.szCompTags);
        this.szSortOrder = CommApp.ReplaceNullsWithEmpty(this.szSortOrder);
        this.szIsEnableActionHeader = CommApp.ReplaceNullsWithEmpty(this.szIsEnableActionHeader);
        this.szAdditionalInfo = CommApp.ReplaceNullsWithEmpty(this.szAdditionalInfo);
        this.szItemActionType = CommApp.ReplaceNullsWithEmpty(this.szItemActionType);
    }

}
