/*
 * Mutable record with nine public strings and four public int fields, filled in place rather than
 * through a constructor. Its no-argument constructor does nothing, so unassigned fields keep their
 * declared defaults.
 */
package com.game.classes;

/**
 * One record of the stored "PatronMasterData" string. Records are separated by '~' and fields by
 * '|'; CommApp fills the fields by position. A, R, G and B come from the "RGB(r,g,b)" colour in
 * Value2 and are passed to Color.argb.
 */
@SuppressWarnings("unused")
public class PatronMasterData {

    /**
     * Fields that the record does not carry keep these defaults: empty strings and 0.
     */
    public String Category = "";
    public String Value1 = "";
    public String Description1 = "";
    public String Value2 = "";
    public String Descritpion2 = "";
    public String SortOrder = "";
    public String IsMandatory = "";
    public String IsEditable = "";
    public String IsProtected = "";

    public int A = 0;
    public int R = 0;
    public int G = 0;
    public int B = 0;

    public PatronMasterData() {
    }
}
