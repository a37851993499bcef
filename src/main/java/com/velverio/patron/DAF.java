/*
 * One feature entry: the constructor leaves Name empty, sets FLAG only for EnablePoints or
 * PATRONTIER, and prefills a missing-parameter MESSAGE.
 */
package com.velverio.patron;

public class DAF {

    public String Name = "";
    public boolean FLAG = false;
    public String VALUE = "";
    public String MESSAGE = "";

    public DAF(String name) {
        if(name.equals("EnablePoints") ||  name.equals("PATRONTIER")){
            FLAG = true;
        }
        MESSAGE = "Missing System Parameter: " + name;
    }
}
