/*
 * Carries module input as public fields: the strings start empty, SalIsMember false and
 * SalItemType zero, so a new instance has no null fields.
 */
package com.velverio.api;

/**
 * This class holds the SALModule_InputData properties.
 */
public class SALModule_InputData {

    public String SalFirstName = "";
    public String SalLastName = "";
    public String SalTitleText = "";
    public String SalStausMsg = "";
    public boolean SalIsMember = false;
    public String SalInputTXID = "";
    public String SalInputMobileNum = "";
    public String SalPurpose = "";
    public int SalItemType = 0;

    public String sLType = "";
    public String sLDAF = "";
    public String sLURL = "";
    public String storageRoot = "";
}
