/*
 * Plain display record of two public strings that callers fill and the profile screen reads.
 */
package com.game.classes;

/**
 * A member's sub-club as shown on the profile: its name and its date.
 */
@SuppressWarnings("unused")
public class MemSubClubDisplayData {

    /**
     * Both start as empty strings until the sub-club data fills them.
     */
    public String SubClubName = "";
    public String Date = "";
}
