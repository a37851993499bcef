/*
 * Groups game entries, wallet types and several string values; both lists start null and the
 * strings empty until a caller or parser fills them.
 */
package com.velverio.api;

import java.util.List;

/**
 * This class contains the details of games.
 */

@SuppressWarnings("unused")
public class PatronAdditionData {

    public List<GameData> GameData = null;
    public List<PatronWalletTypes> PatronWalletTypes = null;
    public String PatronWalletTypesB64 = "";
    public String UltimateCardBal = "";
    public String IsM = "";
    public String IsShowError = "";


    public PatronAdditionData() {
    }
}
