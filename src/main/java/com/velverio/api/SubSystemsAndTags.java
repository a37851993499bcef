/*
 * Groups the two lists of one response; the field names match their JSON keys and share the names
 * of their element types.
 */
package com.velverio.api;

import java.util.List;

/**
 * The sub-systems and the tags of the 802 data, as used by the venue bubbles.
 */
@SuppressWarnings("unused")
public class SubSystemsAndTags {

    /**
     * Both lists start null rather than empty; check them before iterating.
     */
    public List<Tags> Tags = null;
    public List<SubSystems> SubSystems = null;
}
