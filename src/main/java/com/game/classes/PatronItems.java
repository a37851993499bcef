/*
 * Record of five public strings, each starting empty, so a JSON key that is absent leaves ""
 * rather than null.
 */
package com.game.classes;

/**
 * One quick-view item of the profile screen, read from JSON.
 */
@SuppressWarnings("unused")
public class PatronItems {

    /**
     * Every field starts as an empty string until the JSON fills it.
     */
    public String T = "";       // Title
    public String U = "";       // Site URL
    public String PIU = "";     // Image path, or the Play id of a game
    public String AD = "";      // Action: GSL, EXTERNALURLS, SUBCLUBS, SENDAPPLINK, CONTENTREDIRECT, JOIN, TIERINFO, MARKETINGPREF, LANGUAGEPREF
    public String DAF = "";     // Device app feature name
}
