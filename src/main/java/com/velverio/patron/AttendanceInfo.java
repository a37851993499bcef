/*
 * Holds attendance results as public fields, five Strings and one int.
 * ApplyAttendanceInfoNullChecks reassigns each String field to what CommApp.ReplaceNullsWithEmpty
 * returns for it, and leaves the int alone because it cannot be null.
 */
package com.velverio.patron;

public class AttendanceInfo {


    public String szPtsBal;
    public String szMemberName;
    public String szAmountOfTransaction;
    public String szTicketsCount;
    public String szPerformActionMessage;
    public int inIsFirstOrRepeat;


    public void ApplyAttendanceInfoNullChecks() {
        this.szPtsBal = CommApp.ReplaceNullsWithEmpty(this.szPtsBal);
        this.szMemberName = CommApp.ReplaceNullsWithEmpty(this.szMemberName);
        this.szAmountOfTransaction = CommApp.ReplaceNullsWithEmpty(this.szAmountOfTransaction);
        this.szTicketsCount = CommApp.ReplaceNullsWithEmpty(this.szTicketsCount);
        this.szPerformActionMessage = CommApp.ReplaceNullsWithEmpty(this.szPerformActionMessage);
    }
}
