/*
 * Fixed-width string helpers used to build message IDs.
 */
package com.dratara;

public class RXString
{
    static public String formatValue(int aValue, int aFixLength) {
        return String.format(String.format("%%0%dd", aFixLength), aValue);
    }

    static public String padLeft(String value, String padValue) {
        String tmpStr = padValue + value;
        int padLength = padValue.length();
        int tmpLength = tmpStr.length();
        // Keeps the last padValue.length() characters, so longer values lose leading characters:
        // "12345" with "000" gives "345".
        return tmpStr.substring(tmpLength - padLength);
    }
}
