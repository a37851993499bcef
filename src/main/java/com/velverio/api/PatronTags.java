package com.velverio.api;

import java.util.List;

/**
 * This class contains interest tag data which is fetching from live server.
 */
@SuppressWarnings("unused")
public class PatronTags {

    /**
     * Both lists start null rather than empty; check them before iterating.
     */
    public List<Interest> Interest = null;
    public List<Systems> System = null;
}
