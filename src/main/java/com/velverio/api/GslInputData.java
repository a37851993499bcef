/*
 * Four public string fields with no initialisers, so each is null until set.
 */
package com.velverio.api;

public class GslInputData
{
    public String AccountID;
    public String Amount;
    public String MemberID;
    public String Purpose;
}
