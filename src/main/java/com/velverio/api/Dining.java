/*
 * Serializable holder of three strings, T, IMG and URL, each defaulting to empty.
 */
package com.velverio.api;

import java.io.Serializable;

public class Dining implements Serializable
{
    public String T = "";   // Type
    public String IMG = "";
    public String URL = "";
}
