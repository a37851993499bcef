/*
 * Carries one ticket or voucher entry: contest and drawing identifiers, transaction and account
 * links, template and preview image paths, voucher data and stamp-card data, plus two int
 * counters. Most string fields start as "", and ApplyTicketRecNullChecks passes them through
 * CommApp.ReplaceNullsWithEmpty again, because any assignment after construction can still store
 * null in them.
 */
package com.velverio.patron;

public class TicketRecord
{
    public String szContestID = "";
    public String szContestName = "";
    public String szDrawingID = "";
    public String szDrawingName = "";
    /**
     * As a primitive, this counter cannot be null, so it is left out of the null check and starts
     * at 0.
     */
    public int iAvailableTicketsCount = 0;
    public String szTransactionID = "";
    public String szTransactionDetailID = "";
    public String szAccountID = "";
    public String szTemplateID = "";
    public String szTemplateImagePath = "";
    public String szPreviewImagePath = "";
    public String szStatus = "";
    public String szDescription = "";
    public String szCategory = "";
    public String szCategoryImagePath = "";
    public String szActionType = "";
    public String szCompType = "";
    public String szGameData = "";
    public String szRxSmartCode = "";
    public String szVoucherCode = "";
    public String szSmartPRNTLocationData = "";
    public String szVenueID = "";
    public String szValidTo = "";
    public String szCompTags = "";
    public String szTPReferenceID = "";
    public String szVoucherData = "";
    /**
     * EnhancedPreviewURL and EnhancedPreviewCSS have no initializer and are not passed through
     * ApplyTicketRecNullChecks. They stay null until assigned, so code that reads them must test
     * for null itself.
     */
    public String EnhancedPreviewURL;
    public String EnhancedPreviewCSS;
    /**
     * Defaults to 0 and, as an int, is outside the null check.
     */
    public int uiIsPrintable;

    /**
     * The stamp-card values are kept as strings, so a count such as szStampsCollected holds text
     * like "3". Any arithmetic on it needs parsing first.
     */
    public String szMaxStampPerCard="";
    public String szStampsCollected="";
    public String szStampExpiryDate="";
    public String szRewardActivationMessage="";

    /**
     * Covers all twenty-nine string fields that have "" initializers. The "" start only holds
     * until a caller overwrites a field, which is why this check is run after the fields are
     * filled.
     */
    public void ApplyTicketRecNullChecks()
    {
        szContestID = CommApp.ReplaceNullsWithEmpty(szContestID);
        szContestName  = CommApp.ReplaceNullsWithEmpty(szContestName);
        szDrawingID = CommApp.ReplaceNullsWithEmpty(szDrawingID);
        szDrawingName = CommApp.ReplaceNullsWithEmpty(szDrawingName);
        szTransactionID = CommApp.ReplaceNullsWithEmpty(szTransactionID);
        szTransactionDetailID  = CommApp.ReplaceNullsWithEmpty(szTransactionDetailID);
        szAccountID = CommApp.ReplaceNullsWithEmpty(szAccountID);
        szTemplateID = CommApp.ReplaceNullsWithEmpty(szTemplateID);
        szTemplateImagePath  = CommApp.ReplaceNullsWithEmpty(szTemplateImagePath);
        szPreviewImagePath = CommApp.ReplaceNullsWithEmpty(szPreviewImagePath);
        szStatus = CommApp.ReplaceNullsWithEmpty(szStatus);
        szDescription  = CommApp.ReplaceNullsWithEmpty(szDescription);
        szCategory = CommApp.ReplaceNullsWithEmpty(szCategory);
        szCategoryImagePath = CommApp.ReplaceNullsWithEmpty(szCategoryImagePath);
        szActionType  = CommApp.ReplaceNullsWithEmpty(szActionType);
        szCompType = CommApp.ReplaceNullsWithEmpty(szCompType);
        szGameData = CommApp.ReplaceNullsWithEmpty(szGameData);
        szRxSmartCode  = CommApp.ReplaceNullsWithEmpty(szRxSmartCode);
        szVoucherCode = CommApp.ReplaceNullsWithEmpty(szVoucherCode);
        szSmartPRNTLocationData = CommApp.ReplaceNullsWithEmpty(szSmartPRNTLocationData);
        szVenueID = CommApp.ReplaceNullsWithEmpty(szVenueID);
        szValidTo = CommApp.ReplaceNullsWithEmpty(szValidTo);
        szCompTags = CommApp.ReplaceNullsWithEmpty(szCompTags);
        szTPReferenceID = CommApp.ReplaceNullsWithEmpty(szTPReferenceID);
        szVoucherData = CommApp.ReplaceNullsWithEmpty(szVoucherData);

        szMaxStampPerCard = CommApp.ReplaceNullsWithEmpty(szMaxStampPerCard);
        szStampsCollected = CommApp.ReplaceNullsWithEmpty(szStampsCollected);
        szStampExpiryDate = CommApp.ReplaceNullsWithEmpty(szStampExpiryDate);
        szRewardActivationMessage = CommApp.ReplaceNullsWithEmpty(szRewardActivationMessage);
    }
}
