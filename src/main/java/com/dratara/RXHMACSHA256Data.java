/*
 * Holds the fields parsed from a verified token; each defaults to an empty string.
 */
package com.dratara;

public class RXHMACSHA256Data
{
    public String rxHash        = "";
    public String rxTimestamp   = "";
    public String rxMessageID   = "";
    public String rxData        = "";
}
