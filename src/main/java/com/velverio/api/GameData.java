package com.velverio.api;

import com.velverio.patron.CommApp;

public class GameData
{
    public String Name = "";		    // Name of the Game
    public String URL = "";             // Web path for HTML
    public String Captions = "";        // Various Captions in HTML Screen.
    public String PrevURL = "";         // Preview URL
    public String TxID = "";            // Transaction ID
    public String TxDID = "";           // TxDetail ID
    public String ExpDate = "";         // Expiry Date time for the Transaction ID
    public String GameTxID = "";        // Game Transaction NIID

    /**
     * Rewrites each field in place through CommApp.ReplaceNullsWithEmpty. A field added to the
     * class must be added here too, or it can stay null.
     */
    public void ApplyGameDataNullCheck()
    {
        Name = CommApp.ReplaceNullsWithEmpty(Name);
        URL = CommApp.ReplaceNullsWithEmpty(URL);
        Captions = CommApp.ReplaceNullsWithEmpty(Captions);
        PrevURL = CommApp.ReplaceNullsWithEmpty(PrevURL);
        TxID = CommApp.ReplaceNullsWithEmpty(TxID);
        TxDID = CommApp.ReplaceNullsWithEmpty(TxDID);
        ExpDate = CommApp.ReplaceNullsWithEmpty(ExpDate);
        GameTxID = CommApp.ReplaceNullsWithEmpty(GameTxID);
    }
}
