package com.velverio.api;

import com.velverio.patron.CommApp;

public class GameResData
{
    public String Name = "";		    // Name of the Game
    public String URL = "";             // Updated URL
    public String Captions = "";        // Updated Captions
    public String PrevURL = "";     // Updated Preview URL
    public String TxID = "";            // Transaction ID
    public String TxDID = "";           // TxDetail ID
    public String ExpDate = "";         // Updates Expiry Date time for the Transaction ID

    /**
     * Same pass as in GameData, over this class's fields only. This class has no GameTxID.
     */
    public void ApplyGameResDataNullCheck()
    {
        Name = CommApp.ReplaceNullsWithEmpty(Name);
        URL = CommApp.ReplaceNullsWithEmpty(URL);
        Captions = CommApp.ReplaceNullsWithEmpty(Captions);
        PrevURL = CommApp.ReplaceNullsWithEmpty(PrevURL);
        TxID = CommApp.ReplaceNullsWithEmpty(TxID);
        TxDID = CommApp.ReplaceNullsWithEmpty(TxDID);
        ExpDate = CommApp.ReplaceNullsWithEmpty(ExpDate);
    }
}
