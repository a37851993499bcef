package com.game.classes;

import java.util.ArrayList;

/**
 * Root of the patron items JSON {"PatronItems":[...]}, stored Base64 in the pref
 * "PatronItemsJsonB64".
 */
@SuppressWarnings("unused")
public class PatronItemRoot {

    /**
     * Starts null; check it before iterating.
     */
    public ArrayList<PatronItems> PatronItems = null;
}
