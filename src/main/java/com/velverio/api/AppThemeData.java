/*
 * Holder for a venue theme list and a tier theme list, both null until assigned.
 */
package com.velverio.api;

import java.util.List;

public class AppThemeData
{
    public List<VenueTheme> VenueTheme = null;
    public List<TierTheme> TierTheme = null;
}
