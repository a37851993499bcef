/*
 * Data holder filled by Gson. The array stays null when the JSON has no App2GameData key, while
 * each entry's strings default to empty, so readers must check the array.
 */
package com.game.classes;

/**
 * App-to-game launch data, read from JSON. Only the first App2GameData entry is used.
 */
@SuppressWarnings("unused")
public class A2GData {

    /**
     * Starts null; Gson fills it from the "App2GameData" array.
     */
    public App2Game[] App2GameData = null;

    /**
     * The game to launch: its id, its Android package name and its Play Store URL.
     */
    public static class App2Game {
        public String gameID = "";
        public String gameAndroidPackageName = "";
        public String gameAndroidPlayStoreURL = "";
    }
}
