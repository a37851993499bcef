/*
 * Holds one wallet type as four string fields, each reachable directly or through a matching
 * getter and setter.
 */
package com.velverio.api;

/**
 * This class holds the PatronWalletTypes properties.
 */
@SuppressWarnings("unused")
public class PatronWalletTypes {

    public String ID ="";
    public String Cap = "";
    public String URL="";
    public String Bal ="";


    public PatronWalletTypes() {
    }

    public String getBal() {
        return Bal;
    }

    public String getCap() {
        return Cap;
    }

    public String getID() {
        return ID;
    }

    public String getURL() {
        return URL;
    }

    /**
     * Setters store their argument as given with no check, so passing null replaces the empty
     * default with null.
     */
    public void setBal(String bal) {
        this.Bal = bal;
    }

    public void setCap(String cap) {
        this.Cap = cap;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
