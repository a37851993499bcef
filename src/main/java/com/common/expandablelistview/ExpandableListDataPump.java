/*
 * Holds one shared static list of patron items and returns that same instance to every caller.
 */
package com.common.expandablelistview;

import com.game.classes.PatronItems;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListDataPump {
    static List<PatronItems> titles = new ArrayList<PatronItems>();

    public static List<PatronItems> getTitleData() {

        new ArrayList<>();

        return titles;
    }
}
